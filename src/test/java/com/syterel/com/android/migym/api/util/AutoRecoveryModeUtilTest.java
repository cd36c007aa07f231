/*
 * Each test stores an expired login for gym 201, then requests tomorrow's class details through
 * BookingDetailsService. It runs the main looper until the answer arrives and the app's recovery
 * has finished. The first test checks that the token is replaced in both the preferences and the
 * file map, the retry count is reset, a toast asks to retry and the next request succeeds. The
 * second stores a wrong password and checks that the token, the map entry and the password are
 * blanked. It also checks that the alert's positive button starts ReservationBaseActivity flagged
 * as a failed recovery. setUp stores the settings, environment and gym before any request.
 */
package com.syterel.com.android.migym.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.BookingDetailsService;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A request carrying the member's stored login that the backend stand-in answers as expired: the
 * app logs in again in the background with the stored user name and password, and when that fails
 * too, it clears the login and asks the member to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRecoveryModeUtilTest {

    /**
     * Tests wait for the stored token to move away from this value as the sign that the background
     * login finished.
     */
    private static final String EXPIRED_TOKEN = "expired-token-jdoe";

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare activity, used only as the context that BookingDetailsService is built with.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // The app's settings and environment, as SplashScreenActivity sets them; the gyms stored.
        new StartUpManager(app).selectAppSettingsFromPlist(app);
        ToggleProductionQAController.setCurrentEnvironmentToProduction(app);
        // One gym, id 201, in chain 101; 201 is also the key for the token, the file map entry and
        // the user name and password preferences.
        RealmMasterDao.getInstance().saveAllChainGymsData("{\"gyms\":[{\"id\":\"201\",\"name\":\"Downtown\"}]}", "101");
        Preferences.setSelectedGymIDInPreference(app, "201");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The login as LoginFragment stores it for the gym. */
    private void storeLogin(String userName, String password) {
        // Stored in both the preferences and the FileUtil map, since the tests check that both are
        // renewed or cleared together.
        Preferences.saveAuthToken(app, "201", EXPIRED_TOKEN);
        FileUtil.saveHashmap(app, Collections.singletonMap("201", EXPIRED_TOKEN));
        // The keys end in the gym id, e.g. "ezfacility_user_name_201" for gym 201.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ezfacility_user_name_201", userName)
                .putString("ezfacility_password_201", password).apply();
    }

    /** Tomorrow's midday class at the gym, read as the class details page reads it. */
    private BookingDetailsModel classDetails() {
        // The observer collects each answer; waitFor runs the main looper until the first one
        // arrives, and only that one is returned.
        List<BookingDetailsModel> answers = new ArrayList<>();
        BookingDetailsService service = new BookingDetailsService(screen);
        service.addObserver((o, arg) -> answers.add((BookingDetailsModel) arg));
        // The event id joins the gym id, tomorrow's date with its dashes removed (yyyy-MM-dd
        // becomes yyyyMMdd) and "-hiit".
        service.getTheEventDetails("201-" + LocalDate.now().plusDays(1).toString().replace("-", "") + "-hiit", "201");
        BackendTestSupport.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void anExpiredLoginIsRenewedInTheBackgroundForTheNextRequest() {
        storeLogin("jdoe", "river123");

        // This request fails on the expired token; the new login happens afterwards, so the test
        // then waits for the token to change.
        assertTrue(classDetails().isErrorResponse);
        BackendTestSupport.waitFor(() -> !Preferences.getAuthToken(app, "201").equals(EXPIRED_TOKEN));
        // The new login carried only the gym id as its query, as the backend recorded it.
        assertEquals("gym_id=201", support.backend.lastQuery);
        String token = Preferences.getAuthToken(app, "201");
        assertEquals(token, FileUtil.getMap(app).get("201"));
        // A successful login resets the retry count to 0.
        assertEquals(0, Preferences.getAutoRecoveryRetryCount(app));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // A successful recovery shows only the toast and no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second request goes out with the renewed token and gets the real class.
        BookingDetailsModel details = classDetails();
        assertFalse(details.isErrorResponse);
        assertEquals("Lunchtime HIIT", details.className);
    }

    @Test
    public void whenLoggingInAgainFailsTooTheLoginIsClearedAndTheMemberAskedToLogIn() {
        // The password was changed since it was stored.
        storeLogin("jdoe", "river12");

        // The answer is ignored; only the failed recovery that follows is checked.
        classDetails();
        BackendTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid username or password. Please log in again.", shadowOf(alert).getMessage().toString());
        // The login is cleared to empty strings rather than removed, so each lookup returns "".
        assertEquals("", Preferences.getAuthToken(app, "201"));
        assertEquals("", FileUtil.getMap(app).get("201"));
        assertEquals("", Preferences.getEZFacilityUserPassword(app, "201"));
        assertEquals(0, Preferences.getAutoRecoveryRetryCount(app));

        // The click's work is posted to the main looper; idle runs it so the started activity is
        // recorded.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ReservationBaseActivity.class.getName(), login.getComponent().getClassName());
        // Read with a default of false, so the test fails if the extra is missing.
        assertTrue(login.getBooleanExtra("autoRecoveryFailedScenario", false));
    }
}
