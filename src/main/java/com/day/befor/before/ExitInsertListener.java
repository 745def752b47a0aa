/*
 * Implements ExitInsertAd.Listener for MainActivity; its one callback here logs the failure reason
 * under the tag "tag".
 */
package com.day.befor.before;

import android.util.Log;

import com.fennobex.counter.thedaybefore.MainActivity;

/** Hears how MainActivity's exit ad went; the activity stays open either way, so the next back press leaves. */
public class ExitInsertListener implements ExitInsertAd.Listener {
    public ExitInsertListener(MainActivity mainActivity) {
    }

    @Override
    public void onAdFailed(String reason) {
        Log.e("tag", "exit ad not shown: " + reason);
    }
}
