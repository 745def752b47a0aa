/*
 * Turns a list click into an AddNewEvent launch that carries the edit title and a position extra.
 */
package com.day.befor.before;

import android.content.Intent;

import com.fennobex.counter.thedaybefore.AddNewEvent;
import com.fennobex.counter.thedaybefore.MainActivity;
import com.fennobex.counter.thedaybefore.R;

/** A click on a listed event: records its position and opens it for editing. */
public class MainItemClickListener implements DateEventAdapter.OnItemClickListener {
    private final MainActivity mainActivity;

    public MainItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mainActivity, AddNewEvent.class);
        intent.putExtra("title", mainActivity.getString(R.string.edit_event_title));
        // The value MainActivity.setPosition returns becomes the extra; AddNewEvent edits the item
        // at that position only when it is inside dateList, and adds otherwise.
        intent.putExtra("position", MainActivity.setPosition(mainActivity, position));
        mainActivity.startActivity(intent);
    }
}
