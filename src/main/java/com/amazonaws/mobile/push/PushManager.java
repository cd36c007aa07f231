package com.amazonaws.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.sns.SnsService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

/**
 * Registers this device with Amazon SNS under its Firebase token and subscribes it to SNS topics.
 * It observes the FirebaseTokenHelper: a token is registered as the device's SNS platform endpoint
 * when there is none yet or the token changed, and the push state listener is then told. The
 * endpoint ARN and the subscription ARN of each subscribed topic are kept in preferences, so they
 * outlive the process. The SNS calls may throw AmazonClientException.
 */
public class PushManager implements FirebaseTokenHelper.FirebaseTokenUpdateObserver {

    private static final String LOG_TAG = PushManager.class.getSimpleName();
    private static final String PREFERENCES_NAME = "push_manager_preferences";
    private static final String KEY_ENDPOINT_ARN = "endpoint_arn";
    private static final String KEY_PREFIX_SUBSCRIPTION_ARN = "subscription_arn_";
    private static final String SNS_PROTOCOL_APPLICATION = "application";

    /**
     * Told when the device has been registered with SNS (again).
     */
    public interface PushStateListener {
        void onPushStateChange(PushManager pushManager, boolean isEnabled);
    }

    /**
     * One listener for all; each caller that waits for the registration sets its own.
     */
    private static volatile PushStateListener pushStateListener;

    private final Context context;
    private final String platformApplicationArn;
    private final FirebaseTokenHelper firebaseTokenHelper;
    /**
     * Empty until the device is registered; isRegistered only checks for empty.
     */
    private volatile String endpointArn;
    private volatile boolean pushEnabled;

    /**
     * @param platformApplicationArn the SNS platform application the device registers with
     */
    public PushManager(Context context, FirebaseTokenHelper firebaseTokenHelper, String platformApplicationArn) {
        this.context = context;
        this.firebaseTokenHelper = firebaseTokenHelper;
        this.platformApplicationArn = platformApplicationArn;
        // The saved endpoint outlives the process, so a restart with an unchanged token makes no
        // new SNS call.
        this.endpointArn = getPreferences(context).getString(KEY_ENDPOINT_ARN, "");
        // An endpoint is enabled by SNS when it is made
        this.pushEnabled = isRegistered();
        firebaseTokenHelper.addTokenUpdateObserver(this);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setPushStateListener(PushStateListener listener) {
        pushStateListener = listener;
    }

    /**
     * Asks Firebase for the current token; the registration follows in onFirebaseTokenUpdate.
     */
    public void registerDevice(Context context) {
        firebaseTokenHelper.updateFirebaseToken(context);
    }

    /**
     * @return true once the device has an SNS endpoint
     */
    public boolean isRegistered() {
        return !endpointArn.isEmpty();
    }

    @Override
    public void onFirebaseTokenUpdate(String token, boolean tokenChanged) {
        // SNS already has an endpoint for this token, so nothing is sent.
        if (isRegistered() && !tokenChanged) {
            return;
        }
        try {
            // When this throws, endpointArn and the saved values stay as they were and the
            // listener is not told.
            endpointArn = SnsService.createPlatformEndpoint(platformApplicationArn, token);
            getPreferences(context).edit().putString(KEY_ENDPOINT_ARN, endpointArn).apply();
            // The same ARN is also kept in PushNotificationPreference, under its own key and file.
            PushNotificationPreference.saveARNEndpointID(context, endpointArn);
            pushEnabled = true;
            LogUtil.d(LOG_TAG, "Registered with SNS as " + endpointArn);
        } catch (AmazonClientException e) {
            LogUtil.e(LOG_TAG, "Unable to register with SNS.", e);
            return;
        }
        // The listener is static, so only the caller that set it last is told.
        if (pushStateListener != null) {
            pushStateListener.onPushStateChange(this, pushEnabled);
        }
    }

    @Override
    public void onFirebaseTokenUpdateFailed(Exception exception) {
        LogUtil.e(LOG_TAG, "No Firebase token, the device is not registered with SNS.", exception);
    }

    public void setPushEnabled(boolean enabled, Context context) {
        // SNS is changed first, so the local flag changes only when the call does not throw.
        SnsService.setEndpointEnabled(endpointArn, enabled);
        pushEnabled = enabled;
    }

    /**
     * Creates the chain's topic for the channel (prefix + channel name). SNS gives back a topic
     * that exists already, so it is only made when there is none.
     */
    public void createSnsTopicIfNone(String channelName, GymConfig gymConfig) {
        SnsService.createTopic(gymConfig.getAwsSnsTopicPrefix() + channelName);
    }

    public void subscribeToTopic(SnsTopic topic, Context context) {
        // The subscription ARN is saved under a key made from the topic ARN; unsubscribeFromTopic
        // finds it there.
        String subscriptionArn = SnsService.subscribe(topic.getTopicArn(), SNS_PROTOCOL_APPLICATION, endpointArn);
        getPreferences(context).edit().putString(KEY_PREFIX_SUBSCRIPTION_ARN + topic.getTopicArn(), subscriptionArn).apply();
        LogUtil.d(LOG_TAG, "Subscribed to " + topic.getTopicName());
    }

    /**
     * A topic this device has no subscription to is left alone.
     */
    public void unsubscribeFromTopic(SnsTopic topic, Context context) {
        String key = KEY_PREFIX_SUBSCRIPTION_ARN + topic.getTopicArn();
        String subscriptionArn = getPreferences(context).getString(key, null);
        // Null means no saved subscription, so SNS is not called.
        if (subscriptionArn != null) {
            SnsService.unsubscribe(subscriptionArn);
            // The key is removed only after SNS returns; if unsubscribe throws, the subscription
            // stays saved and can be tried again.
            getPreferences(context).edit().remove(key).apply();
            LogUtil.d(LOG_TAG, "Unsubscribed from " + topic.getTopicName());
        }
    }
}
