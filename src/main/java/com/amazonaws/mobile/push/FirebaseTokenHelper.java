package com.amazonaws.mobile.push;

import android.content.Context;

import com.syterel.com.android.migym.util.logs.LogUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Firebase Token Helper. Used to retrieve token from device and also used to monitor when the token
 * has been changed and notify all interested parties.
 */
@SuppressWarnings("WeakerAccess,unused")
public class FirebaseTokenHelper {

    private static final String LOG_TAG = FirebaseTokenHelper.class.getSimpleName();

    /**
     * Iterated from new threads in updateFirebaseToken without holding the lock; each loop walks
     * a snapshot, so an observer added meanwhile is told from the next update on.
     */
    private Set<FirebaseTokenUpdateObserver> updateObservers;

    private volatile String deviceToken;

    /**
     * Throws before any Firebase setup when the sender ID is null or empty, so no half-initialised
     * helper exists; the ID is not used past this check.
     */
    public FirebaseTokenHelper(Context context, String firebaseSenderId) {
        if (firebaseSenderId == null || firebaseSenderId.isEmpty()) {
            throw new IllegalArgumentException("Missing Firebase sender ID.");
        }
        FirebaseApp.initializeApp(context);

        // Starts from the token cached in preferences, so the first fetch reports tokenChanged as
        // false when Firebase returns the same value.
        this.deviceToken = PushNotificationPreference.getDeviceToken(context);// ID provided by Firebase Cloud Messaging.

        this.updateObservers = new CopyOnWriteArraySet<FirebaseTokenUpdateObserver>();
    }

    /**
     * Add an update observer. The observer will be notified whenever the registration token is
     * retrieved.
     */
    public synchronized void addTokenUpdateObserver(FirebaseTokenUpdateObserver observer) {
        updateObservers.add(observer);
    }

    /**
     * Firebase Registration Token provided by the Firebase Cloud Messaging service.
     */
    public String getFirebaseToken() {
        return deviceToken;
    }

    /**
     * Initialization for the Firebase Token Helper.
     */
    public void init(Context context) {
        LogUtil.d(LOG_TAG, "Initial App Startup - Ensuring device is registered for Firebase push...");
        updateFirebaseToken(context);
    }

    /**
     * Requests the current token, caches it if it changed and notifies all observers.
     */
    public synchronized void updateFirebaseToken(Context context) {

        // The lock covers only registering the listener; the task completes later, outside it, so
        // two calls can finish in either order.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // Error getting Firebase token
            String errorMessage = "Unable to register with Firebase. ";
            try {
                String token = task.getResult();
                LogUtil.d(LOG_TAG, "Current Firebase Device Token:" + token);
                // A null result throws here and is reported to observers as a failure rather than
                // cached.
                boolean tokenChanged = !token.equals(deviceToken);

                if (tokenChanged) {
                    LogUtil.d(LOG_TAG, "Firebase Device Token changed from: " + deviceToken);
                    deviceToken = token;
                    PushNotificationPreference.saveDeviceToken(context, deviceToken);
                }

                // Observers run on a fresh thread, never on the thread that completed the task, so
                // their callbacks must handle their own threading.
                new Thread(() -> {
                    for (FirebaseTokenUpdateObserver observer : updateObservers) {
                        observer.onFirebaseTokenUpdate(deviceToken, tokenChanged);
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
                errorMessage += e.getMessage();
                LogUtil.e(LOG_TAG, errorMessage, e);
                // Notify all the observers.
                new Thread(() -> {
                    for (FirebaseTokenUpdateObserver observer : updateObservers) {
                        observer.onFirebaseTokenUpdateFailed(e);
                    }
                }).start();
            }
        });
    }


    /**
     * Interested parties can register this as a listener for token updates.
     */
    public interface FirebaseTokenUpdateObserver {

        /**
         * Invoked after a call to {@link #updateFirebaseToken(Context)} has retrieved the token.
         *
         * @param token The current token.
         * @param tokenChanged If the new token is different from the old cached token.
         */
        void onFirebaseTokenUpdate(final String token, final boolean tokenChanged);

        /**
         * An exception is thrown when trying to retrieve the token. In these instances, a manual
         * call to retrieve the token must be done {@link #updateFirebaseToken(Context)}.
         *
         * @param exception The exception that was thrown.
         */
        void onFirebaseTokenUpdateFailed(final Exception exception);
    }
}
