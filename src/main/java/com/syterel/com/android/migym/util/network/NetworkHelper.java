package com.syterel.com.android.migym.util.network;

import android.view.View;

import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;

/**
 * Connects a screen to the app's InternetConnectionChecker and shows its offline banner.
 */
public class NetworkHelper {

    /**
     * Registers the listener and shows or hides the banner for the connection as it is now.
     *
     * @return the checker, to be handed back to removeInternetConnectionListener
     */
    public static InternetConnectionChecker setupInternetConnectionListener(InternetConnectionListener listener, View offlineBanner) {
        // InternetConnectionChecker.init must have run first; before that, getInstance() returns
        // null.
        InternetConnectionChecker checker = InternetConnectionChecker.getInstance();
        checker.addInternetConnectionListener(listener);
        // The banner is set now because the listener only hears later changes.
        showOrHideOfflineBanner(offlineBanner, checker.isConnected());
        return checker;
    }

    /**
     * Unregisters the listener. A null checker (the screen never registered) is ignored.
     */
    public static void removeInternetConnectionListener(InternetConnectionListener listener, InternetConnectionChecker checker) {
        if (checker != null) {
            checker.removeInternetConnectionListener(listener);
        }
    }

    /**
     * The banner is shown while offline and hidden while connected.
     */
    public static void showOrHideOfflineBanner(View offlineBanner, boolean isConnected) {
        // GONE rather than INVISIBLE, so the hidden banner leaves no empty space.
        offlineBanner.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }
}
