package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmArticlesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmArticles;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds article objects from the pages array of an articles response; the keys of each page are
 * the RealmArticles column names.
 */
public class RealmArticlesController {
    private static final String JSON_ARRAY_PAGES = "pages";

    /**
     * Package-private, since the class only offers static methods.
     */
    RealmArticlesController() {}

    /**
     * Function to parse the JSON string and return the list of Articles Object List
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list of RealmArticles objects
     */
    public static ArrayList<RealmObject> getArticlesObjectListFromJson(String jsonString) {
        ArrayList<RealmObject> articlesList = new ArrayList<>();
        try {
            // Malformed JSON is caught below and gives an empty list. A page that is not an object
            // ends the loop early, and the pages read before it are kept.
            JSONObject jsonObjectArticles = new JSONObject(jsonString);
            // A response without the pages key gives an empty list.
            if (jsonObjectArticles.has(JSON_ARRAY_PAGES)) {
                JSONArray jsonArrayPages = jsonObjectArticles.getJSONArray(JSON_ARRAY_PAGES);
                for (int i = 0; i < jsonArrayPages.length(); i++) {
                    JSONObject jsonObject = jsonArrayPages.getJSONObject(i);
                    RealmArticles objRealmArticles = new RealmArticles();
                    // Missing keys become 0, "" or false.
                    objRealmArticles.setId(jsonObject.optInt(RealmArticlesDBHelper.COLUMN_NAME_ID));
                    // An article without a category gets category 0, the same as a missing id.
                    objRealmArticles.setCategoryId(jsonObject.optInt(RealmArticlesDBHelper.COLUMN_NAME_CATEGORY_ID));
                    objRealmArticles.setGymId(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_GYM_ID));
                    objRealmArticles.setTitle(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_TITLE));
                    objRealmArticles.setStartDate(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_START_DATE));
                    objRealmArticles.setEndDate(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_END_DATE));
                    objRealmArticles.setContent(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_CONTENT));
                    objRealmArticles.setGymTimezone(jsonObject.optString(RealmArticlesDBHelper.COLUMN_NAME_GYM_TIME_ZONE));
                    // Articles without this flag are treated as not pushed on publish.
                    objRealmArticles.setPushOnPublish(jsonObject.optBoolean(RealmArticlesDBHelper.COLUMN_NAME_IS_PUSH_ON_PUBLISH));
                    articlesList.add(objRealmArticles);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null; callers get an empty list when there is nothing to store.
        return articlesList;
    }
}
