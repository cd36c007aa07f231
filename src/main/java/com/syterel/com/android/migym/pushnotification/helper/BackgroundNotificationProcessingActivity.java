/*
 * Handles a push payload passed in the launching intent. It compares the payload's chainId with
 * the current chain, chooses which gym becomes selected, and records either a news page id or the
 * admin-notification flag. It then sends the user to the notifications page or to config loading,
 * or runs startSynchronizationTaskNow, which drops the old gym's push subscription, subscribes to
 * the new gym's topic and starts a sync. onCreate sets the two flags in order, and the routing at
 * its end reads them. onStop finishes the activity, so once hidden it does not stay in the task.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.content.Context;
import android.os.Bundle;

import com.syterel.com.android.migym.async.SynchronizationTask;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundNotificationProcessingActivity extends BaseSherlockActivity {

    /**
     * Extra that holds the raw push JSON string; FirebaseNotificationProcessingActivity forwards
     * the payload under this key.
     */
    public static final String BUNDLE_KEY_PUSH_JSON = "push_json";
    public static final String BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK = "isFromForegroundAlert";
    private static final String JSON_KEY_CHAIN_ID = "chainId";
    private static final String JSON_KEY_TARGET_GYMS = "targetGyms";
    private static final String JSON_KEY_GYM_ID = "gymId";
    private static final String JSON_KEY_GYM_NAME = "gymName";
    private static final String JSON_KEY_PAGE = "page";
    /**
     * Both flags start false on each new instance and are set only while onCreate parses the
     * payload.
     */
    boolean isPushReceivedForSameChain = false;
    boolean isPushReceivedForSameLocation = false;
    Gson gson = new Gson();
    private boolean isFromNotificationClick;

    @Override
    public void activityInitialization() {

    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    protected void onStop() {
        // Finishing here closes this routing screen as soon as anything covers it, so returning to
        // the task never shows it again.
        finish();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(this);
        Utilities.currentActivity = this;

        Bundle extras = getIntent().getExtras();

        String selectedGym = Preferences.getSelectedGymIDFromPreference(this);
        String pushJson = "";

        if (extras != null && extras.getString(BUNDLE_KEY_PUSH_JSON) != null) {
            pushJson = extras.getString(BUNDLE_KEY_PUSH_JSON);
        } else {
            // Without a payload, pushJson stays empty, so after this redirect the JSONObject
            // constructor below throws and the catch ends onCreate without further routing.
            PushNotificationUtil.redirectToNotificationsPageNow(this);
        }
        // If the key is absent the flag stays false; FirebaseNotificationProcessingActivity sets
        // only the payload extra, so its launches are treated this way.
        if (extras != null && extras.containsKey(BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK)) {
            isFromNotificationClick = extras.getBoolean(BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK);
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pushJson);

            // Check if notification is from same chain or not
            if (jsonObject.has(JSON_KEY_CHAIN_ID)) {
                String chainName;
                if (Preferences.isAggregateApp(this)) {
                    chainName = Preferences.getPreviousChainNameFromPreference(this);
                } else {
                    chainName = GymConfig.getInstance().getCurrentChainName();
                }
                // This comparison must run before the current chain name is overwritten just
                // below; otherwise every payload would look like the same chain.
                if (jsonObject.getString(JSON_KEY_CHAIN_ID).equals(chainName)) {
                    isPushReceivedForSameChain = true;
                }
                String receivedChainName = jsonObject.getString(JSON_KEY_CHAIN_ID);
                if (receivedChainName != null && !receivedChainName.equals("")) {
                    GymConfig.getInstance().currentChainName(receivedChainName);
                }

                // Check if notification is from same location as selected gym or not
                if (!jsonObject.has(JSON_KEY_TARGET_GYMS) && isPushReceivedForSameChain) {
                    isPushReceivedForSameLocation = true;
                } else if (jsonObject.has(JSON_KEY_TARGET_GYMS)) {
                    JSONArray targetGyms = jsonObject.getJSONArray(JSON_KEY_TARGET_GYMS);
                    if (targetGyms != null && targetGyms.length() > 0) {
                        for (int i = 0; i < targetGyms.length(); i++) {
                            JSONObject targetGym = targetGyms.getJSONObject(i);
                            if (targetGym.getString(JSON_KEY_GYM_ID).equals(selectedGym)) {
                                isPushReceivedForSameLocation = true;
                                Preferences.setSelectedGymIDInPreference(this, targetGym.getString(JSON_KEY_GYM_ID));
                                break;
                            }
                        }
                        if (!isPushReceivedForSameLocation && isPushReceivedForSameChain) {
                            Preferences.setSelectedGymIDInPreference(this, targetGyms.getJSONObject(0).getString(JSON_KEY_GYM_ID));
                        } else if (!isPushReceivedForSameLocation) {
                            Preferences.setSelectedGymIDInPreference(this, jsonObject.getString(JSON_KEY_GYM_ID));
                        }
                    } else {
                        Preferences.setSelectedGymIDInPreference(this, jsonObject.getString(JSON_KEY_GYM_ID));
                    }
                } else if (isPushReceivedForSameChain) {
                    Preferences.setSelectedGymIDInPreference(this, selectedGym);
                } else {
                    Preferences.setSelectedGymIDInPreference(this, jsonObject.getString(JSON_KEY_GYM_ID));
                }

                // Check if notification is for Page (News) or not - Admin notification
                if (jsonObject.has(JSON_KEY_PAGE)) {
                    // The page value is read as a string and parsed as an int, so it must hold a
                    // decimal number.
                    GymConstants.pageId = Integer.parseInt(jsonObject.getString(JSON_KEY_PAGE));
                } else {
                    GymConstants.adminNotification = "adminNotification";
                }

                // Another chain goes to config loading, and the same chain with the same gym goes
                // to the notifications page; the whole block is skipped when a non-aggregate app
                // is opened from a notification click.
                if (!isFromNotificationClick || Preferences.isAggregateApp(this)) {
                    if (!isPushReceivedForSameChain || isPushReceivedForSameLocation) {
                        if ((isPushReceivedForSameLocation && isPushReceivedForSameChain)
                                || (isPushReceivedForSameChain && Preferences.getSelectedGymIDFromPreference(this).equals("0"))) {
                            PushNotificationUtil.redirectToNotificationsPageIfAny(this);
                            return;
                        }
                        PushNotificationUtil.gotoConfigLoadingActivity(this);
                        return;
                    }
                }
                // Same chain but another location, or opened from a notification click
                startSynchronizationTaskNow(this, selectedGym);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the location selected before the push is dropped, unless it stays selected,
     * before subscribing to the newly selected gym, and nothing is synced if that gym is not in
     * the local store.
     */
    private void startSynchronizationTaskNow(Context context, String previousGymId) {
        // previousGymId is the selection read at the start of onCreate. If the payload changed it,
        // for example from "12" to "7", the push subscription for "12" is removed.
        if (!previousGymId.equals(Preferences.getSelectedGymIDFromPreference(context))) {
            PushNotificationUtil.removePushSubscriptionOfPreviousLocations(context, previousGymId);
        }

        // The lookup uses the current preference rather than previousGymId, so the subscription
        // and the sync target the gym that onCreate just selected.
        RealmGym gym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
        if (gym != null) {
            String id = gym.getId();
            PushNotificationUtil.subscribeOrUnsubscribeAWSTopic(context, id, true);
            new SynchronizationTask(id, context).execute();
        }
    }
}
