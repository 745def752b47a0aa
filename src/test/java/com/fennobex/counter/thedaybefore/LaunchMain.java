/*
 * Builds MainActivity under Robolectric, runs the main looper's queued work, then prints the
 * countdown, the target date and one line per event row to standard output. It asserts nothing, so
 * it passes whenever the screen can be built and every row holds the three text views.
 */
package com.fennobex.counter.thedaybefore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android would and prints its main screen; run on its own, see README. */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list's rows are laid out through queued main-thread work, so without idling first,
        // getChildCount may report zero rows.
        ShadowLooper.idleMainLooper();
        System.out.println("Days to new year: " + activity.mainCountdown.getText());
        System.out.println("Target: " + activity.mainAimYMD.getText());
        RecyclerView list = activity.mainTillRv;
        System.out.println("Events: " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Each row must contain all three ids, or findViewById returns null and the cast call
            // throws.
            System.out.println("  " + ((TextView) item.findViewById(R.id.item_event_name)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.item_event_date)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.item_event_days)).getText());
        }
    }
}
