/*
 * Drives the add, edit and delete flows end to end under Robolectric. Each test clicks a view on
 * MainActivity, builds AddNewEvent from the intent that click started and acts on the form. It
 * then cycles MainActivity through pause, stop, restart and resume so the activity applies the
 * result. Tests check both MainActivity.dateList, where pinned events come first, and
 * EventStore.getEvents, which keeps insertion order, so the two lists differ whenever a pinned
 * event was added later.
 */
package com.fennobex.counter.thedaybefore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.day.befor.before.EventStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventEditTest {
    private ActivityController<MainActivity> main;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private AddNewEvent open(View clicked) {
        clicked.performClick();
        // Idles the main looper so anything the click posted has run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AddNewEvent.class, intent).setup().get();
    }

    private AddNewEvent openItem(int position) {
        return open(main.get().mainTillRv.getChildAt(position));
    }

    private void save(AddNewEvent screen, String name, boolean top) {
        screen.nameView.setText(name);
        // A date next year keeps the countdown positive whatever day the test runs; the month 2 is
        // 0-based.
        screen.dateView.updateDate(LocalDate.now().getYear() + 1, 2, 3);
        screen.topView.setChecked(top);
        screen.findViewById(R.id.add_event_save).performClick();
        // Finishing shows that the name passed validation and the save went through.
        assertTrue(screen.isFinishing());
        returnToMain();
    }

    private void returnToMain() {
        // The restart step delivers onRestart, where MainActivity reads the flags AddNewEvent set.
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(List<DateEvent> events) {
        List<String> names = new ArrayList<>();
        for (DateEvent event : events) {
            // Joins name and top so one string check covers both order and pin state.
            names.add(event.getEventName() + ":" + event.isTop());
        }
        return names;
    }

    private void addTwo() {
        save(open(main.get().findViewById(R.id.main_calendar_add)), "Trip", false);
        // Birthday is pinned, so the list shows it at position 0 and Trip at 1.
        save(open(main.get().findViewById(R.id.main_calendar_add)), "Birthday", true);
    }

    @Test
    public void addPutsPinnedFirstAndStartsItsNotification() {
        save(open(main.get().findViewById(R.id.main_calendar_add)), "Trip", false);
        // Clears the service started by the first save, so the next one read comes from the
        // second.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        AddNewEvent screen = open(main.get().findViewById(R.id.main_calendar_add));
        assertEquals("New event", screen.getTitle().toString());
        save(screen, "Birthday", true);

        assertEquals("[Birthday:true, Trip:false]", names(MainActivity.dateList).toString());
        assertEquals(2, main.get().mainTillRv.getChildCount());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(service.getBooleanExtra("isEvent", false));
        DateEvent sent = (DateEvent) service.getBundleExtra("bundle").getSerializable("event");
        assertEquals("Birthday", sent.getEventName());
        // The store keeps Trip first because its row was inserted first.
        assertEquals("[Trip:false, Birthday:true]", names(EventStore.getInstance().getEvents()).toString());
    }

    @Test
    public void editMovesAPinnedEventToTheTopAndAnUnpinnedOneToTheEnd() {
        addTwo();
        AddNewEvent screen = openItem(1);
        assertEquals("Edit event", screen.getTitle().toString());
        assertEquals("Trip", screen.nameView.getText().toString());
        // Trip sits at position 1; pinning it moves it above Birthday.
        save(screen, "Trip abroad", true);
        assertEquals("[Trip abroad:true, Birthday:true]", names(MainActivity.dateList).toString());

        save(openItem(0), "Trip abroad", false);
        assertEquals("[Birthday:true, Trip abroad:false]", names(MainActivity.dateList).toString());
        // Edits update rows in place, so the store order stays as inserted.
        assertEquals("[Trip abroad:false, Birthday:true]", names(EventStore.getInstance().getEvents()).toString());
    }

    @Test
    public void deleteRemovesExactlyThatEvent() {
        addTwo();
        // Position 0 is the pinned Birthday.
        openItem(0).findViewById(R.id.add_event_delete).performClick();
        returnToMain();
        assertEquals("[Trip:false]", names(MainActivity.dateList).toString());
        assertEquals(1, main.get().mainTillRv.getChildCount());

        // A new MainActivity loads from the store, showing the delete was saved to the store and
        // not only taken out of the list.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("[Trip:false]", names(MainActivity.dateList).toString());
    }

    @Test
    public void saveWithoutANameChangesNothing() {
        AddNewEvent screen = open(main.get().findViewById(R.id.main_calendar_add));
        // Delete is hidden because no item was opened for editing.
        assertEquals(View.GONE, screen.findViewById(R.id.add_event_delete).getVisibility());
        screen.findViewById(R.id.add_event_save).performClick();
        assertFalse(screen.isFinishing());
        assertFalse(MainActivity.eventSaved);
        assertEquals("Enter a name first", ShadowToast.getTextOfLatestToast());
        assertTrue(EventStore.getInstance().getEvents().isEmpty());
    }
}
