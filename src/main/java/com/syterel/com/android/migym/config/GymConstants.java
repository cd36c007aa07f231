package com.syterel.com.android.migym.config;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.realm.model.RealmEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants (timer lengths, launch-count thresholds, request codes) and the flags and
 * values that several screens share while the app runs.
 */
public class GymConstants {

    public static final int ZERO = 0;

    /**
     * Request code of the mail app started by Utilities.sendMail.
     */
    public static final int EMAIL_REQ_CODE = 101;

    /**
     * Push topics are named ADMIN_NOTIFICATION_CHANNEL + "-" + gym id, after the chain's topic
     * prefix.
     */
    public static final String ADMIN_NOTIFICATION_CHANNEL = "AdminNotification";

    /**
     * Splash timer: the splash screen stays two seconds once the start-up data is loaded.
     */
    public static final long MILLIS_IN_FUTURE_SPLASH = 2000;
    /**
     * Tick of the splash timer, in milliseconds: with two seconds in total the timer ticks about
     * twice.
     */
    public static final long INTERVAL_SPLASH = 1000;

    /**
     * Delay before the rate dialog and before a notification opens from the splash screen.
     */
    public static final long MILLIS_IN_FUTURE_RATE_DIALOG = 1000;
    /**
     * Ticks of the rate dialog and notification timers. Each is as long as its delay, so there is
     * about one tick before it finishes.
     */
    public static final long INTERVAL_RATE_DIALOG = 1000;
    public static final long MILLIS_IN_FUTURE_NOTIFICATION = 1000;
    public static final long INTERVAL_NOTIFICATION = 1000;

    /**
     * The rate dialog shows at the APP_LAUNCH_COUNT-th launch, or at the UPDATE_APP_LAUNCH_COUNT-th
     * launch after an upgrade. "Ask me later" sets the launch count back to ASK_ME_LATER_COUNT, so
     * the dialog comes again three launches later.
     */
    public static final int APP_LAUNCH_COUNT = 5;
    /**
     * After an upgrade the dialog comes sooner, at the second launch counted since the upgrade.
     */
    public static final int UPDATE_APP_LAUNCH_COUNT = 2;
    public static final int ASK_ME_LATER_COUNT = 2;

    /**
     * True while the 404 error screen is open, so a second error does not open another one.
     */
    public static boolean IS_404_ERROR_ACTIVITY_SHOWING = false;

    /**
     * True while the chain gyms request started by the splash screen is in flight.
     */
    public static boolean IS_CHAIN_GYMS_ASYNC_RUNNING = false;

    /**
     * True while the schedules are being read; the schedule lists show their placeholder meanwhile.
     */
    public static boolean IS_READ_SCHEDULES_ASYNC_RUNNING = false;

    /**
     * Id of the news page a push notification asked for; 0 when none.
     */
    public static int pageId = 0;

    /**
     * Set when a tapped admin notification is waiting to be shown; null when none.
     */
    public static String adminNotification = null;

    /**
     * The fragment on screen and its name, set by the class details page.
     */
    public static Fragment currentFragment;
    public static String currentFragmentName;

    /**
     * Names the request whose answer the class details page is waiting for.
     */
    public static String key = "";

    /**
     * Events booked or cancelled in this session, by event id.
     */
    public static Map<String, RealmEvent> bookedOrCancelledClassList = new HashMap<>();

    /**
     * True while the app points at the QA backend; saved with each club the user adds.
     */
    public static boolean isQA = false;

    /**
     * When true the search screen runs a new location search on resume.
     */
    public static boolean isNeedToRefreshSearch = true;

    /**
     * How a schedule page groups its classes.
     */
    public enum ScheduleCategory {
        /**
         * ScheduleController turns a tab type back into a category by ordinal (ACTIVITY 0,
         * INSTRUCTOR 1, RESOURCE 2). Reordering or inserting values changes which tab reads which
         * data.
         */
        ACTIVITY, INSTRUCTOR, RESOURCE
    }
}
