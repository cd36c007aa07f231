package com.amazonaws.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the push state: the Firebase device token, the SNS endpoint ARN, the gym ids whose topics
 * are subscribed and the ids of the notifications already shown.
 */
public class PushNotificationPreference {

    private static final String PREFERENCES_NAME = "push_notification_preferences";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ARN_ENDPOINT_ID = "arn_endpoint_id";
    private static final String KEY_SUBSCRIPTION_SET = "current_subscription_set";
    private static final String KEY_PREFIX_NOTIFICATION_ID = "push_notification_id_";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved Firebase device token, "" when none
     */
    public static String getDeviceToken(Context context) {
        return getPreferences(context).getString(KEY_DEVICE_TOKEN, "");
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        getPreferences(context).edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    /**
     * @return the SNS endpoint ARN of this device, "" when none
     */
    public static String getARNEndpointID(Context context) {
        return getPreferences(context).getString(KEY_ARN_ENDPOINT_ID, "");
    }

    public static void saveARNEndpointID(Context context, String arnEndpointID) {
        getPreferences(context).edit().putString(KEY_ARN_ENDPOINT_ID, arnEndpointID).apply();
    }

    /**
     * @return a copy of the subscribed gym ids; empty when none
     */
    public static Set<String> getCurrentSubscriptionSet(Context context) {
        // Copied because the set from getStringSet must not be modified; edits to it and putting
        // it back may not be saved.
        return new HashSet<>(getPreferences(context).getStringSet(KEY_SUBSCRIPTION_SET, new HashSet<String>()));
    }

    /**
     * Synchronized with the remove below: two read-modify-write calls at once could otherwise each
     * start from the same set and lose one gym id.
     */
    public static synchronized void addGymIdToCurrentSubscriptionSet(Context context, String gymId) {
        Set<String> subscriptionSet = getCurrentSubscriptionSet(context);
        subscriptionSet.add(gymId);
        // A new set instance is put, so the change is stored.
        getPreferences(context).edit().putStringSet(KEY_SUBSCRIPTION_SET, subscriptionSet).apply();
    }

    public static synchronized void removeGymIdFromCurrentSubscriptionSet(Context context, String gymId) {
        Set<String> subscriptionSet = getCurrentSubscriptionSet(context);
        subscriptionSet.remove(gymId);
        getPreferences(context).edit().putStringSet(KEY_SUBSCRIPTION_SET, subscriptionSet).apply();
    }

    /**
     * @return the notification id when it was saved by an earlier delivery, otherwise null
     */
    public static String getPushNotificationId(Context context, String notificationId) {
        // The stored value is the id itself, so any non-null result means this id was saved
        // before.
        return getPreferences(context).getString(KEY_PREFIX_NOTIFICATION_ID + notificationId, null);
    }

    public static void savePushNotificationId(Context context, String notificationId) {
        // One key per id; nothing here removes them, so entries build up with each saved
        // notification.
        getPreferences(context).edit().putString(KEY_PREFIX_NOTIFICATION_ID + notificationId, notificationId).apply();
    }
}
