/*
 * onCreate registers four receivers, then starts only the first request. From there each step's
 * completion starts the next: a receiver handles the services that report by broadcast, and an
 * observer, added to each observable service before its request, handles the rest. The chain ends
 * in getGymContactInfo, whose observer redirects to the default screen with progressBar, which
 * init set through activityInitialization. gymManager, created in onCreate, is shared by the chain
 * features, promotions, location features and home tiles services.
 */
package com.syterel.com.android.migym.view.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

/**
 * Loads the configuration of the gym picked in My clubs, Find a gym, the location list or a push,
 * then opens the default screen. The requests run one after the other as on the splash screen:
 * chain features, chain gyms, promotions, home screen images, location features, home tiles, event
 * categories and gym contact info, each stored by its service. Some report back by broadcast,
 * the others to an observer.
 */
public class GymConfigLoadingActivity extends BaseSherlockActivity {

    private ProgressBar progressBar;
    private GymManager gymManager;

    /**
     * The receivers read nothing from the intent, so any broadcast with the registered action
     * starts the next request.
     */
    private final BroadcastReceiver readChainFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getChainGymsData();
        }
    };

    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPromotionsData();
        }
    };

    private final BroadcastReceiver readLocationFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHomeTilesData();
        }
    };

    private final BroadcastReceiver readHomeTilesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getEventCategoriesData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: it builds the content and sets progressBar, which the last step
        // hands on.
        init(this);
        setBlankToolbar();
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        Utilities.currentActivity = this;
        // gymManager has to be set before the first request, which passes it to its service.
        gymManager = GymManager.getInstance(this);

        // Registered for the whole life of the screen, as the requests start right away
        registerLoadingReceiver(readChainFeaturesAsyncListener, "read_chainfeatures_async_completed");
        registerLoadingReceiver(readChainGymsListAsyncListener, "read_chain_gyms_async_task_finished");
        registerLoadingReceiver(readLocationFeaturesAsyncListener, "read_location_features_async_completed");
        registerLoadingReceiver(readHomeTilesAsyncListener, "read_hometiles_async_completed");

        // Only this first request is started here; each later one waits for the report of the one
        // before it.
        getChainFeaturesData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is removed here. A receiver added there needs its
        // own line here too, and removing one that was never registered throws.
        unregisterReceiver(readChainFeaturesAsyncListener);
        unregisterReceiver(readChainGymsListAsyncListener);
        unregisterReceiver(readLocationFeaturesAsyncListener);
        unregisterReceiver(readHomeTilesAsyncListener);
    }

    /**
     * All four receivers go through this one method, so every one of them gets the same flag.
     */
    private void registerLoadingReceiver(BroadcastReceiver receiver, String action) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching these receivers.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_gym_config_loading, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);
        progressBar = findViewById(R.id.gym_config_loading_progress);
    }

    private void getChainFeaturesData() {
        // Answered by the "read_chainfeatures_async_completed" broadcast
        new UpdateAppConfigService(this, gymManager).getChainFeatureFromApi(false);
    }

    private void getChainGymsData() {
        // Answered by the "read_chain_gyms_async_task_finished" broadcast
        new ChainGymsService(this).getChainGymFromApi("", "", "", "");
    }

    private void getPromotionsData() {
        PromotionsService promotionsService = new PromotionsService(this, gymManager);
        // The observer is added before the request starts, and its arguments are not read.
        promotionsService.addObserver((observable, data) -> getHomescreenImages());
        // Promotions and home screen images are asked for by chain ID; event categories and
        // contact info are asked for by the selected gym's ID.
        promotionsService.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(this));
    }

    private void getHomescreenImages() {
        HomescreenImagesService homescreenImagesService = new HomescreenImagesService(this);
        homescreenImagesService.addObserver((observable, data) -> getLocationFeaturesData());
        homescreenImagesService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(this));
    }

    private void getLocationFeaturesData() {
        // Answered by the "read_location_features_async_completed" broadcast
        new UpdateLocationConfigService(this, gymManager).getupdatedLocationConfigFromAPI(false);
    }

    private void getHomeTilesData() {
        // Answered by the "read_hometiles_async_completed" broadcast
        new GetHomeTilesFromAPIService(this, gymManager).getupdatedHomeTilesFromAPI();
    }

    private void getEventCategoriesData() {
        EventCategorySubcategoryAPIService eventCategoryListService = new EventCategorySubcategoryAPIService(this);
        eventCategoryListService.addObserver((observable, data) -> getGymContactInfo());
        eventCategoryListService.getEventCategories(Preferences.getSelectedGymIDFromPreference(this));
    }

    private void getGymContactInfo() {
        GymContactInfoService gymContactInfoService = new GymContactInfoService(this, Preferences.getSelectedGymIDFromPreference(this));
        // Last step: the redirect to the default screen receives progressBar.
        gymContactInfoService.addObserver((observable, data) ->
                DefaultScreensUtil.redirectToDefaultHomePage(this, GymConfig.getInstance(), progressBar));
        gymContactInfoService.getGymContactInfo();
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back uses the base behaviour: an open side menu closes, otherwise the previous screen
        // returns, and onDestroy then removes the receivers.
        return false;
    }
}
