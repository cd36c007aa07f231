package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells whether the app is in the foreground, i.e. whether any of its activities is started. The
 * first get() registers it for the activity lifecycle of the application, which is why
 * MiGymApplication calls it on start.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private int startedActivities = 0;

    public static Foreground get(Context context) {
        // Registration happens only once, and activities started before it are not counted, so
        // this must be called before the first activity starts.
        if (instance == null) {
            instance = new Foreground();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count is used rather than a flag: when one screen opens another, the new one starts
        // before the old one stops, so the count never drops to zero in between.
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
