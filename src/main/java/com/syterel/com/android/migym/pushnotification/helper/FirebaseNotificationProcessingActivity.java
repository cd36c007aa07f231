/*
 * Receives a push payload, closes at once if the payload has no chainId, and otherwise works out a
 * gym name for it from the target gyms, the selected gym and the payload's gymName. It then starts
 * BackgroundNotificationProcessingActivity with the raw JSON under the shared payload key and
 * finishes itself. Any JSON parse error also finishes it without starting anything.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseNotificationProcessingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the payload is parsed; null while no gym is selected yet.
        RealmGym selectedGym = RealmMasterDao.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));

        // Portrait is requested only below API level 26; on newer versions the orientation is left
        // as declared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle extras = getIntent().getExtras();
        String pushJson = extras.getString(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON);
        try {
            JSONObject jsonObject = new JSONObject(pushJson);
            if (!jsonObject.has("chainId")) {
                // Payloads without chainId are ignored and this activity closes.
                finish();
                return;
            }
            String chainName;
            // Aggregate apps compare with the previously stored chain name and single-chain apps
            // with the configured current chain; only the gym-name choice below uses the result.
            if (Preferences.isAggregateApp(this)) {
                chainName = Preferences.getPreviousChainNameFromPreference(this);
            } else {
                chainName = GymConfig.getInstance().getCurrentChainName();
            }

            String alertMessageTitle = "";

            jsonObject.getString("chainId");

            // Name choice example: selected gym id "7" with targets {"3","A"} and {"7","B"} gives
            // "B". With no match, "A" (the first target) is used when the selected gym's name
            // equals the chain name; otherwise the payload's gymName is used.
            if (!jsonObject.has("targetGyms")) {
                if (selectedGym != null && selectedGym.getName().equals(chainName)) {
                    alertMessageTitle = selectedGym.getName();
                } else if (jsonObject.has("gymName")) {
                    alertMessageTitle = jsonObject.getString("gymName");
                }
            } else {
                JSONArray targetGyms = null;
                try {
                    // If targetGyms is not an array, the error is printed and targetGyms stays
                    // null, so the gymName branch further down is used instead.
                    targetGyms = jsonObject.getJSONArray("targetGyms");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (targetGyms != null && targetGyms.length() > 0) {
                    // With no selected gym, the empty id matches only a target whose gymId is
                    // empty, so the fallback after the loop normally decides.
                    String selectedGymID = "";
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

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            Intent backgroundActivityIntent = new Intent(this, BackgroundNotificationProcessingActivity.class);
            backgroundActivityIntent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON, pushJson);
            // NO_HISTORY keeps the background activity out of the back stack once the user leaves
            // it.
            backgroundActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(backgroundActivityIntent);
            // Only the payload extra is set, so the background activity runs with
            // isFromNotificationClick false.
            startActivity(backgroundActivityIntent);

            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }
}
