package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.migym.memberme.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as the manifest launches it: the splash screen runs the startup chain against
 * the backend stand-in and, once a gym is chosen, the home screen opens with the tiles stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    private final ScreenFlow flow = new ScreenFlow();

    @Test
    public void theFirstStartAsksForTheGymThenEveryStartEndsOnItsHomeScreen() {
        flow.start(SplashScreenActivity.class, null);
        ListView locations = flow.next(LocationActivity.class).findViewById(R.id.location_list);
        locations.performItemClick(null, 1, 1);
        flow.next(GymConfigLoadingActivity.class);
        flow.next(HomeActivity.class);
        String gymId = Preferences.getSelectedGymIDFromPreference(app);
        assertEquals("202", gymId);
        assertFalse(RealmMasterDao.getInstance().getAllHomeTileList(gymId).isEmpty());

        flow.start(SplashScreenActivity.class, null);
        flow.next(HomeActivity.class);
    }

    @Test
    public void withTheBackendUnreachableTheStoredGymAndTilesStillOpen() {
        support.backend.stop();
        RealmMasterDao dao = RealmMasterDao.getInstance();
        dao.saveAllChainGymsData("{\"gyms\":[{\"id\":\"201\",\"name\":\"Downtown\"}]}", "101");
        dao.saveHomeTilesData("{\"homeScreens\":[{\"homeScreenGymId\":\"201\",\"homeTiles\":["
                + "{\"tileType\":\"SCHEDULES\",\"tileTitleText\":\"Classes\"}]}]}");

        flow.start(SplashScreenActivity.class, null);
        GridLayout tiles = flow.next(HomeActivity.class).findViewById(R.id.home_tiles_layout);

        assertEquals("201", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("Classes", ((TextView) tiles.getChildAt(0)).getText().toString());
    }
}
