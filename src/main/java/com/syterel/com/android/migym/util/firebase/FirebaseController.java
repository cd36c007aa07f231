package com.syterel.com.android.migym.util.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/**
 * Firebase start-up and the reporting of caught exceptions.
 */
public class FirebaseController {

    private static final String TAG = "FirebaseController";

    /**
     * Initialises the default FirebaseApp from the app's google-services values. Without them
     * Firebase logs that no options were found and stays uninitialised; the app goes on.
     */
    public static void initializeFirebase(Context context) {
        if (FirebaseApp.initializeApp(context) == null) {
            // Logged as info, not error, because running without Firebase is an expected setup.
            Log.i(TAG, "Firebase not initialised: no google-services configuration");
        }
    }

    /**
     * Reports an exception the app caught and went on from. Crash reporting is not part of this
     * build, so it is written to the log.
     */
    public static void recordException(Throwable e) {
        // Logged at error level with the stack trace; nothing is sent off the device.
        Log.e(TAG, "Recorded exception", e);
    }
}
