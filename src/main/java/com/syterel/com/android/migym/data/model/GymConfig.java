package com.syterel.com.android.migym.data.model;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.syterel.com.android.migym.MiGymApplication;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;

/**
 * The app's configuration: theme colours, feature flags, chain id and names, push and analytics
 * keys.
 * <p>
 * Each value is looked up by its name: first in the features stored for the selected gym (the
 * location features), then in the features stored for the current chain (the chain-features
 * answer), then in the bundled app settings that StartUpManager saved at start-up. So the
 * singleton always gives the latest answer stored. The chain id and chain name are the ones saved
 * in Preferences.
 */
public class GymConfig {

    private static GymConfig gymConfig;

    private GymConfig() {
    }

    /**
     * The singleton keeps no values. Every getter reads storage again, so a newly stored answer
     * shows at once.
     */
    public static synchronized GymConfig getInstance() {
        if (gymConfig == null) {
            gymConfig = new GymConfig();
        }
        return gymConfig;
    }

    private static Context getContext() {
        // MiGymApplication must have set its context before any getter runs.
        return MiGymApplication.getContext();
    }

    /**
     * @return the value named name, or null when neither the stored features nor the app settings
     * have it
     */
    private String getValue(String name) {
        RealmMasterDao realmMasterDao = RealmMasterDao.getInstance();
        // With no gym selected the id is "0", which finds no gym features, and the lookup moves on
        // to the chain.
        String value = realmMasterDao.getChainFeatures(Preferences.getSelectedGymIDFromPreference(getContext())).get(name);
        if (value == null) {
            // The chain's features fill in what the gym's own features leave out. A gym value
            // always wins.
            value = realmMasterDao.getChainFeatures(getChain_ID()).get(name);
        }
        if (value == null) {
            // Same "setting_" keys as Preferences, saved by StartUpManager.
            value = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("setting_" + name, null);
        }
        return value;
    }

    /**
     * A flag is on for "true" (any case) or "1".
     */
    private boolean isEnabled(String name) {
        String value = getValue(name);
        // "TRUE" and "1" are on. "yes", "0", "" and a missing value are off.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * @return the colour written as "#RRGGBB" or "#AARRGGBB", or defaultColor when none
     */
    private int getColor(String name, int defaultColor) {
        String value = getValue(name);
        // An empty value gives the default. Color.parseColor throws IllegalArgumentException on a
        // malformed value such as "#12".
        return value != null && !value.isEmpty() ? Color.parseColor(value) : defaultColor;
    }

    private String getString(String name, String defaultValue) {
        String value = getValue(name);
        // A stored empty string is returned as it is; only a missing value gives the default.
        return value != null ? value : defaultValue;
    }

    // Chain

    /**
     * @return the current chain's id, "" when none
     */
    public String getChain_ID() {
        return Preferences.getCurrentChainIDFromPreference(getContext());
    }

    /**
     * Saved at once in Preferences; getChain_ID reads it back from there.
     */
    public void chain_ID(String chainId) {
        Preferences.saveCurrentChainIDToPreference(getContext(), chainId);
    }

    /**
     * @return the current chain's name as the API knows it (words joined by "_"), "" when none
     */
    public String getCurrentChainName() {
        return Preferences.getCurrentChainName(getContext());
    }

    public void currentChainName(String chainName) {
        Preferences.setCurrentChainName(getContext(), chainName);
    }

    /**
     * @return the chain's display name ("chain_name"), null when none is configured
     */
    public String getChain_name() {
        return getValue("chain_name");
    }

    /**
     * @return the brand of the chain ("brand_id"), null when none
     */
    public String getBrandID() {
        return getValue("brand_id");
    }

    /**
     * @return true when the current chain has exactly one gym stored
     */
    public boolean isOnlyOneGym() {
        // No gyms, or two and more, give false.
        return RealmMasterDao.getInstance().getAllGymsCount(getChain_ID()) == 1;
    }

    // Theme colours

    public int getBrandColor() {
        return getColor("brand_color", Color.BLACK);
    }

    public int getTheme_text_color() {
        return getColor("theme_text_color", Color.BLACK);
    }

    public int getTheme_tertiary_color() {
        return getColor("theme_tertiary_color", Color.GRAY);
    }

    /**
     * @return the icon colour ("icon_tint_color"); the brand colour when none
     */
    public int getIconTintColor() {
        // Falls back to the brand colour, which itself falls back to black.
        return getColor("icon_tint_color", getBrandColor());
    }

    // Keys

    /**
     * @return the Flurry key ("flurry_product_key"), null when analytics are off
     */
    public String getFlurry_product_key() {
        return getValue("flurry_product_key");
    }

    /**
     * @return the Firebase sender id ("firebase_sender_id"), null when none
     */
    public String getFirebaseSenderID() {
        return getValue("firebase_sender_id");
    }

    /**
     * @return the Mobile Hub ARN of the Android app ("aws_mobilehub_arn_android"), null when none
     */
    public String getAwsMobilehubARNAndroid() {
        return getValue("aws_mobilehub_arn_android");
    }

    /**
     * @return the prefix of the chain's push topics ("aws_sns_topic_prefix"), "" when none
     */
    public String getAwsSnsTopicPrefix() {
        // The push topic names are built after this prefix, so an empty prefix leaves only the
        // channel and gym id.
        return getString("aws_sns_topic_prefix", "");
    }

    /**
     * @return the format of the membership card's barcode ("barcode_type"), null when none
     */
    public String getBarcode_type() {
        return getValue("barcode_type");
    }

    // Chain features

    public boolean isFeedback_flow_enabled() {
        return isEnabled("feedback_flow_enabled");
    }

    public boolean isLogin_flow_enabled_on_download() {
        return isEnabled("login_flow_enabled_on_download");
    }

    public boolean isYoutube_enabled() {
        return isEnabled("youtube_enabled");
    }

    public boolean isAndroidPayEnabled() {
        return isEnabled("android_pay_enabled");
    }

    public boolean isNavigateToHomeTilesEnabled() {
        return isEnabled("navigate_to_home_tiles_enabled");
    }

    public boolean isTimeFilterON() {
        return isEnabled("time_filter_on");
    }

    public boolean isShowInstructorBio() {
        return isEnabled("show_instructor_bio");
    }

    public boolean isClassDurationEnabled() {
        return isEnabled("class_duration_enabled");
    }

    // Location features

    public boolean isLocationFeatureBookingEnabled() {
        // Location features share the lookup order, so a chain-wide value applies to every gym
        // that does not set its own.
        return isEnabled("booking_enabled");
    }

    public boolean isLocationFeatureLoginEnabled() {
        return isEnabled("login_enabled");
    }

    public boolean isLocationFeatureCancellationEnabled() {
        return isEnabled("cancellation_enabled");
    }

    public boolean isLocationFeatureWaitlistEnabled() {
        return isEnabled("waitlist_enabled");
    }

    public boolean isLocationFeatureShowClassSlots() {
        return isEnabled("show_class_slots");
    }

    /**
     * @return how a class's end time is shown ("event_end_time_style"), "" when not configured
     */
    public String getLocationFeatureEventEndTimeStyle() {
        return getString("event_end_time_style", "");
    }
}
