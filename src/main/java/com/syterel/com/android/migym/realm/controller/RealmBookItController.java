package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmBookItDBHelper;
import com.syterel.com.android.migym.realm.model.RealmBookIt;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "book it" buttons of a chain's gyms from an API response.
 */
public class RealmBookItController {
    private static final String JSON_ARRAY_BOOK_IT_BUTTONS = "bookItButtons";

    /**
     * Package-private, since the class only offers static methods.
     */
    RealmBookItController() {}

    /**
     * Function to parse the JSON string and return the list of BookIt Object List
     *
     * @param jsonString JSON string returned by the API
     * @param chainId    chain the response was asked for; each button names its own gym, and the
     *                   chain is not stored
     * @return ArrayList<RealmObject> return the list of RealmBookIt objects
     */
    public static ArrayList<RealmObject> getBookitObjectListFromJson(String jsonString, String chainId) {
        // An empty list comes back when the key is missing or the JSON is malformed.
        ArrayList<RealmObject> bookItList = new ArrayList<>();
        try {
            JSONObject jsonObjectBookIt = new JSONObject(jsonString);
            if (jsonObjectBookIt.has(JSON_ARRAY_BOOK_IT_BUTTONS)) {
                JSONArray jsonArrayButtons = jsonObjectBookIt.getJSONArray(JSON_ARRAY_BOOK_IT_BUTTONS);
                // If an entry is not an object, the loop stops, and the buttons read before it are
                // still returned.
                for (int i = 0; i < jsonArrayButtons.length(); i++) {
                    JSONObject jsonObject = jsonArrayButtons.getJSONObject(i);
                    RealmBookIt objRealmBookIt = new RealmBookIt();
                    // A button without an id gets 0.
                    objRealmBookIt.setId(jsonObject.optInt(RealmBookItDBHelper.COLUMN_NAME_ID));
                    objRealmBookIt.setGymId(jsonObject.optString(RealmBookItDBHelper.COLUMN_NAME_GYM_ID));
                    // Missing contact fields become empty strings, not null, so callers can test
                    // them with isEmpty.
                    objRealmBookIt.setButtonName(jsonObject.optString(RealmBookItDBHelper.COLUMN_NAME_BUTTON_NAME));
                    objRealmBookIt.setButtonPhone(jsonObject.optString(RealmBookItDBHelper.COLUMN_NAME_BUTTON_PHONE));
                    objRealmBookIt.setButtonWeb(jsonObject.optString(RealmBookItDBHelper.COLUMN_NAME_BUTTON_WEB));
                    objRealmBookIt.setButtonEmail(jsonObject.optString(RealmBookItDBHelper.COLUMN_NAME_BUTTON_EMAIL));
                    bookItList.add(objRealmBookIt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bookItList;
    }
}
