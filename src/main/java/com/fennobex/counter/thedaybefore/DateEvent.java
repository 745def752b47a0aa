/*
 * Holds one event's fields and is serializable so it can pass through EventCache and intent
 * Bundles; index and addOrUpdate are the only fields that change after construction.
 */
package com.fennobex.counter.thedaybefore;

import com.day.befor.before.DayCalculator;

import java.io.Serializable;

/**
 * One saved event. month is 0-based like Calendar.MONTH; top is "true" or "false"; index is the
 * store's row key; countDown is counted from the date when the event is made.
 */
public class DateEvent implements Serializable {
    private int index;
    private final String eventName;
    private final int year;
    private final int month;
    private final int date;
    private final String top;
    /**
     * Goes stale across midnight unless the event is rebuilt, as getEvents does; it is -1 once the
     * date has passed.
     */
    private final int countDown;
    /**
     * False unless set, so a DateEvent from getEvents counts as an edit.
     */
    private boolean addOrUpdate;

    public DateEvent(int index, String eventName, int year, int month, int date, String top) {
        this.index = index;
        this.eventName = eventName;
        this.year = year;
        this.month = month;
        this.date = date;
        this.top = top;
        // daysUntil returns a long; the cast keeps the value for any count that fits an int.
        this.countDown = (int) DayCalculator.daysUntil(year, month, date);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getEventName() {
        return eventName;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public String isTop() {
        return top;
    }

    public int getCountDown() {
        return countDown;
    }

    /** True when the event was just added, false when an existing one was edited. */
    public boolean isAddOrUpdate() {
        return addOrUpdate;
    }

    public void setAddOrUpdate(boolean addOrUpdate) {
        this.addOrUpdate = addOrUpdate;
    }
}
