/*
 * Initialises EventStore in Application.onCreate, which runs before any activity or service is
 * created.
 */
package com.fennobex.counter.thedaybefore;

import android.app.Application;

import com.day.befor.before.EventStore;

/** Hands the event store the application's Context before any screen or service runs. */
public class CounterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Every getInstance call returns null unless this has run.
        EventStore.init(this);
    }
}
