/*
 * Runs the app's launch screen. It sets up the local database and app settings, then drives a
 * chain of network requests in which each step starts the next one, either from an Observer
 * callback or from a broadcast received while the screen is started. For a standard app the order
 * is: chain features, chain gyms, promotions, home screen images, a splash countdown, an optional
 * rate-the-app prompt, gym selection, location features, home tiles, event categories and gym
 * contact info. It ends on the default home page or on the location picker. For an aggregate app
 * none of these requests run; after a fixed delay the search or my-clubs screen opens instead.
 */
package com.syterel.com.android.migym.view.views;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.data.sqlitedao.AbstractSqlDAO;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.trp.login.service.TRPLoginService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.migym.memberme.R;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SplashScreenActivity extends BaseSherlockActivity {
    /**
     * Request code for the store rating activity; onActivityResult matches it to resume startup
     * once the user comes back.
     */
    private final int REQ_CODE = 1;

    /**
     * Written as the upgrade launch number after the user picks feedback or store rating, together
     * with TOTAL_APP_LAUNCH as the launch number.
     */
    private final int UPGRADE_LAUNCH_NUMBER = 3;
    private final int TOTAL_APP_LAUNCH = 6;

    private CheckConnectivity connectivity;
    /**
     * Compared with Utilities.currentActivity by most callbacks, so a late reply arriving after
     * another screen became current starts nothing here.
     */
    private SplashScreenActivity instance;
    private GymConfig gymConfig;
    /**
     * Delay in milliseconds before an aggregate app leaves the splash, 3000 ms being three
     * seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    /**
     * Loaded in initActivity. In checkforFavorite a non-empty value opens a gym directly even when
     * the chain has several gyms.
     */
    private String lastSelectedGymID;


    private GymManager gymManager;

    private ProgressBar progressBar;

    private boolean isEventListAPICallInitiated = false;

    private ImageView splashImageview;
    private int backgroundColor;
    private RelativeLayout splashMainLayout;
    /**
     * The splash, rate or notification countdown still running; onStop cancels it and onStart
     * starts it again.
     */
    private CountDownTimer countDownTimer;

    /**
     * Continues the chain after the location features broadcast by requesting the home tiles.
     */
    private final BroadcastReceiver readLocationFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utilities.currentActivity == instance) {
                getHomeTilesData();
            }
        }
    };


    /**
     * Continues after the home tiles broadcast by requesting event categories for the selected
     * gym.
     */
    private final BroadcastReceiver readHomeTilesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utilities.currentActivity == instance) {
                getEventCategoriesListFromAPI();

            }
        }
    };

    /**
     * Has no current-activity check. It refreshes the cached gymConfig from the singleton before
     * requesting the chain's gyms, so later steps read the config as it stands after the chain
     * features step.
     */
    private final BroadcastReceiver readChainFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gymConfig = GymConfig.getInstance();
            getChainGymsData();

        }
    };

    /**
     * The chain gyms request registers no observer, so this broadcast is the only way startup
     * moves on to promotions.
     */
    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utilities.currentActivity == instance) {
                getPromotionsData();

            }
        }
    };

    /**
     * Reached when the splash countdown ends. It runs the version and launch-count check only when
     * the feedback flow is enabled; otherwise it goes straight to the gym-selection step through
     * onNewIntent with the launch intent.
     */
    private void checkFeedbackFlowExist() {

        if (GymConfig.getInstance().isFeedback_flow_enabled()) {
            checkForUpdate();
        } else {
            onNewIntent(getIntent());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        backgroundColor = MiGymColorUtil.getBackgroundColor();

        // Loads the bundled app settings and prepares the SQLite database before the layout and
        // later preference reads.
        selectApp();
        getSupportActionBar().hide();

        // Clears the static page id and pending admin notification left over from an earlier
        // session of the process.
        GymConstants.pageId = 0;
        GymConstants.adminNotification = null;

        setContentView(R.layout.activity_splash_screen);
        instance = this;
        // Must be set before any request starts, because the callbacks go on only while this
        // activity is the current one.
        Utilities.currentActivity = this;
        // Under tests startup is postponed by 2000 ms; in normal runs it begins at once.
        if (TestUtil.isRunningTest()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeActivityInitialisationTask();
                }
            },2000);
        } else {
            resumeActivityInitialisationTask();
        }
    }

    @Override
    public void activityInitialization() {

    }

    /**
     * The order matters: initActivity fills gymManager and gymConfig, which getAppConfigData
     * reads. The push topic subscription then uses the chain name and the selected gym id as they
     * stand at this point.
     */
    private void resumeActivityInitialisationTask() {
        // Show custom progress bar and set gym manager object
        initActivity();
        // Get initial data since its very important for application to run
        initialServices();

        // Subscribes to two topics at once, one for the chain name and one for the stored selected
        // gym id.
        subscribeOrUnsubscribeAWSTopic(GymConfig.getInstance().getCurrentChainName(),
                Preferences.getSelectedGymIDFromPreference(this), true);

        GymConstants.isNeedToRefreshSearch = true;

        // For aggregate apps there are no other service calls, so the next
        // screen is opened after a delay.
        if (Preferences.isAggregateApp(this)) {
            // Aggregate apps make no service calls, so this delayed post is their only route off
            // the splash screen.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextScreen();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Chooses the next screen for aggregate apps. A pending search-screen flag wins and is cleared
     * first so it fires once. Otherwise the saved clubs string is split on "///": "a///b" gives
     * two entries and opens my clubs, while an empty string gives one empty entry and falls
     * through to search.
     */
    private void startNextScreen() {
        String[] myClubs = Preferences.getMyClubsFromPreference(this).split("///");
        if (Preferences.getSearchScreen(instance)) {
            Preferences.setSearchScreen(false, instance);
            startActivity(new Intent(instance, SearchScreenActivity.class));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (myClubs.length >= 1 && !"".equals(myClubs[0])) {
            Intent intent = new Intent(instance, MyClubsActivity.class);
            intent.putExtra("My_Clubs", "My_Clubs");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            startActivity(new Intent(instance, SearchScreenActivity.class));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * An IOException while creating the database is only printed, so startup goes on without it.
     */
    private void selectApp() {
        StartUpManager startUpManager = new StartUpManager(this);
        startUpManager.selectAppSettingsFromPlist(this);

        String prjPath = Utilities.getDataBasePath(this);

        try {
            AbstractSqlDAO masterDAO = MasterDAO.getInstance(this);
            String dbfilename = "MiGymUserConfig.sqlite";
            masterDAO.createDataBase(prjPath, dbfilename);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception from starting the config request is recorded to Firebase; startup then has no
     * further step queued.
     */
    private void initialServices() {
        try {

            // check for aggregate app OR normal app
            if (!Preferences.isAggregateApp(this)) {
                getAppConfigData();
            }

        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    /**
     * Needs gymConfig, set by initActivity. The observer added here has an empty body, so progress
     * after this request depends on the chain features broadcast instead.
     */
    private void getAppConfigData() {

        // save current chainID to preference if not aggresapp.
        if (!Preferences.isAggregateApp(this))
            Preferences.saveCurrentChainIDToPreference(this,
                    gymConfig.getChain_ID());

        // Making call to service to update and get
        UpdateAppConfigService updateAppConfigService = new UpdateAppConfigService(
                this, this.gymManager);
        // Clears any observers the service already holds, so the handler added next is its only
        // observer. The same pattern is used for every service below.
        if (updateAppConfigService.countObservers() > 0)
            updateAppConfigService.deleteObservers();
        updateAppConfigService.addObserver(new UpdateAppConfigHandler());
        updateAppConfigService.getChainFeatureFromApi(false);
    }

    private void getChainGymsData() {

        // The chain gyms request is flagged as running in GymConstants before it starts.
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
        // Making call to service to update and get
        ChainGymsService chainGymsService = new ChainGymsService(this);
        if (chainGymsService.countObservers() > 0)
            chainGymsService.deleteObservers();

        // Sends four empty strings as its arguments and adds no observer, since its completion is
        // picked up by readChainGymsListAsyncListener.
        chainGymsService.getChainGymFromApi("", "", "", "");
    }

    /**
     * Saves the chain id again before promotions are requested for the chain id read back from
     * preferences; the reply goes to UpdatePromotionsDataHandler.
     */
    private void getPromotionsData() {
        if (!Preferences.isAggregateApp(this))
            Preferences.saveCurrentChainIDToPreference(this,
                    gymConfig.getChain_ID());

        // Making call to service to update and get
        PromotionsService promotionsService = new PromotionsService(this, gymManager);
        if (promotionsService.countObservers() > 0)
            promotionsService.deleteObservers();
        promotionsService.addObserver(new UpdatePromotionsDataHandler());
        promotionsService.getPromotionsDataFromAPI(Preferences
                .getCurrentChainIDFromPreference(this));
    }

    /**
     * Requests home screen images for the stored chain id; the reply goes to
     * HomescreenImagesDataHandler, which starts the splash countdown.
     */
    private void getHomescreenImages() {

        if (!Preferences.isAggregateApp(this))
            Preferences.saveCurrentChainIDToPreference(this,
                    gymConfig.getChain_ID());

        // Making call to service to update and get
        HomescreenImagesService homescreenImagesService = new HomescreenImagesService(
                this);
        if (homescreenImagesService.countObservers() > 0)
            homescreenImagesService.deleteObservers();
        homescreenImagesService.addObserver(new HomescreenImagesDataHandler());
        homescreenImagesService
                .getHomescreenImages(Preferences
                        .getCurrentChainIDFromPreference(SplashScreenActivity.this));
    }

    /**
     * Fetches gymManager lazily because this can be reached before the field is set. When the
     * chain has exactly one gym, that gym is stored as selected before location features are
     * requested.
     */
    private void getLocationFeaturesData() {
        if (gymManager == null)
            gymManager = GymManager.getInstance(instance);

        RealmMasterDao realmGymManager = RealmMasterDao.getInstance();
        List<RealmGym> gyms = realmGymManager.getAllGyms(Preferences
                .getCurrentChainIDFromPreference(this));
        if (gyms != null && gyms.size() == 1) {
            Preferences.setSelectedGymIDInPreference(this, gyms.get(0).getId());
        }
        // Making call to service to update and get
        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(
                this, gymManager);
        if (updateLocationConfigService.countObservers() > 0)
            updateLocationConfigService.deleteObservers();
        // Adds no observer; startup continues when the location features broadcast arrives.
        updateLocationConfigService.getupdatedLocationConfigFromAPI(false);
    }

    /**
     * Uses the GymManager singleton directly rather than the field, and continues through the home
     * tiles broadcast rather than an observer.
     */
    private void getHomeTilesData() {
        GetHomeTilesFromAPIService getHomeTilesFromAPIService = new GetHomeTilesFromAPIService(
                this, GymManager.getInstance(this));

        if (getHomeTilesFromAPIService.countObservers() > 0)
            getHomeTilesFromAPIService.deleteObservers();
        getHomeTilesFromAPIService.getupdatedHomeTilesFromAPI();
    }

    /**
     * Event categories are requested for the gym selected in preferences, which checkforFavorite
     * or getLocationFeaturesData has just stored.
     */
    private void getEventCategoriesListFromAPI() {
        EventCategorySubcategoryAPIService eventCategoryListService = new EventCategorySubcategoryAPIService(
                this);
        if (eventCategoryListService.countObservers() > 0)
            eventCategoryListService.deleteObservers();
        eventCategoryListService.addObserver(new eventCategoryListHandler());
        eventCategoryListService.getEventCategories(Preferences
                .getSelectedGymIDFromPreference(this));
    }

    /**
     * Last request of the standard chain; its handler opens the default home page.
     */
    private void getGymContactInfoFromAPI() {

        GymContactInfoService mGymContactInfoService = new GymContactInfoService(
                this,
                Preferences.getSelectedGymIDFromPreference(instance));
        if (mGymContactInfoService.countObservers() > 0)
            mGymContactInfoService.deleteObservers();
        mGymContactInfoService.addObserver(new GymContactInfoDataHandler());
        mGymContactInfoService.getGymContactInfo();

    }

    @Override
    public void onStart() {
        super.onStart();
        // CountDownTimer.start begins the full duration again, so a countdown cancelled in onStop
        // runs from zero after the user returns.
        if (countDownTimer != null)
            countDownTimer.start();

        // The four receivers are registered here and unregistered in onStop, so a completion
        // broadcast sent while the screen is stopped is not handled by them.
        this.registerReceiver(readChainFeaturesAsyncListener, new IntentFilter(
                "read_chainfeatures_async_completed"));
        this.registerReceiver(readChainGymsListAsyncListener, new IntentFilter(
                "read_chain_gyms_async_task_finished"));
        this.registerReceiver(readLocationFeaturesAsyncListener, new IntentFilter(
                "read_location_features_async_completed"));
        this.registerReceiver(readHomeTilesAsyncListener, new IntentFilter(
                "read_hometiles_async_completed"));

        String flurryKey = GymConfig.getInstance().getFlurry_product_key();
        // A Flurry session is only opened when a product key is configured; location reporting is
        // turned off first.
        if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
            FlurryAgent.setReportLocation(false);
            FlurryMetricsController.startSession(this, flurryKey);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A countdown stopped with the screen starts again from its beginning in onStart, so its
        // dialog or next screen never comes up on a screen the user has left.
        if (countDownTimer != null)
            countDownTimer.cancel();

        unregisterReceiver(readChainFeaturesAsyncListener);

        unregisterReceiver(readChainGymsListAsyncListener);

        unregisterReceiver(readLocationFeaturesAsyncListener);

        unregisterReceiver(readHomeTilesAsyncListener);

        FlurryMetricsController.endFlurrySession(this);
    }

    // Handler methods
    protected class UpdateAppConfigHandler implements Observer {

        /**
         * Left empty; the chain features step is resumed by readChainFeaturesAsyncListener
         * instead.
         */
        @Override
        public void update(Observable observable, Object data) {


        }

    }

    private class GymContactInfoDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // Aggregate apps stop here without redirecting; others go to the default home page,
            // passing the progress bar so it can be handled there.
            if (Utilities.currentActivity == instance) {
                if ( !Preferences.isAggregateApp(SplashScreenActivity.this) )
                    DefaultScreensUtil.redirectToDefaultHomePage(SplashScreenActivity.this, gymConfig, progressBar);

            }
        }
    }

    private class UpdatePromotionsDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // Continues to home screen images only if this screen is still the current one.
            if (Utilities.currentActivity == instance) {
                getHomescreenImages();
            }
        }
    }

    private class HomescreenImagesDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            if (Utilities.currentActivity == instance) {
                // Standard apps wait for the splash countdown; the empty value marks it as a
                // startup timer and false means no rate dialog.
                if (!Preferences.isAggregateApp(SplashScreenActivity.this)) {
                    SplashScreenActivity.this.startTimer(
                            GymConstants.MILLIS_IN_FUTURE_SPLASH,
                            GymConstants.INTERVAL_SPLASH, false, "");
                } else {
                    // Aggregate apps skip the countdown and go straight to gym selection, provided
                    // the current chain has at least one stored gym.
                    RealmMasterDao realmGymManager = RealmMasterDao.getInstance();

                    List<RealmGym> gyms = realmGymManager.getAllGyms(Preferences
                            .getCurrentChainIDFromPreference(SplashScreenActivity.this));

                    if (gyms != null && gyms.size() > GymConstants.ZERO) {
                        checkforFavorite(gyms);
                    }
                }
            }

        }
    }

    private class eventCategoryListHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // Continues to the gym contact info request only while this screen is still current.
            if (Utilities.currentActivity == instance) {
                getGymContactInfoFromAPI();

            }
        }
    }

    /**
     * Hides the spinner only if it is showing, so calling it twice or before initActivity does no
     * harm.
     */
    private void dismissProgressBar() {
        if (progressBar != null) {
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the current version code first, so on later launches checkForUpdate compares versions
     * instead of treating the run as a first run.
     */
    private void showRateAlertDialog(final Context mContext)
            throws Exception {
        Preferences.saveVersion(Utilities.getAppVersionCode(mContext),
                mContext);

        String brandName = gymConfig.getChain_name();
        // Falls back to the current chain name with underscores turned into spaces, for example
        // "big_gym" becomes "big gym".
        if (TextUtils.isEmpty(brandName))
            brandName = gymConfig.getCurrentChainName().replace("_", " ");
        final String finalBrandName = brandName;

        // The package name used for the store link comes from the package manager.
        final String appPackageName = getPackageManager().getPackageInfo(
                getPackageName(), GymConstants.ZERO).packageName;

        final String content = new StringBuilder().append(finalBrandName)
                .append(" ")
                .append(getResources().getString(R.string.feedback_flow_content))
                .toString();

        // Each button also rewrites the launch counters. Feedback and store rating store
        // TOTAL_APP_LAUNCH and UPGRADE_LAUNCH_NUMBER, while ask-me-later stores ASK_ME_LATER_COUNT
        // and zero.
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int position) {
                // The splash is finished before the feedback screen opens, so startup does not go
                // on behind it.
                finish();
                startFeedBackActivity(mContext);
                setLaunchCountInPreference(TOTAL_APP_LAUNCH,
                        UPGRADE_LAUNCH_NUMBER, mContext);
            }

            @Override
            public void onNeutralClick(int position) {
                // Ask-me-later resumes normal startup through gym selection.
                onNewIntent(getIntent());
                setLaunchCountInPreference(GymConstants.ASK_ME_LATER_COUNT,
                        GymConstants.ZERO, mContext);
                Utilities.getAppVersionCode(mContext);
            }

            @Override
            public void onNegativeClick(int position) {
                // Startup resumes in onActivityResult once the store screen returns.
                startPlayRater(appPackageName);
                setLaunchCountInPreference(TOTAL_APP_LAUNCH,
                        UPGRADE_LAUNCH_NUMBER, mContext);
            }
        };

        new AlertDialogController(mContext, listener).showAlertDialog("",
                content, getResources().getString(
                        R.string.feedback_flow_contact_us),
                getResources().getString(R.string.feedback_flow_play),
                getResources().getString(R.string.feedback_flow_ask_me_later),
                0, false);
    }

    private void startFeedBackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tries the store app URI first; if no activity can handle it, the ActivityNotFoundException
     * leads to the same page as a web URL.
     */
    private void startPlayRater(String appPackageName) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName));
            startActivityForResult(rateIntent, REQ_CODE);
        } catch (ActivityNotFoundException anfe) {
            Intent rateIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivityForResult(rateIntent, REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the rating request resumes startup; other results go to the base class.
        if (requestCode == REQ_CODE) {
            onNewIntent(getIntent());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reads the saved version code into the field that checkVersionCodeDiffrence also uses. Zero
     * means no version has been saved yet, which is checked against the first-run launch count.
     */
    private void checkForUpdate() {
        // Get saved version code
        versionCodePreference = Preferences.getVersionCodeFromPreference(instance);
        // Check for first run or upgrade
        if (versionCodePreference == GymConstants.ZERO) {
            // First run
            long launchCount = Preferences.getLaunchCount(instance);
            app_launched(instance, GymConstants.APP_LAUNCH_COUNT, launchCount);

        } else {
            // Compare with current version code
            checkVersionCodeDiffrence();
        }

    }

    /**
     * check whether user installs the new version after update or not
     *
     */
    private void checkVersionCodeDiffrence() {
        // A higher installed version than the saved one means an upgrade, which uses the separate
        // upgrade launch counter.
        if (Utilities.getAppVersionCode(instance) > versionCodePreference) {
            long updateLaunchCount = Preferences.getUpdatedLaunch(instance);
            // When the upgrade counter is above its limit, the upgrade launch number is reset to
            // zero and the counter is read again before the comparison.
            if (updateLaunchCount > GymConstants.UPDATE_APP_LAUNCH_COUNT) {

                Preferences.setUpgradeLaunchNumber(instance, GymConstants.ZERO);
                updateLaunchCount = Preferences.getUpdatedLaunch(instance);
            }
            app_launched(instance, GymConstants.UPDATE_APP_LAUNCH_COUNT,
                    updateLaunchCount);

        } else {
            long launchCount = Preferences.getLaunchCount(instance);
            app_launched(instance, GymConstants.APP_LAUNCH_COUNT, launchCount);
        }
    }

    /**
     * Shows the rate prompt only when the launch count exactly equals the threshold. For example,
     * a threshold of 5 with count 5 prompts, while counts 4 or 6 continue startup.
     */
    public void app_launched(Context mContext, int launchNumber,
                             long launchCount) {

        String defaultScreen = DefaultScreensUtil
                .getSavedDefaultScreenFromPreference(this);

        // Users whose default screen is the member card never get the prompt.
        if (launchCount == launchNumber
                && (!defaultScreen.equalsIgnoreCase("MemberCard"))) {
            startTimer(GymConstants.MILLIS_IN_FUTURE_RATE_DIALOG,
                    GymConstants.INTERVAL_RATE_DIALOG, true, "");
        } else {
            onNewIntent(getIntent());

        }
    }

    /**
     * An empty value marks a startup countdown that either shows the rate dialog or continues the
     * feedback check. Any other value is a notification message passed to startNotificationViews.
     */
    private void startTimer(long millissInFuture, long countDownInterval,
                              final boolean rateDialog, final String value) {
        countDownTimer = new CountDownTimer(millissInFuture,
                countDownInterval) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Nulled on finish so onStart does not restart a countdown that has already
                // completed.
                countDownTimer = null;
                // The dialog and navigation are posted to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        boolean isStartupTimer = "".equalsIgnoreCase(value) ? true
                                : false;
                        if (isStartupTimer) {
                            if (rateDialog) {
                                dismissProgressBar();
                                try {
                                    showRateAlertDialog(instance);
                                } catch (Exception e) {
                                    FirebaseController.recordException(e);
                                }
                            } else
                                checkFeedbackFlowExist();

                        } else {
                            startNotificationViews(value);
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * Also called directly with the launch intent to continue startup. A "notification" extra
     * takes the notification countdown path; otherwise standard apps move on to gym selection when
     * the current chain has stored gyms.
     */
    @Override
    public void onNewIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        // For intent notification
        if (extras != null && extras.containsKey("notification")) {
            String message = extras.getString("notification");
            startTimer(GymConstants.MILLIS_IN_FUTURE_NOTIFICATION,
                    GymConstants.INTERVAL_NOTIFICATION, false, message);

        }
        // get gyms from realm
        else {

            // With no stored gyms nothing further is started here.
            if (!Preferences.isAggregateApp(this)) {
                List<RealmGym> gyms = RealmMasterDao.getInstance()
                        .getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
                if (gyms != null && gyms.size() > GymConstants.ZERO) {
                    checkforFavorite(gyms);
                }
            }

        }
    }

    /**
     * Resets both stored notification counters to "0" before deciding whether to open the
     * notifications list.
     */
    private void startNotificationViews(String message) {
        FileUtil.saveStringsToFile(String.valueOf(GymConstants.ZERO),
                "notificationnumber", instance);
        FileUtil.saveStringsToFile(String.valueOf(GymConstants.ZERO),
                "adminNotificationNumber", instance);

        // Only the exact message "NotificationMessage", ignoring case, leaves the splash for the
        // notifications screen.
        if ("NotificationMessage"
                .equalsIgnoreCase(message)) {
            Intent intent = new Intent(instance, NotificationsActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Writes both launch counters together; the first argument becomes the launch number and the
     * second the upgrade launch number.
     */
    private void setLaunchCountInPreference(final int thresHoldValue,
                                            final int upGradeThresHoldValue, Context mContext) {
        Preferences.setLaunchNumber(mContext, thresHoldValue);
        Preferences
                .setUpgradeLaunchNumber(mContext, upGradeThresHoldValue);
    }

    /**
     * Chooses how startup leaves the gym-selection step; any exception is recorded to Firebase and
     * startup stops there.
     */
    private void checkforFavorite(List<RealmGym> gymsList) {
        try {
            // The retention login path needs all of these: login on download enabled, a brand id
            // equal to "retention_people", and a first run. It then selects the first gym and
            // hands off to the login service.
            if (gymConfig.isLogin_flow_enabled_on_download() && (gymConfig.getBrandID() != null && !gymConfig.getBrandID().equals("")) && gymConfig.getBrandID().equals("retention_people") && Preferences.isFirstTime(instance)) {
                dismissProgressBar();
                Preferences.setSelectedGymIDInPreference(this, gymsList.get(GymConstants.ZERO).getId());
                new TRPLoginService(instance);

            } else {
                // A single gym, or a previously selected one, is opened directly;
                // otherwise the user picks a location.
                if (gymsList != null
                        && (gymsList.size() == 1 || (lastSelectedGymID != null && !lastSelectedGymID
                        .isEmpty()))) {
                    // Saves the chain name before a gym is opened directly.
                    Preferences.setCurrentChainName(this,
                            gymConfig.getCurrentChainName());
                    RealmGym gym = gymsList.get(0);
                    // Looks for the last selected gym, defaulting to the first. With gyms [A, B,
                    // C] and last id "B", B is chosen; with last id "Z", A stays chosen.
                    if (lastSelectedGymID != null && gymsList.size() > 1) {
                        for (int i = 0; i < gymsList.size(); i++) {
                            if (gymsList.get(i).getId()
                                    .equals(lastSelectedGymID)) {
                                gym = gymsList.get(i);
                                break;
                            }
                        }
                    }

                    Preferences.setSelectedGymIDInPreference(instance,
                            gym.getId());
                    // Opening a gym directly continues with location features, so the location
                    // picker below is skipped.
                    getLocationFeaturesData();
                    return;
                }
                // Several gyms and no previous choice send the user to the location picker.
                dismissProgressBar();
                Intent intent = new Intent(instance, LocationActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    private void dismissDialog(AlertDialog dialog) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Must run before initialServices, since it fills gymManager, gymConfig and lastSelectedGymID,
     * which the request steps read.
     */
    private void initActivity() {
        GymManager.packageName = instance.getApplicationInfo().packageName;
        gymManager = GymManager.getInstance(instance);
        gymConfig = GymConfig.getInstance();
        GymConstants.key = "FIRST_TIME";

        lastSelectedGymID = Preferences
                .getLastSelectedGymIDFromPreference(instance);

        FileUtil.setLanguageToFiles(instance);
        splashMainLayout = (RelativeLayout) findViewById(R.id.splash_screen_main_layout);
        // Applies the default background first, so a dynamic launch screen set up next can
        // override it.
        splashMainLayout.setBackgroundColor(backgroundColor);

        setupDynamicLaunchScreen();
        progressBar = (ProgressBar) findViewById(R.id.splashProgress);
        progressBar = ProgressBarController
                .generateCustomProgressBar(progressBar);
        // The spinner stays hidden under tests.
        if (!TestUtil.isRunningTest()) {
            progressBar.setVisibility(View.VISIBLE);
        }


        // Points the app at the QA or production environment according to the stored development
        // setting before any request is made.
        if(Preferences.isCurrentDevelopmentSettingsInQA(this)){
            ToggleProductionQAController.setCurrentEnvironmentToQA(this);
        }else {
            ToggleProductionQAController.setCurrentEnvironmentToProduction(this);
        }

    }

    private void subscribeOrUnsubscribeAWSTopic(String chainName, String gymId, boolean shouldSubscribe) {
        // Passes the chain name and gym id as a two-element topic array.
        PushNotificationUtil.subscribeOrUnsubscribeAWSTopic(this, new String[]{chainName, gymId}, shouldSubscribe);
    }

    /**
     * Changes the splash only when the dynamic launch screen is enabled and its image URL is not
     * empty. It then sets the toolbar and status bar colors, the background color and the centered
     * image.
     */
    private void setupDynamicLaunchScreen() {
        boolean dynamicScreenToggle = Preferences.isDynamicLaunchScreenEnabled(this);
        String dynamicScreenImageUrl = Preferences.getDynamicLaunchScreenImageUrl(this);
        int SplashScreenDynamicBackgroundColor = Preferences.getSplashScreenDynamicBackgroundColor(this);
        int toolbarColor = Preferences.getDynamicLaunchScreenToolbarColor(this);

        if (dynamicScreenToggle && !dynamicScreenImageUrl.equals("")) {
            setBlankToolbar();
            ToolbarUtil.setStatusbarcolorToBrandcolor(this, toolbarColor);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(toolbarColor));
            splashMainLayout.setBackgroundColor(SplashScreenDynamicBackgroundColor);

            splashImageview = (ImageView) findViewById(R.id.launch_imageview);
            splashImageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            ImageLoadingUtil.displayImage(this, dynamicScreenImageUrl, splashImageview,
                    0, null, 0);
        }

    }

    /**
     * Saved version code read in checkForUpdate; zero until showRateAlertDialog stores a version.
     */
    private int versionCodePreference = 0;


    @Override
    public void refreshScreen() {

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Returning false keeps the back button from going to the home screen from the splash.
        return false;
    }
}
