/*
 * Drives the class reservation screens through Robolectric against the backend rule, checking what
 * each tap shows and what booking status ends up in Realm. Helpers open the gym's home and wait
 * for the class list to be stored in Realm. Tests then pick classes from tomorrow on, open their
 * details by setting the selected event preference, and wait for the page on top of the fragment
 * frame before tapping. The order matters: classes must be loaded before any lookup, and each tap
 * idles the main looper so the posted work has run before the next wait or assertion.
 */
package com.syterel.com.android.migym.reservationflow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.service.dao.EventListDAO;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivityTest;
import com.syterel.com.migym.memberme.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Class reservation against the backend stand-in at the gym the app has loaded: a class opened as
 * a schedule row opens it, logging in, booking, adding to the calendar, the booking in My Bookings
 * and cancelled from there, the wait list of a full class joined and left, with a package too, and
 * a class reserved from the schedule: booked, or its package page left with Back, a page kept through
 * a rotation, and a class drawn offline booked once back online.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationBaseActivityTest {

    /**
     * The rule runs the backend for each test. Its waitFor helper is used throughout to block
     * until asynchronous answers arrive.
     */
    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenFlow screens = new ScreenFlow();

    /**
     * Opens the gym's home as a start does and loads the week of classes as the schedule does.
     */
    private HomeActivity openHomeAndLoadClasses() {
        // The home of gym 201 is opened first, so the gym id that later lookups use is the loaded
        // one.
        HomeActivity home = screens.home("201");
        List<Object> answers = new ArrayList<>();
        EventListDAO events = new EventListDAO(app, new ArrayList<>());
        // The DAO notifies its observers once the answer is stored. Collecting the notifications
        // lets the wait below end only after the classes are in Realm, which every later lookup
        // needs.
        events.addObserver((o, arg) -> answers.add(arg));
        events.getAllEventsfromAPI(new ArrayList<>());
        BackendTestSupport.waitFor(() -> !answers.isEmpty());
        return home;
    }

    private static RealmEvent classFromTomorrow(String title) {
        // Starts are compared as text. A start that begins with tomorrow's date and goes on with a
        // time is longer than the bare date and so sorts after it, which admits tomorrow's classes
        // and later ones but not today's. get() fails the test if no such class exists.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        return RealmMasterDao.getInstance().getAllEvents("201").stream()
                .filter(event -> event.getTitle().equals(title) && event.getStartDate().compareTo(tomorrow) > 0).findFirst().get();
    }

    /** Opens the class details as a tapped schedule row does. */
    private ReservationBaseActivity openDetails(RealmEvent event) throws ClassNotFoundException {
        // The intent carries no event, so the activity finds the class through this preference.
        // The preference must be set before start.
        Preferences.setSelectedEventIdToPreference(app, event.getUniqueId());
        return screens.start(ReservationBaseActivity.class, new Intent(app, ReservationBaseActivity.class));
    }

    /** Waits for the page on top of the flow to show that view, and gives the page. */
    private static View page(ReservationBaseActivity flow, int shownViewId) {
        BackendTestSupport.waitFor(() -> {
            Fragment top = flow.getSupportFragmentManager().findFragmentById(R.id.mindbody_frame);
            // The top fragment or its view can be missing while a transaction is pending. Both
            // cases count as not yet shown, and the wait keeps polling.
            View shown = top == null || top.getView() == null ? null : top.getView().findViewById(shownViewId);
            return shown != null && shown.isShown();
        });
        // This gives the whole page view of the fragment now on top, not the awaited view, so
        // callers can look up the page's other views.
        return flow.getSupportFragmentManager().findFragmentById(R.id.mindbody_frame).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tapWhenShown(ReservationBaseActivity flow, int id) {
        tap(page(flow, id).findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // performClick may post work to the main looper. Idling runs it, so dialogs and fragment
        // changes exist before the next wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(View login, String userName, String password) {
        ((EditText) login.findViewById(R.id.edit_text_login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.edit_text_login_password)).setText(password);
        tap(login.findViewById(R.id.button_login_submit));
    }

    /** Taps Reserve on the last row of the class in the schedule opened from the home tile. */
    private ReservationBaseActivity reserve(HomeActivity home, String title) {
        RecyclerView schedule = SchedulesActivityTest.byActivity(screens.openTile(home, "Schedules", SchedulesActivity.class));
        List<String> rows = SchedulesActivityTest.rows(schedule);
        // The schedule can list the same title more than once. The row position comes from the
        // last occurrence in the row texts, so the Reserve tapped belongs to the latest listed
        // session.
        SchedulesActivityTest.row(schedule, rows.lastIndexOf(SchedulesActivityTest.last(rows, title))).findViewById(R.id.reserveLayout).performClick();
        // Tapping Reserve starts the reservation activity, and ScreenFlow hands back that next
        // started screen.
        return screens.next(ReservationBaseActivity.class);
    }

    private static String storedStatus(RealmEvent event) {
        // The status is read back from Realm by the event's unique id, so it reflects what the
        // booking answers stored and not what a page shows.
        return RealmMasterDao.getInstance().getSelectedEvent(event.getUniqueId()).getEventBookingStatus();
    }

    @Test
    public void aMemberLogsInBooksAClassFindsItInMyBookingsCancelsItAndJoinsAndLeavesAWaitList() throws Exception {
        HomeActivity home = openHomeAndLoadClasses();
        RealmEvent strength = classFromTomorrow("Total Body Strength");

        ReservationBaseActivity flow = openDetails(strength);
        View details = page(flow, R.id.button_login);
        assertEquals("Total Body Strength", text(details, R.id.text_view_class_name));
        tap(details.findViewById(R.id.button_login));
        View login = page(flow, R.id.button_login_submit);
        logIn(login, "jdoe", "river12");
        // A ProgressDialog is also an AlertDialog, so the wait skips the loading dialog shown
        // while the login runs and stops at the error alert.
        BackendTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Invalid username or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The same login page stays on top after the failed attempt. The correct password is typed
        // into the same fields.
        logIn(login, "jdoe", "river123");

        tapWhenShown(flow, R.id.button_book_it);
        View booked = page(flow, R.id.button_confirm_done);
        assertEquals("You are booked for this class.", text(booked, R.id.text_view_confirm_title));
        assertEquals("BOOKED", storedStatus(strength));
        // The confirmation's calendar button hands off to the calendar app through an insert
        // intent carrying the class title.
        tap(booked.findViewById(R.id.button_confirm_add_to_calendar));
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Total Body Strength", calendar.getStringExtra(CalendarContract.Events.TITLE));

        // My Bookings opens the same reservation activity with a bookings list page on top.
        flow = screens.openTile(home, "My Bookings", ReservationBaseActivity.class);
        RecyclerView bookings = page(flow, R.id.recycler_view_bookings).findViewById(R.id.recycler_view_bookings);
        // The list adapter is set only after the bookings load, so counting rows before then would
        // fail.
        BackendTestSupport.waitFor(() -> bookings.getAdapter() != null);
        assertEquals(1, bookings.getAdapter().getItemCount());
        assertEquals("Total Body Strength", text(bookings.getChildAt(0), R.id.event_name_text_view));
        assertEquals("Reserved", text(bookings.getChildAt(0), R.id.event_reservation_status_text_view));
        tap(bookings.getChildAt(0).findViewById(R.id.row));
        tapWhenShown(flow, R.id.button_cancel_booking);
        // Cancelling is asynchronous. The wait ends once Realm holds the cancelled status, and
        // only then is the confirmation alert read.
        BackendTestSupport.waitFor(() -> "BOOKING_CANCELLED".equals(storedStatus(strength)));
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your booking has been cancelled.", shadowOf(cancelled).getMessage().toString());
        tap(cancelled.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the cancellation restarts the flow with the flag that opens it on the
        // reservation list.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isReservationList", false));

        RealmEvent hiit = classFromTomorrow("Lunchtime HIIT");
        flow = openDetails(hiit);
        // This class is full, so its details offer the wait list instead of booking.
        tapWhenShown(flow, R.id.button_add_to_waitlist);
        page(flow, R.id.button_done);
        assertEquals("You have joined the wait list for Lunchtime HIIT.", ShadowToast.getTextOfLatestToast());
        assertEquals("WAITLISTED", storedStatus(hiit));
        flow = openDetails(hiit);
        tapWhenShown(flow, R.id.button_remove_from_waitlist);
        // Leaving the wait list asks for confirmation first, and the positive button goes ahead.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        page(flow, R.id.button_done);
        assertEquals("You have left the wait list for Lunchtime HIIT.", ShadowToast.getTextOfLatestToast());
        // After leaving, the stored status is back to the wait list being available, not cleared.
        assertEquals("WAITLIST_AVAILABLE", storedStatus(hiit));

        RealmEvent group = classFromTomorrow("Small Group Training");
        flow = openDetails(group);
        tapWhenShown(flow, R.id.button_add_to_waitlist);
        // This class needs a package, so joining its wait list first shows the package list. The
        // second child of that layout is the package row tapped.
        View pack = ((ViewGroup) page(flow, R.id.layout_package_list).findViewById(R.id.layout_package_list)).getChildAt(1);
        assertEquals("5 Session Training Pack", ((TextView) pack).getText().toString());
        tap(pack);
        assertEquals("You are on the wait list for this class.", text(page(flow, R.id.button_confirm_done), R.id.text_view_confirm_title));
        assertEquals("WAITLISTED", storedStatus(group));
        flow = screens.openTile(home, "My Bookings", ReservationBaseActivity.class);
        RecyclerView waitlists = page(flow, R.id.recycler_view_bookings).findViewById(R.id.recycler_view_bookings);
        BackendTestSupport.waitFor(() -> waitlists.getAdapter() != null);
        // Rows are matched by class name, since the list can hold several bookings in any order.
        tap(IntStream.range(0, waitlists.getChildCount()).mapToObj(waitlists::getChildAt)
                .filter(row -> text(row, R.id.event_name_text_view).equals("Small Group Training")).findFirst().get().findViewById(R.id.row));
        tapWhenShown(flow, R.id.button_remove_from_waitlist);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        page(flow, R.id.button_done);
        assertEquals("You have left the wait list for Small Group Training.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRotationKeepsTheLoginPageAndAClassDrawnOfflineIsBookedOnceBackOnline() throws Exception {
        openHomeAndLoadClasses();
        RealmEvent strength = classFromTomorrow("Total Body Strength");
        Preferences.setSelectedEventIdToPreference(app, strength.getUniqueId());
        // The activity is built directly, rather than through ScreenFlow, so the controller stays
        // at hand for the configuration change below.
        ActivityController<ReservationBaseActivity> rotated = Robolectric.buildActivity(ReservationBaseActivity.class,
                new Intent(app, ReservationBaseActivity.class)).setup();
        tapWhenShown(rotated.get(), R.id.button_login);
        page(rotated.get(), R.id.button_login_submit);
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        rotated.configurationChange(landscape).visible();
        // Two back stack entries after recreation mean the details and login pages were both
        // restored, with login on top.
        assertEquals(2, rotated.get().getSupportFragmentManager().getBackStackEntryCount());
        logIn(page(rotated.get(), R.id.button_login_submit), "jdoe", "river123");
        page(rotated.get(), R.id.button_book_it);

        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network the app sees itself offline, so the details page opened next is
        // drawn from the class stored in Realm.
        network.setActiveNetworkInfo(null);
        ReservationBaseActivity flow = openDetails(strength);
        View stored = page(flow, R.id.button_book_it);
        // The network is restored before the tap, so Book It on the page drawn offline goes
        // through online.
        network.setActiveNetworkInfo(online);
        tap(stored.findViewById(R.id.button_book_it));
        page(flow, R.id.button_confirm_done);
        assertEquals("BOOKED", storedStatus(strength));
    }

    @Test
    public void aClassReservedFromTheScheduleIsBookedWithItsNameDateAndSpotsAndBackLeavesItsPackagePage() throws Exception {
        HomeActivity home = openHomeAndLoadClasses();
        ReservationBaseActivity flow = openDetails(classFromTomorrow("Total Body Strength"));
        tapWhenShown(flow, R.id.button_login);
        // Logging in from a class's details first means the later Reserve from the schedule goes
        // straight to the confirmation page.
        logIn(page(flow, R.id.button_login_submit), "mlee", "lift2024");
        page(flow, R.id.button_book_it);

        View booked = page(reserve(home, "Total Body Strength"), R.id.button_confirm_done);
        // Reserve from the schedule sets the selected event preference, so the booked class is
        // read back through it.
        RealmEvent strength = RealmMasterDao.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(app));
        assertEquals("Total Body Strength", text(booked, R.id.text_view_confirm_class_name));
        // The expected prefix is the stored start formatted the way the confirmation shows it, for
        // example a weekday, month and day followed by a 12-hour time with AM or PM.
        String day = DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a", Locale.US).format(LocalDateTime.parse(strength.getStartDate()));
        assertTrue(text(booked, R.id.text_view_confirm_class_time).startsWith(day));
        // The spot count comes from the backend's answer for this class: 12 of its 16 places are
        // still free.
        assertEquals("12 of 16 spots left", text(booked, R.id.text_view_confirm_class_spots));

        flow = reserve(home, "Personal Training Intro");
        assertEquals("Personal Training Intro", text(page(flow, R.id.layout_package_list), R.id.text_view_package_event_name));
        // This class opens its package page. The first Back returns to the details page with Book
        // It, and the second closes the flow back to the schedule.
        flow.onBackPressed();
        page(flow, R.id.button_book_it);
        flow.onBackPressed();
        screens.next(SchedulesActivity.class);
    }
}
