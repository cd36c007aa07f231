/*
 * Tests the class schedule screen under Robolectric, reading each RecyclerView row as the visible
 * texts of its view tree joined by " | ". byActivity waits for the list and its adapter, row
 * scrolls to a position and returns the bound item view, and rows and texts flatten every item.
 * headers and last then pick the category rows, or a class's final row, out of that list; the
 * public helpers are static so other tests can call them. The tests cover the headers and row
 * states for gym 201, the search box and time filter, and a holder rebound from one class to
 * another after a class has begun or booking is turned off. They also cover gym 203, where a row
 * only adds a calendar event.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.migym.memberme.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The class schedule opened from its home tile once the app has loaded the gym from the backend
 * stand-in: the classes by subcategory, the rows' status and spots, the search and time filter, a row
 * opening its class, a class starred there among the favourites, and a gym without booking, also once
 * a row has shown a booking state.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesActivityTest {

    /**
     * Compared with headers(), which sorts, so this list must stay in String order: "Mind & Body"
     * comes before "Mind & Body\nYoga" because it is a prefix of it.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Aquatics\nLessons", "Cycling\nSpin", "Mind & Body", "Mind & Body\nYoga",
            "Strength\nHIIT", "Strength\nPersonal Training", "Strength\nWeights");

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow screens = new ScreenFlow();

    /** The first tab's list (by activity), once the events are loaded. */
    public static RecyclerView byActivity(Activity schedules) {
        // The list view and its adapter must both exist before the list is returned.
        BackendTestSupport.waitFor(() -> schedules.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) schedules.findViewById(R.id.recyclerView)).getAdapter() != null);
        return schedules.findViewById(R.id.recyclerView);
    }

    public static View row(RecyclerView list, int position) {
        // Scrolling and idling lay the position out so findViewHolderForAdapterPosition finds a
        // holder; a position outside the adapter leaves it null and the call throws
        // NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's visible texts joined by " | ": a header's title, or a class's line. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Walks every adapter position, not only the children laid out, so the result has one
        // entry per item, headers included.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            List<String> texts = new ArrayList<>();
            texts(row(list, position), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        // Only shown, non-empty TextViews count, and isShown checks the whole ancestor chain, so
        // text inside a hidden group drops out too. Texts are gathered depth first in child order,
        // which fixes the order the endsWith checks rely on.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The headers, sorted: within a category they come in the order of the week's classes. */
    private static List<String> headers(RecyclerView list) {
        // A row with no " | " has a single text and is taken as a header; sorting removes the week
        // order so the result can be compared with CATEGORIES.
        return rows(list).stream().filter(row -> !row.contains(" | ")).sorted().collect(Collectors.toList());
    }

    /** The last row of the class: its furthest day, still to come. */
    public static String last(List<String> rows, String title) {
        // reduce keeps the later of each pair, leaving the last row that contains the title as a
        // substring; get throws if no row matches.
        return rows.stream().filter(row -> row.contains(title)).reduce((first, second) -> second).get();
    }

    private static View actionBar(Activity schedules, int id) {
        // The cast is needed because callers hold a plain Activity; the search box and time filter
        // live in the action bar's custom view.
        return ((SchedulesActivity) schedules).getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void theScheduleTileListsTheGymsClassesByCategoryAndAStarredClassJoinsTheFavourites() throws Exception {
        // The same home is used again later to open the favourites.
        HomeActivity home = screens.home("201");
        RecyclerView list = byActivity(screens.openTile(home, "Schedules", SchedulesActivity.class));
        assertEquals(CATEGORIES, headers(list));
        List<String> rows = rows(list);
        // One row per stored event of gym 201 plus one per category header.
        assertEquals(CATEGORIES.size() + RealmMasterDao.getInstance().getAllEvents("201").size(), rows.size());
        String strength = last(rows, "Total Body Strength");
        // A class with free spots ends with its spots as (x of y) and Reserve; a full class shows
        // the wait list and Fully Booked instead.
        assertTrue(strength.endsWith("Total Body Strength | Sam Brooks | Riverside Fitness Downtown | (12 of 16) | Reserve"));
        assertTrue(last(rows, "Lunchtime HIIT").endsWith("Downtown | Wait List Available | Fully Booked"));

        // lastIndexOf maps the row text back to its adapter position. Tapping the row body opens
        // the class with isBookitButtonClicked false, read with a default of true so that a
        // missing extra fails.
        row(list, rows.lastIndexOf(strength)).performClick();
        assertFalse(shadowOf(app).peekNextStartedActivity().getBooleanExtra("isBookitButtonClicked", true));
        // peekNextStartedActivity left the intent queued, so screens.next can launch it.
        Activity details = screens.next();
        BackendTestSupport.waitFor(() -> details.findViewById(R.id.image_view_favorite_class_indicator) != null);
        details.findViewById(R.id.image_view_favorite_class_indicator).performClick();
        assertEquals("Total Body Strength class added to Favorites", ShadowToast.getTextOfLatestToast());

        RecyclerView favourites = screens.openTile(home, "Favourites", FavoritesEventListActivity.class).findViewById(R.id.favorites_recycler_view);
        BackendTestSupport.waitFor(() -> favourites.getAdapter().getItemCount() > 0);
        assertTrue(rows(favourites).stream().allMatch(row -> row.contains("Total Body Strength")));
        // Starring one occurrence adds every occurrence: the favourites count equals the number of
        // schedule rows with that title.
        assertEquals(rows.stream().filter(row -> row.contains("Total Body Strength")).count(), favourites.getAdapter().getItemCount());
    }

    @Test
    public void aSearchOrAPickedStartTimeNarrowsTheListAndASearchWithoutResultGivesAnAlert() throws Exception {
        Activity schedules = screens.openTile(screens.home("201"), "Schedules", SchedulesActivity.class);
        EditText search = (EditText) actionBar(schedules, R.id.filter_edittext);
        search.setText("yoga");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> yoga = rows(byActivity(schedules));
        // Only the headers that hold matching classes remain.
        assertEquals(Arrays.asList("Mind & Body", "Mind & Body\nYoga"), headers(byActivity(schedules)));
        assertTrue(yoga.stream().anyMatch(row -> row.contains("Vinyasa Flow")));
        // Every class row, picked out by its separator, must be one of the two yoga classes.
        assertTrue(yoga.stream().filter(row -> row.contains(" | ")).allMatch(row -> row.contains("Vinyasa Flow") || row.contains("Restorative Yoga")));

        search.setText("zumba");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no result shows an alert titled with the query, and the list again shows
        // every category.
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("zumba", shadowOf(none).getTitle().toString());
        assertEquals("No classes match your search.", shadowOf(none).getMessage().toString());
        assertEquals(CATEGORIES, headers(byActivity(schedules)));

        actionBar(schedules, R.id.actionbar_time_filter).performClick();
        // The time filter is an AndroidX AlertDialog, unlike the search alert, so it is read
        // through ShadowDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog times = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first start time and confirms; the list is then one header followed by Sunrise
        // Spin rows only.
        times.getListView().performItemClick(null, 0, 0);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> earliest = rows(byActivity(schedules));
        assertEquals("Cycling\nSpin", earliest.get(0));
        assertTrue(earliest.stream().skip(1).allMatch(row -> row.contains("Sunrise Spin")));
        // The neutral button clears the time filter and brings every category back.
        actionBar(schedules, R.id.actionbar_time_filter).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(CATEGORIES, headers(byActivity(schedules)));
    }

    @Test
    public void aClassThatHasBegunShowsNoSpotsOnARowThatShowedAnotherClassesSpots() throws Exception {
        // Today's date in BASIC_ISO_DATE form builds the event id, so gym 202's HIIT class dated
        // today is started at the current minute.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        support.backend.startClassAt("202-" + today + "-hiit", LocalDateTime.now().withSecond(0).withNano(0));
        RecyclerView beaverton = byActivity(screens.openTile(screens.home("202"), "Schedules", SchedulesActivity.class));
        List<String> rows = rows(beaverton);
        int climbing = rows.lastIndexOf(last(rows, "Climbing Wall Open Session"));
        // The first Lunchtime HIIT row is the earliest, today's, which has begun.
        int begun = rows.indexOf(rows.stream().filter(row -> row.contains("Lunchtime HIIT")).findFirst().get());
        // A holder bound to a class with spots is kept and rebound by hand, as a recycled holder
        // would be.
        RecyclerView.ViewHolder reused = beaverton.getChildViewHolder(row(beaverton, climbing));
        assertTrue(rows.get(climbing).contains("(9 of 10)"));

        // Rebinding to the begun class must hide the spots left by the climbing session, so no
        // visible text may start with "(".
        beaverton.getAdapter().bindViewHolder(reused, begun);
        List<String> texts = new ArrayList<>();
        texts(reused.itemView, texts);
        assertTrue(texts.contains("Lunchtime HIIT"));
        assertFalse(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("(")));
        // Binding back shows the spots again, so the bind has to set this visibility both ways.
        beaverton.getAdapter().bindViewHolder(reused, climbing);
        assertTrue(reused.itemView.<TextView>findViewById(R.id.event_slots_text_view).isShown());
    }

    @Test
    public void aRowThatShowedAFullClassShowsOnlyTheCalendarOnceTheGymTurnsBookingOff() throws Exception {
        RecyclerView downtown = byActivity(screens.openTile(screens.home("201"), "Schedules", SchedulesActivity.class));
        List<String> rows = rows(downtown);
        // The holder is first bound to a full class, whose row shows the wait list and Fully
        // Booked.
        RecyclerView.ViewHolder reused = downtown.getChildViewHolder(row(downtown, rows.lastIndexOf(last(rows, "Lunchtime HIIT"))));

        // Booking is turned off for gym 201 after the list is built, so only the next bind sees
        // the change.
        RealmMasterDao.getInstance().saveChainFeatureData("{\"features\":[{\"featureName\":\"booking_enabled\",\"featureValue\":\"false\"}]}", "201");
        downtown.getAdapter().bindViewHolder(reused, rows.lastIndexOf(last(rows, "Total Body Strength")));
        List<String> texts = new ArrayList<>();
        texts(reused.itemView, texts);
        // After the rebind the row ends with the class title, instructor and gym, and none of the
        // booking texts from the full class remain.
        assertTrue(texts.toString(), String.join(" | ", texts).endsWith("Total Body Strength | Sam Brooks | Riverside Fitness Downtown"));
        assertTrue(reused.itemView.findViewById(R.id.event_calendar_image_view).isShown());
    }

    @Test
    public void withBookingOffARowOnlyAddsTheClassToTheCalendar() throws Exception {
        // Gym 203 has booking off and labels its tile Class Times.
        RecyclerView gresham = byActivity(screens.openTile(screens.home("203"), "Class Times", SchedulesActivity.class));
        List<String> rows = rows(gresham);
        String strength = last(rows, "Total Body Strength");
        assertTrue(strength.endsWith("Total Body Strength | Sam Brooks | Riverside Fitness Gresham"));
        // Clicking reserveLayout starts a calendar insert for the class instead of a booking.
        row(gresham, rows.lastIndexOf(strength)).findViewById(R.id.reserveLayout).performClick();
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Total Body Strength", calendar.getStringExtra(CalendarContract.Events.TITLE));
    }
}
