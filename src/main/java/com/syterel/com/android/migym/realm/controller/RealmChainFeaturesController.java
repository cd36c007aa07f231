package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmChainFeaturesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmChainFeatures;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the feature rows of a chain or of one location from an API response, and reads stored
 * rows back as a name to value map.
 */
public class RealmChainFeaturesController {
    private static final String JSON_ARRAY_FEATURES = "features";

    /**
     * Package-private, since the class only offers static methods.
     */
    RealmChainFeaturesController() {}

    /**
     * Function to parse the JSON string and return the list of ChainFeatures Object List
     *
     * @param jsonString JSON string returned by the API
     * @param gymId      id the features are stored under (a chain id or a gym id); the same for
     *                   every row
     * @return ArrayList<RealmObject> return the list of RealmChainFeatures objects
     */
    public static ArrayList<RealmObject> getChainFeatureObjectListFromJson(String jsonString, String gymId) {
        // An empty list comes back when the features key is missing or the JSON is malformed.
        ArrayList<RealmObject> chainFeaturesList = new ArrayList<>();
        try {
            JSONObject jsonObjectFeatures = new JSONObject(jsonString);
            if (jsonObjectFeatures.has(JSON_ARRAY_FEATURES)) {
                JSONArray jsonArrayFeatures = jsonObjectFeatures.getJSONArray(JSON_ARRAY_FEATURES);
                for (int i = 0; i < jsonArrayFeatures.length(); i++) {
                    // If an entry is not an object, the loop stops, and the rows read before it
                    // are still returned.
                    JSONObject jsonObject = jsonArrayFeatures.getJSONObject(i);
                    RealmChainFeatures objRealmChainFeatures = new RealmChainFeatures();
                    // The id comes from the caller, not the JSON, so rows from different responses
                    // are told apart only by this value.
                    objRealmChainFeatures.setGymId(gymId);
                    // Rows without a name get "", and in getChainFeatureMapFromList all of them
                    // share that one key.
                    objRealmChainFeatures.setFeatureName(jsonObject.optString(RealmChainFeaturesDBHelper.COLUMN_NAME_FEATURE_NAME));
                    // Values of any JSON type are kept as their text, e.g. true becomes "true".
                    objRealmChainFeatures.setFeatureValue(jsonObject.optString(RealmChainFeaturesDBHelper.COLUMN_NAME_FEATURE_VALUE));
                    chainFeaturesList.add(objRealmChainFeatures);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chainFeaturesList;
    }

    /**
     * Returns the features as feature name to feature value; a name stored twice keeps the last
     * value.
     */
    public static HashMap<String, String> getChainFeatureMapFromList(RealmResults<RealmChainFeatures> chainFeatures) {
        // Iteration follows the results' order, which decides which value wins for a repeated
        // name.
        HashMap<String, String> chainFeatureMap = new HashMap<>();
        for (RealmChainFeatures chainFeature : chainFeatures) {
            chainFeatureMap.put(chainFeature.getFeatureName(), chainFeature.getFeatureValue());
        }
        return chainFeatureMap;
    }
}
