package com.syterel.com.android.migym.data.preferenceservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's saved state, kept in the default shared preferences: the selected gym and chain, my
 * clubs, logins per gym, launch counts and flags. The bundled app settings that StartUpManager
 * saves there at start-up are read under "setting_" + their name; the My schedule objects are kept
 * in the file myScheduleMap of the "data" directory.
 */
public class Preferences {

    private static final String KEY_IN_APP_UPDATE_INVOCATION_COUNT = "in_app_update_invocation_count";
    /**
     * Keys ending in "_" get the gym id appended, one value per gym. Gym 42 uses "auth_token_42",
     * and a null id gives "auth_token_null".
     */
    private static final String KEY_PREFIX_AUTH_TOKEN = "auth_token_";
    private static final String KEY_PREFIX_EZFACILITY_USER_NAME = "ezfacility_user_name_";
    private static final String KEY_PREFIX_EZFACILITY_PASSWORD = "ezfacility_password_";
    private static final String KEY_SELECTED_EVENT_ID = "selected_event_id";
    private static final String KEY_AUTO_RECOVERY_RETRY_COUNT = "auto_recovery_retry_count";
    private static final String KEY_SELECTED_GYM_ID = "selected_gym_id";
    private static final String KEY_CURRENT_CHAIN_ID = "current_chain_id";
    private static final String KEY_CURRENT_CHAIN_NAME = "current_chain_name";
    private static final String KEY_MY_CLUBS = "my_clubs";
    private static final String KEY_MY_CHAIN_GYM_ID = "my_chain_gym_id";
    private static final String KEY_MY_CHAIN_GYM_TIME = "my_chain_gym_time";
    private static final String KEY_MY_SCHEDULE_SAVED_FROM_SETTINGS = "my_schedule_saved_from_settings";
    /**
     * Full key is prefix + gym id + "_" + notification id, for example
     * "notifications_count_all_7".
     */
    private static final String KEY_PREFIX_NOTIFICATIONS_COUNT = "notifications_count_";
    private static final String KEY_NEW_NOTIFICATION_EXISTS = "new_notification_exists";
    private static final String KEY_IS_FIRST_TIME = "is_first_time";
    private static final String KEY_MEMBERSHIP_USER_ID = "membership_user_id";
    private static final String KEY_MEMBERSHIP_NUMBER = "membership_number";
    private static final String KEY_PREFIX_USER_IMAGE = "user_image_";
    private static final String KEY_DISPLAY_MY_CLUBS_SWIPE_INFO = "display_my_clubs_swipe_info";
    private static final String KEY_SEARCH_SCREEN = "search_screen";
    private static final String KEY_VERSION_CODE = "version_code";
    /**
     * Launch counts are stored as long. Writing them with putInt would make getLong throw
     * ClassCastException.
     */
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_UPGRADE_LAUNCH_COUNT = "upgrade_launch_count";

    /**
     * Written by ToggleProductionQAController.
     */
    private static final String KEY_DEVELOPMENT_SETTINGS_IN_QA = "development_settings_in_qa";

    /**
     * App settings saved by StartUpManager from the bundled settings file.
     */
    private static final String SETTING_AGGREGATE_APP = "setting_aggregate_app";
    /**
     * App settings are all stored as text, even flags and colours, and parsed on each read.
     */
    private static final String SETTING_DYNAMIC_LAUNCH_SCREEN_ENABLED = "setting_dynamic_launch_screen_enabled";
    private static final String SETTING_DYNAMIC_LAUNCH_SCREEN_IMAGE_URL = "setting_dynamic_launch_screen_image_url";
    private static final String SETTING_SPLASH_SCREEN_DYNAMIC_BACKGROUND_COLOR = "setting_splash_screen_dynamic_background_color";
    private static final String SETTING_DYNAMIC_LAUNCH_SCREEN_TOOLBAR_COLOR = "setting_dynamic_launch_screen_toolbar_color";

    /**
     * An aggregate app appends the selected gym's name to this file name.
     */
    private static final String MY_SCHEDULE_FILE_NAME = "myScheduleMap";
    private static final String MY_SCHEDULE_KEY_LOCATION_IDS = "location_ids";
    private static final String MY_SCHEDULE_KEY_INSTRUCTORS = "instructors";
    private static final String MY_SCHEDULE_KEY_EVENTS = "events";

    /**
     * All values share the default preferences with GymConfig and ToggleProductionQAController, so
     * key names must not clash across them.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearInAppUpdateInvocationCountInPreference(Context context) {
        getPreferences(context).edit().remove(KEY_IN_APP_UPDATE_INVOCATION_COUNT).apply();
    }

    // Logins per gym

    /**
     * @return the API auth token of the member logged in at the gym, "" when none
     */
    public static String getAuthToken(Context context, String gymId) {
        return getPreferences(context).getString(KEY_PREFIX_AUTH_TOKEN + gymId, "");
    }

    public static void saveAuthToken(Context context, String gymId, String authToken) {
        getPreferences(context).edit().putString(KEY_PREFIX_AUTH_TOKEN + gymId, authToken).apply();
    }

    /**
     * @return the EZFacility user name saved for the gym, "" when none
     */
    public static String getEZFacilityUserName(Context context, String gymId) {
        return getPreferences(context).getString(KEY_PREFIX_EZFACILITY_USER_NAME + gymId, "");
    }

    /**
     * @return the EZFacility password saved for the gym, "" when none
     */
    public static String getEZFacilityUserPassword(Context context, String gymId) {
        return getPreferences(context).getString(KEY_PREFIX_EZFACILITY_PASSWORD + gymId, "");
    }

    public static void saveEZFacilityUser(Context context, String gymId, String userName, String password) {
        // Both values go in one edit, so a reader never sees the user name without the password.
        getPreferences(context).edit()
                .putString(KEY_PREFIX_EZFACILITY_USER_NAME + gymId, userName)
                .putString(KEY_PREFIX_EZFACILITY_PASSWORD + gymId, password)
                .apply();
    }

    /**
     * Takes gymId before context, unlike most methods here.
     */
    public static void clearEZFacilityUserFromPreference(String gymId, Context context) {
        getPreferences(context).edit()
                .remove(KEY_PREFIX_EZFACILITY_USER_NAME + gymId)
                .remove(KEY_PREFIX_EZFACILITY_PASSWORD + gymId)
                .apply();
    }

    public static int getAutoRecoveryRetryCount(Context context) {
        // 0 when never set.
        return getPreferences(context).getInt(KEY_AUTO_RECOVERY_RETRY_COUNT, 0);
    }

    public static void setAutoRecoveryRetryCount(int retryCount, Context context) {
        getPreferences(context).edit().putInt(KEY_AUTO_RECOVERY_RETRY_COUNT, retryCount).apply();
    }

    // Selected event, gym and chain

    /**
     * @return the id of the event opened last, "-1" when none
     */
    public static String getSelectedEventIDFromPreference(Context context) {
        return getPreferences(context).getString(KEY_SELECTED_EVENT_ID, "-1");
    }

    public static void setSelectedEventIdToPreference(Context context, String eventId) {
        getPreferences(context).edit().putString(KEY_SELECTED_EVENT_ID, eventId).apply();
    }

    /**
     * @return the selected gym's id, "0" when no gym is selected
     */
    public static String getSelectedGymIDFromPreference(Context context) {
        // Same key as getLastSelectedGymIDFromPreference, but "0" stands for none here and null
        // there.
        return getPreferences(context).getString(KEY_SELECTED_GYM_ID, "0");
    }

    public static void setSelectedGymIDInPreference(Context context, String gymId) {
        getPreferences(context).edit().putString(KEY_SELECTED_GYM_ID, gymId).apply();
    }

    /**
     * The gym selected when the app last ran, which the next start opens again.
     *
     * @return the selected gym's id, null when no gym is selected
     */
    public static String getLastSelectedGymIDFromPreference(Context context) {
        // null lets the start tell "never selected" apart from a stored id.
        return getPreferences(context).getString(KEY_SELECTED_GYM_ID, null);
    }

    /**
     * @param gymId the gym to open at the next start; null clears the selection
     */
    public static void setLastSelectedGymIDToPreference(Context context, String gymId) {
        if (gymId == null) {
            // After removal getSelectedGymIDFromPreference gives "0" and
            // getLastSelectedGymIDFromPreference gives null.
            getPreferences(context).edit().remove(KEY_SELECTED_GYM_ID).apply();
        } else {
            setSelectedGymIDInPreference(context, gymId);
        }
    }

    /**
     * @return the current chain's id, "" when none
     */
    public static String getCurrentChainIDFromPreference(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_CHAIN_ID, "");
    }

    public static void saveCurrentChainIDToPreference(Context context, String chainId) {
        getPreferences(context).edit().putString(KEY_CURRENT_CHAIN_ID, chainId).apply();
    }

    /**
     * @return the current chain's name as the API knows it (words joined by "_"), "" when none
     */
    public static String getCurrentChainName(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_CHAIN_NAME, "");
    }

    public static void setCurrentChainName(Context context, String chainName) {
        getPreferences(context).edit().putString(KEY_CURRENT_CHAIN_NAME, chainName).apply();
    }

    /**
     * The chain the app was showing before a push notification arrived: the saved current chain
     * name, which the notification handlers compare with the chain of the push.
     */
    public static String getPreviousChainNameFromPreference(Context context) {
        // Reads the same key as getCurrentChainName. It gives the previous chain only until the
        // new chain's name is saved.
        return getCurrentChainName(context);
    }

    /**
     * @return true for an app that serves many chains, where the user picks the chain by picking a
     * gym (app setting "aggregate_app")
     */
    public static boolean isAggregateApp(Context context) {
        // Boolean.parseBoolean takes only "true", any case. "1" or "yes" count as false.
        return Boolean.parseBoolean(getPreferences(context).getString(SETTING_AGGREGATE_APP, "false"));
    }

    public static boolean isCurrentDevelopmentSettingsInQA(Context context) {
        return getPreferences(context).getBoolean(KEY_DEVELOPMENT_SETTINGS_IN_QA, false);
    }

    // My clubs

    /**
     * @return the saved clubs, JSON objects joined by "///"; "" when none
     */
    public static String getMyClubsFromPreference(Context context) {
        // A club's JSON must not hold "///", or splitting on it breaks the list.
        return getPreferences(context).getString(KEY_MY_CLUBS, "");
    }

    public static void saveMyClubsToPreference(Context context, String myClubs) {
        getPreferences(context).edit().putString(KEY_MY_CLUBS, myClubs).apply();
    }

    public static void clearMyClubsFromPreference(Context context) {
        getPreferences(context).edit().remove(KEY_MY_CLUBS).apply();
    }

    /**
     * Saves the gym whose config was loaded last, with the time it was chosen in milliseconds.
     */
    public static void saveMyChainGymId(Context context, String gymId, String timeInMillis) {
        // The time is saved as text; no check is made that it is a number.
        getPreferences(context).edit()
                .putString(KEY_MY_CHAIN_GYM_ID, gymId)
                .putString(KEY_MY_CHAIN_GYM_TIME, timeInMillis)
                .apply();
    }

    /**
     * @return the gym saved by saveMyChainGymId, "" when none
     */
    public static String getMyChainGymId(Context context) {
        return getPreferences(context).getString(KEY_MY_CHAIN_GYM_ID, "");
    }

    public static boolean shouldDisplayMyClubsListSwipeInfo(Context context) {
        return getPreferences(context).getBoolean(KEY_DISPLAY_MY_CLUBS_SWIPE_INFO, true);
    }

    public static void setDisplayMyClubsListSwipeInfo(boolean display, Context context) {
        getPreferences(context).edit().putBoolean(KEY_DISPLAY_MY_CLUBS_SWIPE_INFO, display).apply();
    }

    // My schedule

    /**
     * The My schedule objects are kept in one file; an aggregate app keeps one file per gym name.
     */
    private static File getMyScheduleFile(Context context) {
        // getDir makes the private directory when it is missing.
        File directory = context.getDir("data", Context.MODE_PRIVATE);
        if (isAggregateApp(context)) {
            // In an aggregate app the file follows the selected gym's name. Another selection or a
            // renamed gym reads another file, and a gym not stored gives plain "myScheduleMap".
            RealmGym realmGym = RealmMasterDao.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
            String gymName = realmGym != null ? realmGym.getName() : "";
            return new File(directory, MY_SCHEDULE_FILE_NAME + gymName);
        }
        return new File(directory, MY_SCHEDULE_FILE_NAME);
    }

    /**
     * @return true when My schedule objects are saved (an emptied file counts as none)
     */
    public static boolean doesMyScheduleSettingsExist(Context context) {
        // A missing file has length 0 too, so missing and emptied both count as none.
        return getMyScheduleFile(context).length() > 0;
    }

    /**
     * @return the favourite gyms ("location_ids"), instructors ("instructors") and classes
     * ("events"), or null when they cannot be read
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String[]> getMyScheduleObjects(Context context) {
        // Java serialization. The unchecked cast does not check the value types, so callers get
        // whatever map was written.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getMyScheduleFile(context)))) {
            return (Map<String, String[]>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // A missing, truncated or unreadable file gives null rather than an exception.
            return null;
        }
    }

    /**
     * @param isFromSettings true when the My schedule settings page saves the objects
     */
    public static void setMyScheduleObjects(Context context, ArrayList<String> locationIds, ArrayList<String> instructors,
                                            ArrayList<String> events, boolean isFromSettings) {
        HashMap<String, String[]> myScheduleObjects = new HashMap<>();
        // Each list is stored as a String array. A null list throws NullPointerException before
        // the file is opened.
        myScheduleObjects.put(MY_SCHEDULE_KEY_LOCATION_IDS, locationIds.toArray(new String[0]));
        myScheduleObjects.put(MY_SCHEDULE_KEY_INSTRUCTORS, instructors.toArray(new String[0]));
        myScheduleObjects.put(MY_SCHEDULE_KEY_EVENTS, events.toArray(new String[0]));
        // FileOutputStream empties the file first. A write that fails midway can leave it empty,
        // which then counts as no settings.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getMyScheduleFile(context)))) {
            out.writeObject(myScheduleObjects);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flag is saved even when writing the file failed.
        getPreferences(context).edit().putBoolean(KEY_MY_SCHEDULE_SAVED_FROM_SETTINGS, isFromSettings).apply();
    }

    /**
     * @return the ids of the gyms in My schedule; empty when none
     */
    public static Set<String> getMySchedulesGymResultIdSet(Context context) {
        // A new set on every call, so callers may change it freely.
        Set<String> gymIds = new HashSet<>();
        if (doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> myScheduleObjects = getMyScheduleObjects(context);
            // An unreadable file or one without "location_ids" gives an empty set.
            if (myScheduleObjects != null && myScheduleObjects.containsKey(MY_SCHEDULE_KEY_LOCATION_IDS)) {
                gymIds.addAll(Arrays.asList(myScheduleObjects.get(MY_SCHEDULE_KEY_LOCATION_IDS)));
            }
        }
        return gymIds;
    }

    // Notifications

    /**
     * Counts one received notification for the gym ("all" for one sent to every gym).
     */
    public static void incrementNotificationsCount(String gymId, String notificationId, Context context) {
        String key = KEY_PREFIX_NOTIFICATIONS_COUNT + gymId + "_" + notificationId;
        SharedPreferences preferences = getPreferences(context);
        // Starts from 0, so the first notification stores 1.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    public static void setNewNotificationExists(Context context, boolean newNotificationExists) {
        getPreferences(context).edit().putBoolean(KEY_NEW_NOTIFICATION_EXISTS, newNotificationExists).apply();
    }

    // Membership

    /**
     * @return true until the first-launch question of the member sign-in has been answered
     */
    public static boolean isFirstTime(Context context) {
        // true until setIsFirstTime(false) is called.
        return getPreferences(context).getBoolean(KEY_IS_FIRST_TIME, true);
    }

    public static void setIsFirstTime(boolean isFirstTime, Context context) {
        getPreferences(context).edit().putBoolean(KEY_IS_FIRST_TIME, isFirstTime).apply();
    }

    /**
     * @return the id of the signed-in member, null when none
     */
    public static String getMemberShipUserIdFromPreference(Context context) {
        return getPreferences(context).getString(KEY_MEMBERSHIP_USER_ID, null);
    }

    public static void setMemberShipUserIdInPreference(Context context, String memberId) {
        getPreferences(context).edit().putString(KEY_MEMBERSHIP_USER_ID, memberId).apply();
    }

    /**
     * @return the member number entered last, null when none
     */
    public static String getMemberShipNumberFromPreference(Context context) {
        return getPreferences(context).getString(KEY_MEMBERSHIP_NUMBER, null);
    }

    public static void saveMemberShipNumberToPreference(Context context, String memberShipNumber) {
        getPreferences(context).edit().putString(KEY_MEMBERSHIP_NUMBER, memberShipNumber).apply();
    }

    /**
     * @return the member's photo on the membership card of the gym, null when none
     */
    public static Bitmap getCurrentUserImage(Context context, String gymId) {
        String image = getPreferences(context).getString(KEY_PREFIX_USER_IMAGE + gymId, null);
        if (image == null) {
            return null;
        }
        // Decoded with the same Base64 flags it was encoded with. decodeByteArray gives null for
        // bytes that are not an image.
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the photo as PNG.
     */
    public static void saveCurrentUserImage(Context context, String gymId, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. The whole image is kept as
        // Base64 text in the preferences.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        getPreferences(context).edit()
                .putString(KEY_PREFIX_USER_IMAGE + gymId, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT))
                .apply();
    }

    // Start-up

    /**
     * @return true when the next start should open the search screen
     */
    public static boolean getSearchScreen(Context context) {
        return getPreferences(context).getBoolean(KEY_SEARCH_SCREEN, false);
    }

    public static void setSearchScreen(boolean searchScreen, Context context) {
        getPreferences(context).edit().putBoolean(KEY_SEARCH_SCREEN, searchScreen).apply();
    }

    /**
     * Saves the app's version code when the rate dialog is shown.
     */
    public static void saveVersion(int versionCode, Context context) {
        getPreferences(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    /**
     * @return the version code saved by saveVersion, 0 when none
     */
    public static int getVersionCodeFromPreference(Context context) {
        // 0 when the rate dialog has never been shown.
        return getPreferences(context).getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * Counts this launch: the saved launch count goes up by one.
     *
     * @return the launch count including this launch
     */
    public static long getLaunchCount(Context context) {
        // Each call counts one more launch. Call it once per launch, or the rate dialog comes
        // early.
        return incrementCount(context, KEY_LAUNCH_COUNT);
    }

    /**
     * Counts this launch after an upgrade: the saved count goes up by one.
     *
     * @return the count of launches since the upgrade, including this one
     */
    public static long getUpdatedLaunch(Context context) {
        return incrementCount(context, KEY_UPGRADE_LAUNCH_COUNT);
    }

    private static long incrementCount(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // Starts from 0, so the first launch gives 1.
        long count = preferences.getLong(key, 0) + 1;
        // The count is returned at once, while apply writes it in the background.
        preferences.edit().putLong(key, count).apply();
        return count;
    }

    public static void setLaunchNumber(Context context, int launchNumber) {
        // The int is widened and stored with putLong, matching the getLong in incrementCount.
        getPreferences(context).edit().putLong(KEY_LAUNCH_COUNT, launchNumber).apply();
    }

    public static void setUpgradeLaunchNumber(Context context, int launchNumber) {
        getPreferences(context).edit().putLong(KEY_UPGRADE_LAUNCH_COUNT, launchNumber).apply();
    }

    // Dynamic launch screen (app settings)

    public static boolean isDynamicLaunchScreenEnabled(Context context) {
        // Only "true", any case, enables it.
        return Boolean.parseBoolean(getPreferences(context).getString(SETTING_DYNAMIC_LAUNCH_SCREEN_ENABLED, "false"));
    }

    /**
     * @return the launch image's URL, "" when none
     */
    public static String getDynamicLaunchScreenImageUrl(Context context) {
        return getPreferences(context).getString(SETTING_DYNAMIC_LAUNCH_SCREEN_IMAGE_URL, "");
    }

    public static int getSplashScreenDynamicBackgroundColor(Context context) {
        // Defaults to white. A malformed stored colour makes Color.parseColor throw
        // IllegalArgumentException.
        return Color.parseColor(getPreferences(context).getString(SETTING_SPLASH_SCREEN_DYNAMIC_BACKGROUND_COLOR, "#FFFFFF"));
    }

    public static int getDynamicLaunchScreenToolbarColor(Context context) {
        // Defaults to black. A malformed stored colour throws like the background colour.
        return Color.parseColor(getPreferences(context).getString(SETTING_DYNAMIC_LAUNCH_SCREEN_TOOLBAR_COLOR, "#000000"));
    }
}
