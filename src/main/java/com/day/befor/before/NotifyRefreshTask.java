/*
 * Runs on its own thread, reading and writing the service's startTime, countDown, dateEvent and
 * eventName fields. It ends only when the service clears its active flag or interrupts the thread.
 */
package com.day.befor.before;

import com.fennobex.counter.thedaybefore.DateEvent;
import com.fennobex.counter.thedaybefore.EventNotifyService;

/**
 * Re-posts the service's countdown notification, with the days counted again, each time
 * updateInterval has passed since startTime, for as long as the service is active. It sleeps until
 * the next refresh is due and stops when interrupted.
 */
public class NotifyRefreshTask implements Runnable {
    private final EventNotifyService service;

    public NotifyRefreshTask(EventNotifyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (EventNotifyService.getActive(service)) {
            // Time left until the next refresh: with startTime 0, interval 60000 and now 45000 it
            // waits 15000 ms; a negative value refreshes at once.
            long wait = EventNotifyService.getStartTime(service) + EventNotifyService.getUpdateInterval(service)
                    - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
                // Loops back so the active flag is checked again after every sleep.
                continue;
            }
            // Resetting startTime first makes the next interval start from this refresh.
            EventNotifyService.setStartTime(service, System.currentTimeMillis());
            DateEvent event = service.dateEvent;
            // The notification shows the event only when onStartCommand did not fall back to the new year.
            service.countDown = event != null && event.getEventName().equals(service.eventName)
                    ? (int) DayCalculator.daysUntil(event.getYear(), event.getMonth(), event.getDate())
                    : service.getCountDown();
            // daysUntil gives -1 once the date has passed, and that value is posted as it is.
            service.showNotify(service.countDown, service.eventName);
        }
    }
}
