package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.migym.memberme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start as the manifest launches it: the splash screen runs the startup chain against
 * the backend stand-in and, once a gym is chosen, the home screen opens with the tiles stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<? extends Activity> screen;

    private Activity start(Class<? extends Activity> type, Intent intent) {
        // A screen that finished itself is destroyed, as the system does, before the next one runs
        if (screen != null && screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }

    /** Waits for the next screen the app opens, checks which it is and starts it. */
    private Activity next(Class<? extends Activity> expected) {
        BackendTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    @Test
    public void theFirstStartAsksForTheGymThenEveryStartEndsOnItsHomeScreen() {
        start(SplashScreenActivity.class, null);
        ListView locations = next(LocationActivity.class).findViewById(R.id.location_list);
        locations.performItemClick(null, 1, 1);
        next(GymConfigLoadingActivity.class);
        next(HomeActivity.class);
        String gymId = Preferences.getSelectedGymIDFromPreference(app);
        assertEquals("202", gymId);
        assertFalse(RealmMasterDao.getInstance().getAllHomeTileList(gymId).isEmpty());

        start(SplashScreenActivity.class, null);
        next(HomeActivity.class);
    }

    @Test
    public void withTheBackendUnreachableTheStoredGymAndTilesStillOpen() {
        support.backend.stop();
        RealmMasterDao dao = RealmMasterDao.getInstance();
        dao.saveAllChainGymsData("{\"gyms\":[{\"id\":\"201\",\"name\":\"Downtown\"}]}", "101");
        dao.saveHomeTilesData("{\"homeScreens\":[{\"homeScreenGymId\":\"201\",\"homeTiles\":["
                + "{\"tileType\":\"SCHEDULES\",\"tileTitleText\":\"Classes\"}]}]}");

        start(SplashScreenActivity.class, null);
        GridLayout tiles = next(HomeActivity.class).findViewById(R.id.home_tiles_layout);

        assertEquals("201", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Classes", ((TextView) tiles.getChildAt(0)).getText().toString());
    }
}
