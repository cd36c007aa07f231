package com.syterel.com.android.migym.pushnotification.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.mobile.push.PushNotificationPreference;
import com.amazonaws.mobile.push.SnsTopic;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.NewsAndInfoActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for filtering, counting, displaying and routing push notifications, and for
 * keeping the device's AWS SNS topic subscriptions in step with the selected locations. gymConfig
 * is loaded lazily on the first subscription call and then reused.
 */
public class PushNotificationUtil {

    protected static GymConfig gymConfig;
    private static final String LOG_TAG = PushNotificationUtil.class.getSimpleName();
    private static final String JSON_KEY_CHAIN_ID = "chainId";
    private static final String JSON_KEY_DEFAULT = "default";
    private static final String JSON_KEY_ALERT = "alert";
    private static final String JSON_KEY_NOTIFICATION_ID = "notificationId";
    private static final String JSON_KEY_PAGE = "page";
    private static final String JSON_KEY_MESSAGE = "message";
    private static final String JSON_KEY_GYM_NAME = "gymName";
    private static final String JSON_KEY_GYM_ID = "gymId";
    private static final String JSON_KEY_IS_AGGREGATE_CHAIN = "isAggregatedChain";
    private static final String JSON_KEY_IS_FROM_QA = "isFromQA";
    private static final String JSON_KEY_TARGET_GYMS = "targetGyms";
    private static final String INTENT_EXTRA_PUSH_JSON = "push_json";
    private static final String DEFAULT_NOTIFICATION_ID = "-1";
    private static final String NOTIFICATION_CHANNEL_ID = "push_notifications";
    /**
     * Topic requests made before the device is registered with SNS, run in order by the one push
     * state listener once it is.
     */
    private static final List<PushManager.PushStateListener> pendingTopicRequests = new ArrayList<>();

    /**
     * Decides whether a received payload should be shown on this device. It returns false when
     * there are no subscriptions at all, when the QA flag does not match the app's current
     * environment, or when a targetGyms list names no subscribed location. A payload with neither
     * isFromQA nor targetGyms passes whenever any subscription exists.
     */
    public static boolean checkIfSubscribedNotification(JSONObject jsonObject,Context mContext){
        Set<String> _currentSubscriptionSet = PushNotificationPreference.getCurrentSubscriptionSet(mContext);
        if (_currentSubscriptionSet == null || _currentSubscriptionSet.isEmpty()){
            // not subscribed to any channel. Hence no notification will be sent at all
            return false;
        }

        if (jsonObject.has(JSON_KEY_IS_FROM_QA)){
            try {
                boolean _isFromQA = jsonObject.getBoolean(JSON_KEY_IS_FROM_QA);
                // The QA flag must match the environment: a QA build accepts only isFromQA=true,
                // and a production build accepts only false. If the flag cannot be read as a
                // boolean, this check is skipped and the message is not rejected here.
                if (Preferences.isCurrentDevelopmentSettingsInQA(mContext) && !_isFromQA){
                    // app is in qa mode and message is for production
                    return false;
                }else if (!Preferences.isCurrentDevelopmentSettingsInQA(mContext) && _isFromQA){
                    // app is in production mode and msg is sent from qa
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has(JSON_KEY_TARGET_GYMS)){
            try {
                JSONArray _targetGyms = jsonObject.getJSONArray(JSON_KEY_TARGET_GYMS);
                // An empty targetGyms array counts as targeting nobody, so the message is dropped.
                // A missing key, by contrast, means the message is not location-restricted.
                if (_targetGyms != null && _targetGyms.length() > 0){
                    boolean targetGymFound = false;
                    //  check if the targeted gym is registered by the current user and add the notification
                    for (int i = 0; i < _targetGyms.length(); i ++){
                        JSONObject _targetGymObject = _targetGyms.getJSONObject(i);
                        // One matching gymId is enough. For example, targets [12, 40] with
                        // subscriptions {40} passes. An entry without gymId throws and drops the
                        // whole message.
                        if (_currentSubscriptionSet.contains(_targetGymObject.getString(JSON_KEY_GYM_ID)))
                        {
                            targetGymFound = true;
                            break;
                        }
                    }
                    if (!targetGymFound){
                        return false;
                    }
                }
                else{
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any malformed target entry rejects the message instead of showing it to
                // everyone.
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if app is running in foreground
     *
     * @return true if app is in foreground
     */
    public static boolean isAppForeGround(Context context) {
        // Defaults to false, so if the foreground tracker fails, the app is treated as
        // backgrounded.
        boolean isForeGround = false;
        try {
            isForeGround = Foreground.get(context).isForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForeGround;
    }

    /**
     * Unsubscribes the previously selected location from its notification topic,
     * unless that location is in the user's schedule gym set.
     * @param _currentActivity
     * @param currentGymId - the location selected before the new one
     */
    public static void removePushSubscriptionOfPreviousLocations(Context _currentActivity, String currentGymId){
        Set<String> _myScheduleGymIDSet = Preferences.getMySchedulesGymResultIdSet(_currentActivity);
        boolean shouldUnsubscribe = true;
        // A location that is also in the user's schedule set stays subscribed, because schedule
        // notifications still depend on it.
        if (!_myScheduleGymIDSet.isEmpty() && _myScheduleGymIDSet.contains(currentGymId)){
            shouldUnsubscribe = false;
        }
        // "0" is treated as "no location selected", so no topic is touched for it.
        if (shouldUnsubscribe && !(currentGymId.equals("0"))){
            subscribeOrUnsubscribeAWSTopic(_currentActivity,currentGymId,false);
        }
    }

    /**
     * Creates a jsonObject using the map attributes
     *
     * @param bundleMap
     * @return
     */
    public static JSONObject generateJSONObjectFromBundle(Map bundleMap) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The display text comes from "default" when that key is present, even if its value is
            // null. Only otherwise is "message" used.
            jsonObject.put(JSON_KEY_ALERT, bundleMap.containsKey(JSON_KEY_DEFAULT) ?
                    bundleMap.get(JSON_KEY_DEFAULT) : bundleMap.get(JSON_KEY_MESSAGE));
            // Optional keys are copied only when present, so has() checks downstream can tell
            // absent keys from empty ones.
            if (bundleMap.containsKey(JSON_KEY_CHAIN_ID)) {
                jsonObject.put(JSON_KEY_CHAIN_ID, bundleMap.get(JSON_KEY_CHAIN_ID));
            }
            if (bundleMap.containsKey(JSON_KEY_GYM_NAME)) {
                jsonObject.put(JSON_KEY_GYM_NAME, bundleMap.get(JSON_KEY_GYM_NAME));
            }
            if (bundleMap.containsKey(JSON_KEY_GYM_ID)) {
                jsonObject.put(JSON_KEY_GYM_ID, bundleMap.get(JSON_KEY_GYM_ID));
            }
            if (bundleMap.containsKey(JSON_KEY_PAGE)) {
                jsonObject.put(JSON_KEY_PAGE, bundleMap.get(JSON_KEY_PAGE));
            }
            if (bundleMap.containsKey(JSON_KEY_NOTIFICATION_ID)) {
                jsonObject.put(JSON_KEY_NOTIFICATION_ID, bundleMap.get(JSON_KEY_NOTIFICATION_ID));
            }
            if (bundleMap.containsKey(JSON_KEY_IS_AGGREGATE_CHAIN)) {
                jsonObject.put(JSON_KEY_IS_AGGREGATE_CHAIN, bundleMap.get(JSON_KEY_IS_AGGREGATE_CHAIN));
            }
            if (bundleMap.containsKey(JSON_KEY_IS_FROM_QA)) {
                jsonObject.put(JSON_KEY_IS_FROM_QA, bundleMap.get(JSON_KEY_IS_FROM_QA));
            }
            if ((bundleMap.containsKey(JSON_KEY_TARGET_GYMS))){
                if (bundleMap.get(JSON_KEY_TARGET_GYMS) != null){
                    // targetGyms arrives as a JSON string in the map and is parsed into a real
                    // array here. If the string is invalid, parsing throws, and the returned
                    // object keeps only the keys copied before that point.
                    String targetGymsJsonString = (bundleMap.get(JSON_KEY_TARGET_GYMS).toString());
                    jsonObject.put(JSON_KEY_TARGET_GYMS,new JSONArray(targetGymsJsonString));
                }
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Increments the notification count for each target gym
     * @param jsonObject
     * @param mContext
     */
    public static void incrementPushCountInPrefs(JSONObject jsonObject,Context mContext){
        try {
            String _notificationID = "";
            // Without a notificationId, counts are recorded under an empty id.
            if (jsonObject.has(JSON_KEY_NOTIFICATION_ID)){
                _notificationID = jsonObject.getString(JSON_KEY_NOTIFICATION_ID);
            }
            if (jsonObject.has(JSON_KEY_TARGET_GYMS)){
                JSONArray _targetGyms = jsonObject.getJSONArray(JSON_KEY_TARGET_GYMS);
                // An empty targetGyms array increments nothing. Only a missing key falls back to
                // the "all" bucket.
                if (_targetGyms.length() > 0){
                    for (int i = 0; i < _targetGyms.length();i++){
                        JSONObject _targetGym = _targetGyms.getJSONObject(i);
                       Preferences.incrementNotificationsCount(_targetGym.getString(JSON_KEY_GYM_ID),_notificationID,mContext);
                    }
                }
            }
                else{
                    // Untargeted messages are counted once under the shared "all" key instead of
                    // per location.
                    Preferences.incrementNotificationsCount("all",_notificationID,mContext);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if the notification is received previously
     *
     * @param jsonObject
     * @param mContext
     * @return
     */
    public static boolean didMessageAlreadyReceive(JSONObject jsonObject, Context mContext) {

        boolean _alreadyReceived = false;
        // "-1" marks a payload with no notificationId. Such payloads are never reported as
        // duplicates.
        String _notificationID = DEFAULT_NOTIFICATION_ID;

        try {
            if (jsonObject.has(JSON_KEY_NOTIFICATION_ID)) {
                _notificationID = jsonObject.getString(JSON_KEY_NOTIFICATION_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A duplicate is detected only when the stored value for this id equals the id itself,
        // meaning it was saved by an earlier delivery.
        if (!_notificationID.equals(DEFAULT_NOTIFICATION_ID)) {
            String _savedPushNotificationID = PushNotificationPreference.getPushNotificationId(mContext, _notificationID);
            if (_notificationID.equals(_savedPushNotificationID)) {
                // notification id already exists
                _alreadyReceived = true;
            }
        }
        // save this notification id.
        PushNotificationPreference.savePushNotificationId(mContext, _notificationID);
        return _alreadyReceived;
    }

    private static final String ALERT_TITLE = "New alert!";
    private static final CharSequence NOTIFICATION_CONTENT_TEXT = "Tap to open notification";

    /**
     * Shows the foreground notification alert dialog
     * @param _msg
     * @param _title
     * @param mContext
     * @param pushJSON
     */
    @SuppressLint("MissingPermission")
    public static void createForegroundNotificationAlert(String _msg, String _title, final Context mContext, final String pushJSON, boolean shallNotify) {

        // Set before the dialog is shown, so the new-notification marker survives whichever button
        // the user picks.
        Preferences.setNewNotificationExists(mContext, true);

        // Both buttons cast mContext to Activity and finish it, so this method requires an
        // Activity context.
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                Intent resultIntent = new Intent(mContext, BackgroundNotificationProcessingActivity.class);
                resultIntent.putExtra(INTENT_EXTRA_PUSH_JSON, pushJSON);
                resultIntent.putExtra("isFromForegroundAlert", false);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The task stack built here is not used to launch anything. Only resultIntent is
                // started directly below.
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                ((Activity) mContext).startActivity(resultIntent);
                ((Activity) mContext).finish();
            }

            @Override
            public void onNegativeClick(int which) {
                /** Just finish the activity. Do nothing. User has denied the alert.**/
                ((Activity) mContext).finish();
            }

            @Override
            public void onNeutralClick(int which) {

            }
        };

        AlertDialogController _dialogController = new AlertDialogController(mContext, alertDialogListener);
        _dialogController.showAlertDialog(_title, _msg, mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no));
    }

    /**
     * Generates push alert/notification. If page is present, will launch the specified page in the alert, regardless of the start location.
     * @param _mContext
     * @param _pushJSON
     */
    public static void generateNotification(Context _mContext, JSONObject _pushJSON) {

        // nextInt(8999) yields 0..8998, so ids fall in 1000..9998. This random id serves as the
        // notify() id and the PendingIntent's request code, so notifications do not replace each
        // other; on Android O and later all of them share one channel.
        int notificationID = new Random().nextInt(8999) + 1000;
        String _alertTitle = _mContext.getString(R.string.app_name);
        String _alertMessage = ALERT_TITLE;

        // Push alert string
        if (_pushJSON.has(JSON_KEY_ALERT)) {
            try {
                _alertMessage = _pushJSON.getString(JSON_KEY_ALERT);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseController.recordException(e);
            }
        }

        // On Android O and later the builder's channel id must match a channel that exists before
        // notify(); the channel is created further down under the same string.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(_mContext, NOTIFICATION_CHANNEL_ID);
        NotificationManager mNotifyManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = R.drawable.push_notification_icon;

        Bitmap largeIcon = BitmapFactory.decodeResource(_mContext.getResources(), R.drawable.icon);

        int startColor = MiGymColorUtil.brandColor();

        // create a pending intent builder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);

        // create a notification intent
        Intent resultIntent = new Intent(_mContext, BackgroundNotificationProcessingActivity.class);
        Bundle bundle = new Bundle();
        // isFromForegroundAlert is true on this path even though the user reaches it by tapping a
        // system notification. The dialog path above sets it to false.
        bundle.putString(INTENT_EXTRA_PUSH_JSON,_pushJSON.toString());

        bundle.putBoolean("isFromForegroundAlert",true);
        resultIntent.putExtras(bundle);

        if (_pushJSON.has(JSON_KEY_PAGE)) {

            // directly open the target notification page
            Bundle _bundle = new Bundle();
            _bundle.putString(INTENT_EXTRA_PUSH_JSON,_pushJSON.toString());
            resultIntent.putExtras(_bundle);
            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(resultIntent);
        } else {
            Preferences.setNewNotificationExists(_mContext, true);

            // In an aggregated app, a message with no chainId opens the splash/home screen instead
            // of the notifications page.
            if (Preferences.isAggregateApp(_mContext) && (!_pushJSON.has(JSON_KEY_CHAIN_ID))) {
                // Application is in aggregated mode and no need to land on notifications page
                // directly go to homepage
                resultIntent = new Intent(_mContext, SplashScreenActivity.class);
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(resultIntent);
            } else {
                // landing to notifications page
                resultIntent.putExtra(INTENT_EXTRA_PUSH_JSON, _pushJSON.toString());
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(resultIntent);
            }
        }

        // Set Pending Intent, once the stack holds the screen the tap opens; each notification
        // keeps its own payload under its own request code.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_ONE_SHOT
                | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Builder
        notificationBuilder.setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setColor(startColor)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setContentTitle(_alertMessage)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(_alertMessage).setSummaryText(_alertTitle))
                .setAutoCancel(true);

        // Channels exist only from Android O. On that path, importance and vibration come from the
        // channel, not from setPriority or setVibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Checked first because creating a channel with the same id again would only update
            // its name and description; the channel is made by the first notification.
            if (mNotifyManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, _alertTitle, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotifyManager.createNotificationChannel(mChannel);
            }
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setContentIntent(notificationPendingIntent);
        } else {
            // Set PendingIntent into Notification

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Grouping under "promo" is applied only before Android O.
                notificationBuilder.setGroup("promo");
            }

            // Before Android O, heads-up display depends on PRIORITY_HIGH. Public visibility shows
            // the full text on the lock screen.
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setContentIntent(notificationPendingIntent);
            mNotifyManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        mNotifyManager.notify(notificationID, notificationBuilder.build());
    }

    /**
     * Subscribes/Unsubscribes(based on boolean) the given location to the AWS notification channel
     * @param context - Context reference
     * @param gymId - target gymID
     * @param shouldSubscribe - Should subscribe("true") or unsubscribe("false")
     */
    public static void subscribeOrUnsubscribeAWSTopic(Context context, String gymId,boolean shouldSubscribe) {
        subscribeOrUnsubscribeAWSTopic(context, (new String[]{gymId}),shouldSubscribe);
    }

    /**
     * Subscribes to or unsubscribes from the AWS notification topics of the given locations.
     * @param mContext - Current application activity context
     * @param _selectedGymIds - Location Ids to subscribe
     * @param _subscribe - Should subscribe("true") or unsubscribe("false") all the given locations.
     */

    public static void subscribeOrUnsubscribeAWSTopic(Context mContext,String[] _selectedGymIds,boolean _subscribe) {
        // Null or empty input is a no-op, so nothing is registered with AWS.
        if (_selectedGymIds == null || _selectedGymIds.length <= 0) {
            return;
        }

        if (gymConfig == null) {
            gymConfig = GymConfig.getInstance();
        }

        String senderId = gymConfig.getFirebaseSenderID();
        // When the config has no sender id, the resource value is used with any "id:" prefix
        // removed.
        if (senderId == null || senderId.equals("")) {
            senderId = mContext.getResources().getString(R.string.sender_id).replace("id:", "");
        }
        String mobileHubArn = gymConfig.getAwsMobilehubARNAndroid();

        // Both a sender id and a Mobile Hub ARN are required; without either, nothing is
        // registered.
        if (senderId.equals("") || (mobileHubArn == null || mobileHubArn.equals(""))) {
            return;
        }

        final HashMap<String, SnsTopic> snsTopics = new HashMap<>();
        List<String> _gymIds = new ArrayList<>();

        // prepare sns topics objects and make subscription
        for (String selectedGymId : _selectedGymIds) {
            // Blank ids, the literal "null" in any case, and "0" are placeholders and are skipped.
            // gymIds collects only real ids.
            if (selectedGymId.trim().equals("") || selectedGymId.equalsIgnoreCase("Null")
                    || selectedGymId.equals("0")) {
                continue;
            }

            _gymIds.add(selectedGymId);

            // The topic key is ADMIN_NOTIFICATION_CHANNEL + "-" + id.
            // triggerSubscribeOrUnsubscribeTopicTask recovers the id from the text after the last
            // '-'. Duplicate ids collapse into a single map entry.
            String channelName = GymConstants.ADMIN_NOTIFICATION_CHANNEL + "-" + selectedGymId;
            String channelFullName = gymConfig.getAwsSnsTopicPrefix() + channelName;
            snsTopics.put(channelName, new SnsTopic(channelFullName, channelFullName));
        }


        final String[] gymIds = _gymIds.toArray(new String[0]);

        PushManager pushManager = null;
        if (AWSMobileClient.defaultMobileClient() != null
                && AWSMobileClient.defaultMobileClient().getPushManager() != null)
        {
            pushManager = AWSMobileClient.defaultMobileClient().getPushManager();
            // registerDevice is called before isRegistered() is checked, so an existing client
            // gets a chance to register first.
            pushManager.registerDevice(mContext);
        }

        if (pushManager != null && pushManager.isRegistered()) {
            // AWSMobileClient is initialized already. Directly do the registration and topic creation
            LogUtil.d(LOG_TAG, "AWS Mobile Client is OK");
            triggerSubscribeOrUnsubscribeTopicTask(mContext, snsTopics, pushManager,_subscribe);
        } else {
            // Initialize AWSMobileClient first and do the registration and topic creation
            // If there is no usable registered push manager, the client is initialized with these
            // ids, and the work is deferred to the push state listener, with the requests before it.
            AWSMobileClient.initializeMobileClientIfNecessary(mContext, senderId, gymIds);

            synchronized (pendingTopicRequests) {
                pendingTopicRequests.add((registeredPushManager, isPushEnabled) -> {
                    LogUtil.d(LOG_TAG, "Push Notifications Enabled = " + isPushEnabled);
                    triggerSubscribeOrUnsubscribeTopicTask(mContext,snsTopics,registeredPushManager,_subscribe);
                });
            }
            //You can set the listener in the activity where you invoke the registerDevice()
            PushManager.setPushStateListener((registeredPushManager, isPushEnabled) -> {
                synchronized (pendingTopicRequests) {
                    for (PushManager.PushStateListener request : pendingTopicRequests) {
                        request.onPushStateChange(registeredPushManager, isPushEnabled);
                    }
                    pendingTopicRequests.clear();
                }
            });
        }
    }

    private static void triggerSubscribeOrUnsubscribeTopicTask(Context mContext, HashMap<String, SnsTopic> snsTopics, PushManager pushManager, boolean shouldSubscribe) {

        for (Map.Entry<String, SnsTopic> entry : snsTopics.entrySet()) {
            String channelName = entry.getKey();
            // Extracts the location id from the key, for example "<channel>-123" gives "123". An
            // id that itself contains '-' keeps only its last segment.
            String subscribedLocationId = channelName.substring(channelName.lastIndexOf("-") + 1);
            SnsTopic snsTopic = entry.getValue();
            // One task per topic runs on the shared thread pool, so subscriptions proceed in
            // parallel and their completion order is not fixed.
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> topicTask = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... voids) {
                    // Registration is rechecked on the worker thread because it may have changed
                    // since the task was queued.
                    if (pushManager.isRegistered()) {
                        try {
                            pushManager.setPushEnabled(true, mContext);
                            pushManager.createSnsTopicIfNone(channelName, gymConfig);
                            if(shouldSubscribe){
                                pushManager.subscribeToTopic(snsTopic, mContext);
                                // The local subscription set changes only after the SNS call
                                // succeeds. On AmazonClientException it is left as it was, and
                                // checkIfSubscribedNotification keeps matching the old state.
                                PushNotificationPreference.addGymIdToCurrentSubscriptionSet(mContext,subscribedLocationId);
                            }else{
                                pushManager.unsubscribeFromTopic(snsTopic, mContext);
                                PushNotificationPreference.removeGymIdFromCurrentSubscriptionSet(mContext,subscribedLocationId);
                            }
                            System.out.println("successfully changed push notification status");
                            return null;
                        } catch (AmazonClientException ex) {
                            System.out.println("Failed to change push notification status " + ex);
                            return ex.getMessage();
                        }
                    } else {
                        return "Failed to register for push notifications.";
                    }
                }

                @Override
                protected void onPostExecute(String msg) {
                    if (msg != null) {
                        System.out.println(msg);
                    }
                }
            };

            // execute the async task
            topicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Redirects current page to notification landing page - This is triggered if user closes notification alert
     * dialog at the time of application load
     *
     * @param activity
     */
    public static void redirectToNotificationsPageIfAny(Activity activity) {
        // Redirects only when a pending admin notification or news page was stored during launch.
        // Otherwise the current activity stays open.
        if (GymConstants.adminNotification != null) {

            Preferences.setNewNotificationExists(activity, true);

            Intent notificationPageActivity = new Intent(activity, NotificationsActivity.class);
            activity.startActivity(notificationPageActivity);
            activity.finish();
        } else if (GymConstants.pageId != 0) {
            // A news push opens its page
            activity.startActivity(new Intent(activity, NewsAndInfoActivity.class));
            activity.finish();
        }
    }


    /**
     * Redirects the user to notification page. Can be called from any page and any time
     * @param activity
     */
    public static void redirectToNotificationsPageNow(Activity activity){
        Intent notificationPageActivity = new Intent(activity, NotificationsActivity.class);
        activity.startActivity(notificationPageActivity);
        activity.finish();
    }

    /**
     * Goto configuration loading activity. If current location is not present in realm, it will redirect to location loading activity.
     *
     * @param activity
     */
    public static void gotoConfigLoadingActivity(Activity activity) {

        CheckConnectivity checkConnectivity = new CheckConnectivity();
        // Config loading needs the network. Offline, an alert is shown and the user stays on the
        // current page.
        if (checkConnectivity.checkNow(activity)) {
            // Save name in shared preference to show it in splash screen.
            if (RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(activity)) != null) {
                Preferences.saveMyChainGymId(activity, RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(activity)).getName(), String.valueOf(Calendar.getInstance().getTimeInMillis()));
            }
            Utilities.startLoadingConfigActivity(activity);
        } else {
            showAlertOfflineUnavailable(activity);
        }
    }

    private static void showAlertOfflineUnavailable(Activity _activity) {
        AlertDialogController adc = new AlertDialogController(_activity);
        adc.showAlertDialog("", _activity.getResources().getString(R.string.alert_text_unavailable_while_offline), _activity.getResources().getString(R.string.ok));
    }
}
