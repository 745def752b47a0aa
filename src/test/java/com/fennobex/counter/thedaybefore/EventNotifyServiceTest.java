/*
 * Tests what EventNotifyService posts. Robolectric builds the service, the test tells it not to
 * start its refresh thread, and the intent goes straight to onStartCommand. The posted
 * notification's RemoteViews are inflated so the event and day texts can be compared with counts
 * worked out separately with java.time.
 */
package com.fennobex.counter.thedaybefore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.day.befor.before.EventStore;
import com.day.befor.before.NotifyRefreshTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class EventNotifyServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Days from today to next 1 January, the fallback countdown.
     */
    private final long newYearDays = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(LocalDate.now().getYear() + 1, 1, 1));

    private static long tripDays() {
        // newEvent receives month 5, and the expected text holds only because DateEvent months are
        // 0-based, which makes it June here.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(LocalDate.now().getYear() + 1, 6, 1));
    }

    private static EventNotifyService start(Intent intent) {
        EventNotifyService service = Robolectric.buildService(EventNotifyService.class, intent).create().get();
        // Cleared before onStartCommand so no NotifyRefreshTask runs alongside the assertions.
        service.needStartThread = false;
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private Intent eventIntent(DateEvent event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("event", event);
        // Uses the same bundle and extra keys the main screen sends, as EventEditTest checks.
        return new Intent(context, EventNotifyService.class).putExtra("bundle", bundle).putExtra("isEvent", true);
    }

    private String shown(Notification notification) {
        // Applying the RemoteViews with no parent inflates the layout the notification would show.
        View views = notification.contentView.apply(context, null);
        return ((TextView) views.findViewById(R.id.notify_event)).getText() + " / " + ((TextView) views.findViewById(R.id.notify_day)).getText();
    }

    @Test
    public void postsTheEventAsAForegroundNotification() {
        DateEvent event = MainScreenTest.newEvent("Trip", LocalDate.now().getYear() + 1, 5, 1, "false");
        EventStore.getInstance().saveEvent(event);
        EventNotifyService service = start(eventIntent(event));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification id and the channel id are both 1.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("1", notification.getChannelId());
        assertEquals("Event: Trip / " + tripDays() + " days left", shown(notification));
    }

    @Test
    public void fallsBackToTheNewYearWithAnEmptyStoreNoNameOrNoIntent() {
        Intent named = new Intent(context, EventNotifyService.class).putExtra("name", "Trip").putExtra("countDown", 5);
        String newYear = "Event: New Year / " + newYearDays + " days left";
        // A name in the intent is not enough when the store is empty.
        assertEquals(newYear, shown(shadowOf(start(named)).getLastForegroundNotification()));

        EventStore.getInstance().saveEvent(MainScreenTest.newEvent("Trip", LocalDate.now().getYear() + 1, 5, 1, "false"));
        Intent unnamed = new Intent(context, EventNotifyService.class).putExtra("countDown", 5);
        // A stored event does not help without a name in the intent.
        assertEquals(newYear, shown(shadowOf(start(unnamed)).getLastForegroundNotification()));
        // A sticky restart after the process was killed delivers a null intent.
        assertEquals(newYear, shown(shadowOf(start(null)).getLastForegroundNotification()));
    }

    @Test
    public void dropsStoredEventsThatHavePassed() {
        int year = LocalDate.now().getYear();
        EventStore.getInstance().saveEvent(MainScreenTest.newEvent("Gone", year - 1, 5, 1, "false"));
        EventStore.getInstance().saveEvent(MainScreenTest.newEvent("Trip", year + 1, 5, 1, "false"));
        // Even an intent with no extras makes the service drop passed events from the store.
        start(new Intent(context, EventNotifyService.class));
        assertEquals(1, EventStore.getInstance().getEvents().size());
        assertEquals("Trip", EventStore.getInstance().getEvents().get(0).getEventName());
    }

    @Test
    public void refreshTaskRepostsWithTheDaysCountedAgain() throws Exception {
        DateEvent event = MainScreenTest.newEvent("Trip", LocalDate.now().getYear() + 1, 5, 1, "false");
        EventStore.getInstance().saveEvent(event);
        EventNotifyService service = start(eventIntent(event));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means the poll below can only find a reposted notification.
        manager.cancelAll();
        // An impossible count, so the later text proves the days were counted again.
        service.countDown = 999;
        // A startTime one interval and a millisecond in the past makes the first wait negative, so
        // the refresh runs at once.
        EventNotifyService.setStartTime(service, System.currentTimeMillis() - service.updateInterval - 1);
        Thread refresh = new Thread(new NotifyRefreshTask(service));
        refresh.start();
        // Polls at most 100 times, 50 ms apart, for about five seconds.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(1) == null; i++) {
            Thread.sleep(50);
        }
        // Interrupting wakes the task from its sleep, which makes run return.
        refresh.interrupt();
        refresh.join(5000);
        Notification reposted = shadowOf(manager).getNotification(1);
        assertEquals("1", reposted.getChannelId());
        assertEquals("Event: Trip / " + tripDays() + " days left", shown(reposted));
        // Shows that startTime was reset during the refresh.
        assertTrue(EventNotifyService.getStartTime(service) > System.currentTimeMillis() - 10000);
    }
}
