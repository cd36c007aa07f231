package com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.mobile.push.FirebaseTokenHelper;
import com.amazonaws.mobile.push.PushManager;
import com.google.firebase.FirebaseApp;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

/**
 * The app's AWS client: holds the Firebase token helper and the push manager that registers this
 * device with Amazon SNS. One per process, made on the first push subscription.
 */
public class AWSMobileClient {

    private static final String LOG_TAG = AWSMobileClient.class.getSimpleName();

    /**
     * Volatile, so defaultMobileClient, which is not synchronized, sees the instance once another
     * thread has made it.
     */
    private static volatile AWSMobileClient instance;

    private final PushManager pushManager;

    private AWSMobileClient(Context context, String firebaseSenderId, String platformApplicationArn) {
        FirebaseTokenHelper firebaseTokenHelper = new FirebaseTokenHelper(context, firebaseSenderId);
        pushManager = new PushManager(context, firebaseTokenHelper, platformApplicationArn);
        // The push manager is made first because its constructor adds itself as token observer; a
        // token that init delivers then reaches it.
        firebaseTokenHelper.init(context);
    }

    /**
     * @return the client, null until initializeMobileClientIfNecessary has made it
     */
    public static AWSMobileClient defaultMobileClient() {
        return instance;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /**
     * Makes the client unless there is one; its push manager registers with the chain's SNS
     * platform application (the Mobile Hub ARN of GymConfig) as soon as Firebase gives the token.
     * Without a Firebase app (no google-services configuration) there is no token, so no client is
     * made. The gym ids are taken for the caller's form: the caller subscribes their topics when
     * the push state listener is told.
     */
    public static synchronized void initializeMobileClientIfNecessary(Context context, String firebaseSenderId, String[] gymIds) {
        if (instance != null) {
            return;
        }
        if (FirebaseApp.getApps(context).isEmpty()) {
            LogUtil.d(LOG_TAG, "Firebase is not initialised, no push registration");
            return;
        }
        // The application context keeps this process-wide instance from holding an Activity.
        instance = new AWSMobileClient(context.getApplicationContext(), firebaseSenderId,
                GymConfig.getInstance().getAwsMobilehubARNAndroid());
    }
}
