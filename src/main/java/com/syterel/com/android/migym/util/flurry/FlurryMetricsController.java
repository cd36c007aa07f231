package com.syterel.com.android.migym.util.flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Flurry analytics: the session of a screen and its page-view events.
 */
public class FlurryMetricsController {

    /**
     * Initialises Flurry with the gym's product key (again on each call is harmless) and starts
     * the session of the screen.
     */
    public static void startSession(Context context, String flurryKey) {
        // Logging and uncaught-exception capture are off, so Flurry neither writes to the log nor
        // installs a crash handler.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(false)
                .build(context, flurryKey);
        // Each call here should be paired with endFlurrySession when the screen stops.
        FlurryAgent.onStartSession(context);
    }

    /**
     * Logs that a page was viewed, with its parameters when there are any.
     */
    public static void setupPageViewedMetric(String pageName, Map<String, String> params, Context context) {
        // Only null logs the event without parameters; an empty map takes the other branch.
        if (params == null) {
            FlurryAgent.logEvent(pageName);
        } else {
            FlurryAgent.logEvent(pageName, params);
        }
    }

    /**
     * Ends the session of the screen.
     */
    public static void endFlurrySession(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
