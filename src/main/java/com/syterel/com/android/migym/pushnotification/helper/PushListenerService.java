package com.syterel.com.android.migym.pushnotification.helper;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.amazonaws.mobile.AWSMobileClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;

import org.json.JSONObject;

/**
 * Receives the pushes Amazon SNS sends through Firebase. A push for a location this device is
 * subscribed to, not received before, is counted; while the app is open it is offered in an alert
 * (ForegroundNotificationProcessingActivity), otherwise it is shown as a notification.
 */
public class PushListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // The push payload arrives as a string map and is turned into JSON for the checks below.
        JSONObject pushJSON = PushNotificationUtil.generateJSONObjectFromBundle(remoteMessage.getData());
        // Pushes for unsubscribed locations and repeats are dropped before counting, so they never
        // change the stored count.
        if (!PushNotificationUtil.checkIfSubscribedNotification(pushJSON, this)
                || PushNotificationUtil.didMessageAlreadyReceive(pushJSON, this)) {
            return;
        }
        // Counting happens before the push is shown, so it is counted whether the app is open or
        // not.
        PushNotificationUtil.incrementPushCountInPrefs(pushJSON, this);

        if (PushNotificationUtil.isAppForeGround(this)) {
            Intent intent = new Intent(this, ForegroundNotificationProcessingActivity.class);
            // Both activities read the payload under the background activity's key.
            intent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON, pushJSON.toString());
            // A service has no task of its own, so starting an activity from it needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            PushNotificationUtil.generateNotification(this, pushJSON);
        }
    }

    /**
     * A new token is registered with SNS again through the token helper's observers.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // Before the mobile client exists, nothing is registered here. The token argument itself
        // is not used.
        if (AWSMobileClient.defaultMobileClient() != null) {
            AWSMobileClient.defaultMobileClient().getPushManager().registerDevice(this);
        }
    }
}
