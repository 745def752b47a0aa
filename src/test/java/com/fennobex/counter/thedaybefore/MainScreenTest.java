/*
 * Robolectric tests of the main screen: the new-year countdown and its target date, the event
 * list, DayCalculator's arithmetic, the generated view binding, the settings menu and the
 * back-press sequence. Events are saved into the EventStore singleton before the activity is
 * built, so the activity finds them when it sets up its list. Tests that read list rows idle the
 * main looper first, because the rows appear only after queued layout work runs.
 */
package com.fennobex.counter.thedaybefore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.day.befor.before.DayCalculator;
import com.day.befor.before.EventStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Dates are built relative to the current year so the tests do not go stale as the calendar
     * moves on.
     */
    private final int year = LocalDate.now().getYear();

    /**
     * The month argument is zero-based: month 0 with date 31 is expected to render as "1.31". The
     * pinned flag travels as the string "true" or "false".
     */
    static DateEvent newEvent(String name, int year, int month, int date, String top) {
        DateEvent event = new DateEvent(0, name, year, month, date, top);
        event.setAddOrUpdate(true);
        return event;
    }

    @Test
    public void launchShowsNewYearCountdownAndFutureEventsPinnedFirst() {
        EventStore store = EventStore.getInstance();
        // Trip is unpinned next year, Gone is pinned but a year past, and Wedding is pinned two
        // years out.
        store.saveEvent(newEvent("Trip", year + 1, 5, 1, "false"));
        store.saveEvent(newEvent("Gone", year - 1, 5, 1, "true"));
        store.saveEvent(newEvent("Wedding", year + 2, 0, 31, "true"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LocalDate newYear = LocalDate.of(year + 1, 1, 1);
        // The countdown is the plain calendar-day gap to the next January 1; on December 31 it
        // reads "1".
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), newYear)), activity.mainCountdown.getText().toString());
        // The target reads year.month.day without zero padding, then the full weekday name in the
        // default locale.
        assertEquals((year + 1) + ".1.1 " + newYear.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()),
                activity.mainAimYMD.getText().toString());
        RecyclerView list = activity.mainTillRv;
        shadowOf(Looper.getMainLooper()).idle();
        // Gone is dropped because its date is past, and Wedding comes before Trip although it is
        // later, because it is pinned.
        assertEquals(2, list.getChildCount());
        assertEquals("Wedding", ((TextView) list.getChildAt(0).findViewById(R.id.item_event_name)).getText().toString());
        assertEquals((year + 2) + ".1.31", ((TextView) list.getChildAt(0).findViewById(R.id.item_event_date)).getText().toString());
        assertEquals("Trip", ((TextView) list.getChildAt(1).findViewById(R.id.item_event_name)).getText().toString());
    }

    @Test
    public void daysUntilCountsCalendarDaysAndMarksPastDates() {
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        LocalDate leapSpan = LocalDate.of(2028, 3, 1);
        // This overload takes a zero-based month, hence the minus one. Today yields 0 and
        // yesterday yields -1, so past dates count negative.
        assertEquals(0, DayCalculator.daysUntil(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth()));
        assertEquals(-1, DayCalculator.daysUntil(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth()));
        // The string form takes a one-based, unpadded month. The span runs past a February 29, so
        // the leap day must be counted.
        assertEquals(ChronoUnit.DAYS.between(today, leapSpan), DayCalculator.daysUntil("2028-3-1"));
        // dayOfWeek returns java.util.Calendar weekday constants.
        assertEquals(java.util.Calendar.SATURDAY, DayCalculator.dayOfWeek("2027-1-2"));
        assertEquals(java.util.Calendar.MONDAY, DayCalculator.dayOfWeek("2029-1-1"));
    }

    @Test
    public void unbindClearsBoundViewsOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second binding is made on an activity already bound by setup. Unbinding it nulls the
        // activity's view fields, and unbinding again must throw IllegalStateException.
        MainActivity_ViewBinding binding = new MainActivity_ViewBinding(activity);
        binding.unbind();
        assertNull(activity.mainCountdown);
        assertNull(activity.mainAimYMD);
        assertNull(activity.mainTillRv);
        try {
            binding.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void menuButtonOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mian_calendar_menu).performClick();
        // The click only records the started intent, which is read back after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
    }

    @Test
    public void firstBackTriesTheExitAdAndSecondLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the stub ad service the ad always fails, so the first press logs "exit ad not
        // shown" under the tag "tag" and leaves the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> log.msg.contains("exit ad not shown")));
        // After a new intent, the sequence is expected to start again: one press that keeps the
        // activity open, then one that finishes it.
        activity.onNewIntent(new Intent());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
