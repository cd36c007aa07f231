/*
 * Drives two screen requests against a backend that reports the chain or the selected gym as
 * inactive, and checks the alert each request raises and what its OK button does. setUp loads the
 * bundled settings, switches to production and stores two gyms for chain 101. It then selects gym
 * 201, puts both gyms in the schedule set and builds a bare Activity as the calling screen. Each
 * test marks one thing inactive through the rule's backend and fires a service call. It then waits
 * for the alert with shownAlert, taps OK with tapOk, and checks the preferences and whether the
 * screen is finishing.
 */
package com.syterel.com.android.migym.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.SearchChainGymsService;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * An answer that the chain or the selected gym is no longer active, as a screen's request gets it
 * from the backend stand-in: the alert, and what its OK clears and where it leads.
 */
@RunWith(RobolectricTestRunner.class)
public class InactiveChainOrGymUtilTest {

    /**
     * Each test reaches its backend through support.backend and flips a gym's or the chain's
     * active flag on it; the rule also supplies the waitFor polling used by shownAlert.
     */
    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;

    @Before
    public void setUp() {
        // The app's settings and environment, as SplashScreenActivity sets them; the gyms stored.
        new StartUpManager(app).selectAppSettingsFromPlist(app);
        ToggleProductionQAController.setCurrentEnvironmentToProduction(app);
        // Both gyms belong to chain 101, and the stored name is what the inactive-gym message
        // quotes: gym 201 appears as "Downtown".
        RealmMasterDao.getInstance().saveAllChainGymsData("{\"gyms\":[{\"id\":\"201\",\"name\":\"Downtown\"},"
                + "{\"id\":\"202\",\"name\":\"Beaverton\"}]}", "101");
        // Gym 201 is selected so that the first test can check the selection is cleared once that
        // gym is dropped.
        Preferences.setSelectedGymIDInPreference(app, "201");
        // Both ids go into the schedule set. OK on the inactive gym leaves only 202, and OK on the
        // inactive chain empties the set.
        Preferences.setMyScheduleObjects(app, new ArrayList<>(Arrays.asList("201", "202")), new ArrayList<>(),
                new ArrayList<>(), true);
        // A plain Activity is enough as the requesting screen, since the tests only check that it
        // is finishing after OK.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AlertDialog shownAlert() {
        // The answer can arrive after the service call returns, so this polls until Robolectric
        // has recorded an alert instead of reading it straight away.
        BackendTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void tapOk(AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity and finishing the screen, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInactiveGymIsAnnouncedAndOkLeavesItForTheSplashScreenToChooseAnother() {
        support.backend.setGymActive("201", false);
        // The id passed here is the one the backend just marked inactive.
        new GymContactInfoService(screen, "201").getGymContactInfo();

        AlertDialog alert = shownAlert();
        assertEquals("Downtown is no longer available. Please choose another location.",
                shadowOf(alert).getMessage().toString());
        tapOk(alert);

        // Only the inactive gym is taken out of the schedule set.
        assertEquals(Collections.singleton("202"), Preferences.getMySchedulesGymResultIdSet(app));
        assertNull(Preferences.getLastSelectedGymIDFromPreference(app));
        // getNextStartedActivity returns the intent that OK started, and that intent must name
        // SplashScreenActivity.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInactiveChainIsAnnouncedInsteadOfTheSearchErrorAndOkClosesTheApp() {
        support.backend.setChainActive(false);
        // Broadcasts already recorded are counted first, so the check below measures only the one
        // this search sends.
        int sent = shadowOf(app).getBroadcastIntents().size();
        new SearchChainGymsService(screen).searchChainGyms("Beaverton", "0.0", "0.0");

        AlertDialog alert = shownAlert();
        assertEquals("MiGym is no longer available in this app.", shadowOf(alert).getMessage().toString());
        // Exactly one dialog is shown, so the inactive-chain alert replaces the search error
        // rather than appearing beside it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The search screen still gets its broadcast, and the gyms stored before stay.
        assertEquals(sent + 1, shadowOf(app).getBroadcastIntents().size());
        // Both gyms saved in setUp are still stored before OK is tapped.
        assertEquals(2, RealmMasterDao.getInstance().getAllChainGyms().size());
        tapOk(alert);

        // Unlike the inactive-gym case, OK on an inactive chain empties the whole schedule set.
        assertTrue(Preferences.getMySchedulesGymResultIdSet(app).isEmpty());
        assertTrue(screen.isFinishing());
    }
}
