package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.view.views.ContactUsActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LoginEnabledBarcodeActivity;
import com.syterel.com.android.migym.view.views.MultipleBarcodeActivity;
import com.syterel.com.android.migym.view.views.PromotionsActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Arrays;
import java.util.List;

/**
 * The screen the app opens once the start has loaded the gym: the one the user chose as default
 * screen in the side menu, the home tiles if none was chosen.
 */
public class DefaultScreensUtil {

    public static final String DEFAULT_SCREEN_HOME = "Home";
    public static final String DEFAULT_SCREEN_SCHEDULES = "Schedules";
    public static final String DEFAULT_SCREEN_PROMOTIONS = "Promotions";
    public static final String DEFAULT_SCREEN_CONTACT_US = "ContactUs";
    /**
     * SplashScreenActivity compares the saved name with "MemberCard" (ignoring case) to keep the
     * rate dialog away from the membership card.
     */
    public static final String DEFAULT_SCREEN_MEMBER_CARD = "MemberCard";

    private static final String PREFERENCE_FILE_DEFAULT_SCREEN = "default_screen_preference";
    private static final String KEY_DEFAULT_SCREEN = "default_screen";

    private DefaultScreensUtil() {
    }

    /**
     * Opens the saved default screen and closes the calling (loading) screen.
     *
     * @param activity    the screen that loaded the gym data
     * @param gymConfig   the loaded gym configuration
     * @param progressBar the caller's progress bar, hidden before leaving
     */
    public static void redirectToDefaultHomePage(Activity activity, GymConfig gymConfig, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        // A saved name that no case below matches opens the home tiles.
        Intent intent = new Intent(activity, getDefaultScreenActivity(getSavedDefaultScreenFromPreference(activity)));
        activity.startActivity(intent);
        // Finished so that going back from the default screen leaves the app instead of returning
        // to the loading screen.
        activity.finish();
        // Called right after startActivity and finish so that the fade replaces the default
        // transition for both screens.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * @return the saved default screen name, "Home" until the user picks another one
     */
    public static String getSavedDefaultScreenFromPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE_DEFAULT_SCREEN, Context.MODE_PRIVATE)
                .getString(KEY_DEFAULT_SCREEN, DEFAULT_SCREEN_HOME);
    }

    public static void saveDefaultScreenToPreference(Context context, String defaultScreen) {
        // apply() writes to disk in the background, and a read right after it already sees the new
        // value in memory.
        context.getSharedPreferences(PREFERENCE_FILE_DEFAULT_SCREEN, Context.MODE_PRIVATE).edit()
                .putString(KEY_DEFAULT_SCREEN, defaultScreen).apply();
    }

    /**
     * The names offered in the side menu, in the order shown.
     */
    public static List<String> getAvailableDefaultScreens() {
        // A fixed-size list backed by an array, so callers cannot add or remove entries.
        return Arrays.asList(DEFAULT_SCREEN_HOME, DEFAULT_SCREEN_SCHEDULES, DEFAULT_SCREEN_PROMOTIONS,
                DEFAULT_SCREEN_CONTACT_US, DEFAULT_SCREEN_MEMBER_CARD);
    }

    /**
     * The name a default screen is listed under: the title of its screen.
     */
    public static String getDefaultScreenTitle(Context context, String defaultScreen) {
        // Home, Schedules and Promotions are listed under their constant names, which are not
        // translated.
        switch (defaultScreen) {
            case DEFAULT_SCREEN_CONTACT_US:
                return context.getString(R.string.title_activity_contact_us_activity);
            case DEFAULT_SCREEN_MEMBER_CARD:
                return context.getString(R.string.title_bar_code_login);
            default:
                return defaultScreen;
        }
    }

    private static Class<? extends Activity> getDefaultScreenActivity(String defaultScreen) {
        // The match is exact and case-sensitive; "Home" and any other unmatched value open
        // HomeActivity.
        switch (defaultScreen) {
            case DEFAULT_SCREEN_SCHEDULES:
                return SchedulesActivity.class;
            case DEFAULT_SCREEN_PROMOTIONS:
                return PromotionsActivity.class;
            case DEFAULT_SCREEN_CONTACT_US:
                return ContactUsActivity.class;
            case DEFAULT_SCREEN_MEMBER_CARD:
                // Read when the redirect runs, so the gym configuration already loaded decides
                // which card screen opens.
                return GymConfig.getInstance().isLocationFeatureLoginEnabled()
                        ? LoginEnabledBarcodeActivity.class : MultipleBarcodeActivity.class;
            default:
                return HomeActivity.class;
        }
    }
}
