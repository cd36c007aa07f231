package com.syterel.com.android.migym.util.network.internetlistener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.syterel.com.android.migym.util.network.CheckConnectivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide connectivity watcher. MiGymApplication starts it with init(); screens register an
 * InternetConnectionListener (through NetworkHelper) and are told, on the main thread, each time
 * the default network comes or goes.
 */
public class InternetConnectionChecker {

    private static InternetConnectionChecker instance;

    private final Context context;
    private final List<InternetConnectionListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InternetConnectionChecker(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application context is kept, so the process-wide instance holds on to no activity.
        instance = new InternetConnectionChecker(context.getApplicationContext());
        instance.registerNetworkCallback();
    }

    public static InternetConnectionChecker getInstance() {
        return instance;
    }

    public void addInternetConnectionListener(InternetConnectionListener listener) {
        // A listener added twice (by equals) is kept once, so a screen that registers again is
        // still told only once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeInternetConnectionListener(InternetConnectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        // The system is asked on every call; the last callback result is not remembered.
        return CheckConnectivity.internetOn(context);
    }

    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network used by default is followed. onAvailable is also called right away when
        // such a network exists at registration.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(false);
            }
        });
    }

    /**
     * Network callbacks arrive on a background thread; listeners update views, so they are called
     * on the main thread.
     */
    private void notifyListeners(final boolean isConnected) {
        mainHandler.post(() -> {
            // A copy, so a listener may unregister itself while being told.
            for (InternetConnectionListener listener : new ArrayList<>(listeners)) {
                listener.onInternetConnectionChanged(isConnected);
            }
        });
    }
}
