package com.syterel.com.android.migym.util.logs;

import android.content.Context;
import android.util.Log;

/**
 * Logging wrapper over android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Debug log tagged with the simple class name of the given context.
     */
    public static void d(Context context, String message) {
        // The tag follows the class of the context, so messages are grouped by screen in logcat.
        Log.d(context.getClass().getSimpleName(), message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
