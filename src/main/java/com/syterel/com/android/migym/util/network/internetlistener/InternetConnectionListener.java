package com.syterel.com.android.migym.util.network.internetlistener;

/**
 * Told by InternetConnectionChecker when the device goes online or offline.
 */
public interface InternetConnectionListener {

    /**
     * This is called on the main thread, so views may be updated here directly.
     */
    void onInternetConnectionChanged(boolean isConnected);
}
