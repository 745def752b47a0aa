/*
 * Keeps events in one SQLite table through a single helper that init creates and getInstance
 * shares. AddNewEvent writes through saveEvent and deleteEvent, and getEvents rebuilds DateEvent
 * objects in insertion order. The DateEvent index and the row key therefore stay the same value
 * for the life of the row.
 */
package com.day.befor.before;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennobex.counter.thedaybefore.DateEvent;

import java.util.ArrayList;

/** The SQLite store of the user's events; a row's _id is its DateEvent's index. */
public class EventStore extends SQLiteOpenHelper {
    private static final String TABLE = "events";
    /**
     * Null until init runs, so getInstance returns null before the Application has started.
     */
    private static EventStore instance;

    /** Called by the Application, which owns the Context that the database lives in. */
    public static void init(Context context) {
        // The application Context outlives any activity, so the helper keeps no screen alive.
        instance = new EventStore(context.getApplicationContext());
    }

    public static EventStore getInstance() {
        return instance;
    }

    private EventStore(Context context) {
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, year INTEGER,"
                + " month INTEGER, day INTEGER, top TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All events in the order they were added, each with its countDown counted from today. */
    public ArrayList<DateEvent> getEvents() {
        ArrayList<DateEvent> events = new ArrayList<>();
        // A null column list returns the columns in table order, which the index-based reads below
        // rely on; AUTOINCREMENT never reuses a key, so sorting by _id gives insertion order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // The constructor counts countDown again, so every call reflects today's date.
                events.add(new DateEvent(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Inserts the event and gives it its new index when isAddOrUpdate, else updates its row. */
    public void saveEvent(DateEvent event) {
        ContentValues values = new ContentValues();
        values.put("name", event.getEventName());
        values.put("year", event.getYear());
        values.put("month", event.getMonth());
        values.put("day", event.getDate());
        // top is written as its string, matching the TEXT column.
        values.put("top", event.isTop());
        SQLiteDatabase db = getWritableDatabase();
        if (event.isAddOrUpdate()) {
            // insert returns the new row key, or -1 on failure, and that value becomes the index.
            event.setIndex((int) db.insert(TABLE, null, values));
        } else {
            // An index that matches no row updates nothing and raises no error.
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(event.getIndex())});
        }
    }

    public void deleteEvent(int index) {
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(index)});
    }
}
