/*
 * Application subclass that keeps a static reference to itself and, when the process starts, sets
 * up foreground tracking, Firebase, preferences, the Realm database, an on-disk HTTP response
 * cache and the internet connection checker.
 */
package com.syterel.com.android.migym;

import android.content.Context;
import android.net.http.HttpResponseCache;

import androidx.multidex.MultiDexApplication;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.util.RealmUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("ALL")
public class MiGymApplication extends MultiDexApplication {

    private static MiGymApplication context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisers below so that getContext returns this instance to any code
        // they reach; before onCreate runs, getContext returns null.
        context = this;
        Foreground.get(this);
        FirebaseController.initializeFirebase(getApplicationContext());
        Preferences.clearInAppUpdateInvocationCountInPreference(this);
        new RealmUtil().initialiseRealmDB(getApplicationContext());

        /** Enable Local HTTP Response Cache **/
        try {
            // The cache lives in an https folder under the app cache directory and may hold up to
            // 10 MiB, which is 10 × 1024 × 1024 = 10,485,760 bytes.
            File httpCacheDir = new File(context.getCacheDir(), "https");
            long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            LogUtil.i("ContentValues", "HTTP response cache installation failed:" + e);
        }

        InternetConnectionChecker.init(this);
    }

}
