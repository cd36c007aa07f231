package com.syterel.com.android.migym.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection right now.
 */
public class CheckConnectivity {

    /**
     * Same answer as internetOn(Context).
     */
    public boolean checkNow(Context context) {
        return internetOn(context);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean internetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network. "Connected" means the network can carry
        // traffic, not that a server is reachable.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
