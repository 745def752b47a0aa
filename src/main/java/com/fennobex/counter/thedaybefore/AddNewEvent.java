/*
 * Fills the form from the edited event or leaves it blank, then either saves the form or deletes
 * the edited row. Both paths write through EventStore before setting a MainActivity flag and
 * finishing, so the store holds the change before the main screen sees the flag.
 */
package com.fennobex.counter.thedaybefore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.day.befor.before.EventCache;
import com.day.befor.before.EventStore;

/**
 * Adds an event, or edits the one at the "position" extra of MainActivity.dateList when that
 * position is inside the list. The result is left in EventCache and applied by MainActivity's
 * onRestart through its static flags.
 */
public class AddNewEvent extends AppCompatActivity {
    public EditText nameView;
    public DatePicker dateView;
    public CheckBox topView;
    /** The event being edited, or null when adding. */
    public DateEvent editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_event);
        setTitle(getIntent().getStringExtra("title"));
        nameView = findViewById(R.id.add_event_name);
        dateView = findViewById(R.id.add_event_date);
        topView = findViewById(R.id.add_event_top);
        Button deleteView = findViewById(R.id.add_event_delete);
        // -1 when the extra is missing, which the bounds check treats as adding.
        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0 && position < MainActivity.dateList.size()) {
            editing = MainActivity.dateList.get(position);
            nameView.setText(editing.getEventName());
            dateView.updateDate(editing.getYear(), editing.getMonth(), editing.getDate());
            // top is a string, so the check compares it against "true" rather than reading a
            // boolean.
            topView.setChecked(editing.isTop().equals("true"));
        } else {
            // Hiding delete when adding keeps its handler from running while editing is null.
            deleteView.setVisibility(View.GONE);
        }
        findViewById(R.id.add_event_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStore.getInstance().deleteEvent(editing.getIndex());
                MainActivity.eventDeleted = true;
                finish();
            }
        });
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // An added event carries index 0 only until saveEvent replaces it with the inserted row
        // key.
        DateEvent event = new DateEvent(editing == null ? 0 : editing.getIndex(), name, dateView.getYear(),
                dateView.getMonth(), dateView.getDayOfMonth(), String.valueOf(topView.isChecked()));
        // Set before saveEvent, which picks insert or update from this flag.
        event.setAddOrUpdate(editing == null);
        EventStore.getInstance().saveEvent(event);
        // Written after saveEvent so the cached copy carries the row key that insert assigned.
        EventCache.write(this, event);
        // The flag is set before finish so it is already in place when MainActivity comes back.
        MainActivity.eventSaved = true;
        finish();
    }
}
