/*
 * Each test starts SplashScreenActivity through ScreenFlow and names the screen it expects next
 * with flow.next, which hands back that activity for the test to act on. The BackendTestSupport
 * rule supplies the backend, and each test ends by checking stored preferences, Realm rows or the
 * views shown.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app's start as the manifest launches it: the splash screen runs the startup chain against
 * the backend stand-in; the first start asks member or not (the stand-in's chain has the brand and
 * login on download), and later starts open the home screen with the tiles stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    /**
     * The same application object serves as the queue of started activities for shadowOf and as
     * the context for Preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private final ScreenFlow flow = new ScreenFlow();

    @Test
    public void theFirstStartAsksMemberOrNotANonMemberRequestsAFreeTrialPassThenEveryStartEndsOnTheGymsHome() {
        flow.start(SplashScreenActivity.class, null);
        flow.next(MemberShipSignInActivity.class);
        // The negative button of the dialog over the sign-in screen leads to TryUsActivity, the
        // non-member path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TryUsActivity tryUs = flow.next(TryUsActivity.class);
        ((EditText) tryUs.findViewById(R.id.try_us_name)).setText("Sam Lee");
        ((EditText) tryUs.findViewById(R.id.try_us_email)).setText("sam@mail.example");
        ((EditText) tryUs.findViewById(R.id.try_us_phone)).setText("(503) 555-0100");
        tryUs.findViewById(R.id.try_us_request_button).performClick();
        // The request button starts a mail activity, so its intent is taken from the application's
        // started-activity queue, with the recipient in the first EXTRA_EMAIL entry.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("trial@riverside-fitness.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The date in the message is matched by ".+", so the check holds whatever day the test
        // runs.
        assertTrue(((TextView) tryUs.findViewById(R.id.try_us_pass_requested)).getText().toString()
                .matches("Sam Lee, you requested your free trial pass on .+ for Riverside Fitness Downtown\\. The club will be in touch\\."));
        // Going back from the trial screen ends the first start on the home screen.
        tryUs.onBackPressed();
        flow.next(HomeActivity.class);
        // The first start stores gym "201" as the selected gym, along with its home tiles.
        String gymId = Preferences.getSelectedGymIDFromPreference(app);
        assertEquals("201", gymId);
        assertFalse(RealmMasterDao.getInstance().getAllHomeTileList(gymId).isEmpty());

        // With the gym and tiles stored, a second start goes straight to HomeActivity without the
        // sign-in screen.
        flow.start(SplashScreenActivity.class, null);
        flow.next(HomeActivity.class);
    }

    @Test
    public void theRateDialogOfTheFifthStartWaitsWhileTheAppIsInTheBackgroundAndShowsWhenItComesBack() {
        // The counter is set one below APP_LAUNCH_COUNT, so this start is the one that reaches it
        // and brings up the rate dialog.
        Preferences.setLaunchNumber(app, GymConstants.APP_LAUNCH_COUNT - 1);
        SplashScreenActivity splash = flow.start(SplashScreenActivity.class, null);
        // The test waits until gym 201's home screen images are stored, so the startup chain has
        // gone far enough before the app is sent to the background.
        BackendTestSupport.waitFor(() -> RealmMasterDao.getInstance().getAllHomeScreenImageListCount("201", "") > 0);
        flow.toBackground();
        // Five seconds of main-looper time pass in the background, and still no dialog exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Calling restart and then start on the same activity brings it back to the foreground,
        // after which the pending dialog shows.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(splash);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withTheBackendUnreachableTheStoredGymAndTilesStillOpen() {
        // Once the backend is stopped, only the rows saved below can open the home screen.
        support.backend.stop();
        RealmMasterDao dao = RealmMasterDao.getInstance();
        // Gym "201" is saved under chain "101", and its single SCHEDULES tile becomes the first
        // child of the tile grid.
        dao.saveAllChainGymsData("{\"gyms\":[{\"id\":\"201\",\"name\":\"Downtown\"}]}", "101");
        dao.saveHomeTilesData("{\"homeScreens\":[{\"homeScreenGymId\":\"201\",\"homeTiles\":["
                + "{\"tileType\":\"SCHEDULES\",\"tileTitleText\":\"Classes\"}]}]}");

        flow.start(SplashScreenActivity.class, null);
        GridLayout tiles = flow.next(HomeActivity.class).findViewById(R.id.home_tiles_layout);

        assertEquals("201", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Classes", ((TextView) tiles.getChildAt(0)).getText().toString());
    }
}
