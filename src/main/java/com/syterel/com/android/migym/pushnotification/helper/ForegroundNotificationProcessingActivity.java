/*
 * Shows an in-app alert for a push that arrives while the app is open. It rejects payloads without
 * chainId, chooses a gym name by the same target-gym rules as the Firebase entry activity, and
 * falls back to the chainId when no name is found. It words the message differently for news
 * payloads that carry "page", then passes the message, the raw JSON and a news flag to
 * PushNotificationUtil.createForegroundNotificationAlert. JSON errors close the activity.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForegroundNotificationProcessingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // May be null while no gym is selected yet.
        RealmGym selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle extras = getIntent().getExtras();
        // The payload is read under the key that BackgroundNotificationProcessingActivity defines,
        // so the alert can pass the same string along unchanged.
        String pushJson = extras.getString(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON);
        try {
            String alertMessage = "";
            JSONObject jsonObject = new JSONObject(pushJson);
            if (!jsonObject.has("chainId")) {
                finish();
                return;
            }
            String chainName;
            // The chain name is used only to decide whether the selected gym's name or the first
            // target's name becomes the title.
            if (Preferences.isAggregateApp(this)) {
                chainName = Preferences.getPreviousChainNameFromPreference(this);
            } else {
                chainName = GymConfig.getInstance().getCurrentChainName();
            }
            String chainId = jsonObject.getString("chainId");
            String alertMessageTitle = "";

            if(!jsonObject.has("targetGyms")) {
                if (selectedGym != null && selectedGym.getName().equals(chainName)) {
                    alertMessageTitle = selectedGym.getName();
                } else if(jsonObject.has("gymName")) {
                    alertMessageTitle = jsonObject.getString("gymName");
                }
            } else {
                JSONArray targetGyms = null;
                try {
                    targetGyms = jsonObject.getJSONArray("targetGyms");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (targetGyms != null && targetGyms.length() > 0) {
                    // The default is "0", so when no gym is selected, a target whose gymId is "0"
                    // still matches in the loop below.
                    String selectedGymID = "0";
                    if (selectedGym != null) {
                        selectedGymID = selectedGym.getId();
                    }


                    for (int i = 0; i < targetGyms.length(); i++) {
                        JSONObject targetGym = targetGyms.getJSONObject(i);
                        if (selectedGymID.equals(targetGym.getString("gymId"))) {
                            alertMessageTitle = targetGym.getString("gymName");
                            break;
                        }
                    }
                    // Reached when no target matched; it prefers the first target's name for the
                    // current chain, otherwise the payload's top-level gymName.
                    if (alertMessageTitle == null || alertMessageTitle.equals("")) {
                        if (selectedGym != null && selectedGym.getName().equals(chainName)) {
                            alertMessageTitle = targetGyms.getJSONObject(0).getString("gymName");
                        } else if (jsonObject.has("gymName")) {
                            alertMessageTitle = jsonObject.getString("gymName");
                        }
                    }
                } else if (jsonObject.has("gymName")) {
                    alertMessageTitle = jsonObject.getString("gymName");
                }
            }

            boolean isNewsPushNotification = jsonObject.has("page");
            
            // Example: a payload with chainId "abc", no targetGyms and no gymName, and a selected
            // gym from another chain, gets the title "abc".
            if(alertMessageTitle == null || alertMessageTitle.equals("")) {
                alertMessageTitle = chainId;
            }
            
            // News payloads are recognised only by the presence of "page"; any other payload gets
            // the general notification wording.
            if (isNewsPushNotification) {
                alertMessage = "You have a new news from " + alertMessageTitle + ", do you want to show the news?";
            } else {
                alertMessage = "You have a new notification from " + alertMessageTitle + ", do you want to show the notification?";
            }
            // On success this method does not call finish itself; the activity is passed to the
            // alert helper together with the payload.
            PushNotificationUtil.createForegroundNotificationAlert(alertMessage, "", this, pushJson, isNewsPushNotification);
        } catch (JSONException e) {
            e.printStackTrace();
            // A payload that cannot be parsed closes the activity with no alert shown.
            finish();
        }
    }

}
