package com.syterel.com.android.migym.controller;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;

/**
 * Switches the backend environment between production and QA.
 * <p>
 * When the system property {@code migym.api.base.url} is set, it is the base URL of both
 * environments (for example a backend on this machine, "http://127.0.0.1:8080/"); otherwise the
 * URLs in ApiConstants are used.
 */
public class ToggleProductionQAController {

    /**
     * Read each time an environment is set, so a value set at run time takes effect on the next
     * switch.
     */
    private static final String BASE_URL_PROPERTY = "migym.api.base.url";

    /**
     * Read back by Preferences.isCurrentDevelopmentSettingsInQA.
     */
    private static final String KEY_DEVELOPMENT_SETTINGS_IN_QA = "development_settings_in_qa";

    public static void setCurrentEnvironmentToQA(Context context) {
        setCurrentEnvironment(context, true, ApiConstants.MIGYM_API_BASE_URL_QA);
    }

    public static void setCurrentEnvironmentToProduction(Context context) {
        setCurrentEnvironment(context, false, ApiConstants.MIGYM_API_BASE_URL_PRODUCTION);
    }

    /**
     * Points the API calls at the environment's base URL and saves the choice, so the next start
     * picks the same environment.
     */
    private static void setCurrentEnvironment(Context context, boolean isQA, String baseUrl) {
        // With the property set, both environments use its URL, and only isQA and the saved flag
        // tell them apart.
        ApiConstants.MIGYM_API_BASE_URL = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        GymConstants.isQA = isQA;
        // The key must match Preferences.KEY_DEVELOPMENT_SETTINGS_IN_QA. apply writes in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_DEVELOPMENT_SETTINGS_IN_QA, isQA).apply();
    }
}
