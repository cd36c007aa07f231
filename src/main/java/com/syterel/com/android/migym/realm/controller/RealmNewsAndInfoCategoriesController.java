/*
 * Parses a news-and-info API response into RealmNewsAndInfoCategories records, reading either a
 * categories array or a pages array. setCategory marks each record's kind so both kinds share one
 * Realm model. Category entries take their name from name and their category id from parent_id.
 * Page entries take their name from title and their category id from category_id, and also carry
 * content, a start date and level 1. Every record starts with opened set to false, and a
 * JSONException is logged and ends parsing.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmNewsAndInfoCategoriesController {
    private static final String API_CATEGORY_ID = "category_id";
    private static final String API_CATEGORIES = "categories";
    private static final String API_NAME = "name";
    private static final String API_ID = "id";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_PAGES = "pages";
    private static final String API_TITLE = "title";
    private static final String API_CONTENT = "content";
    private static final String API_START_DATE = "start_date";
    private static final String API_PARENT_ID = "parent_id";

    /**
     * Package-private constructor; callers use the static parser.
     */
    RealmNewsAndInfoCategoriesController() {}

    /**
     * Function to parse the JSON string and return the list of NewsAndInfo Categories or Pages Object List
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list NewsAndInfo Categories or Pages Object
     */
    public static ArrayList<RealmObject> getNewsAndInfoCategoriesObjectList(String jsonString) {
        ArrayList<RealmObject> objRealmNewsAndInfoCategoriesList = new ArrayList<>();
        try {
           JSONObject jsonObjectNewsAndInfo = new JSONObject(jsonString);
            // When the failure marker key is present, neither array is read and the list comes
            // back empty.
            if (!jsonObjectNewsAndInfo.has("API_RESPONSE_FAILED")) {
                JSONArray jsonArrayNewsAndInfo;
                    // categories is checked first, so a response holding both arrays yields only
                    // categories. With neither key the list stays empty.
                    if (jsonObjectNewsAndInfo.has(API_CATEGORIES)) {
                        jsonArrayNewsAndInfo = jsonObjectNewsAndInfo.getJSONArray(API_CATEGORIES);
                        if (jsonArrayNewsAndInfo != null && jsonArrayNewsAndInfo.length() > 0) {
                            for (int i = 0; i < jsonArrayNewsAndInfo.length(); i++) {
                                JSONObject jsonObject = jsonArrayNewsAndInfo.getJSONObject(i);
                                RealmNewsAndInfoCategories objRealmNewsAndInfoCategories = new RealmNewsAndInfoCategories();
                                // A missing id becomes 0 rather than throwing; the other
                                // absent-key fallbacks below work the same way.
                                objRealmNewsAndInfoCategories.setId(jsonObject.has(API_ID) ? jsonObject.getInt(API_ID) : 0);
                                objRealmNewsAndInfoCategories.setName(jsonObject.has(API_NAME) ? jsonObject.getString(API_NAME) : "");
                                // org.json returns a JSON null as the string "null", so that text
                                // is tested before getInt. For example, parent_id: null gives
                                // category id 0 and parent_id: 12 gives 12.
                                objRealmNewsAndInfoCategories.setCategoryId(
                                        jsonObject.has(API_PARENT_ID) && !jsonObject.getString(API_PARENT_ID).equalsIgnoreCase("Null")
                                                && jsonObject.getString(API_PARENT_ID) != null ? jsonObject.getInt(API_PARENT_ID) : 0);
                                objRealmNewsAndInfoCategories.setGymId(jsonObject.has(API_GYM_ID) ? jsonObject.getString(API_GYM_ID) : "");
                                // true marks a category. The pages branch sets false, and only
                                // pages get setLevel, content and start date.
                                objRealmNewsAndInfoCategories.setCategory(true);
                                objRealmNewsAndInfoCategories.setOpened(false);
                                objRealmNewsAndInfoCategoriesList.add(objRealmNewsAndInfoCategories);
                            }
                        }
                    } else if (jsonObjectNewsAndInfo.has(API_PAGES)) {
                        jsonArrayNewsAndInfo = jsonObjectNewsAndInfo.getJSONArray(API_PAGES);
                        if (jsonArrayNewsAndInfo != null && jsonArrayNewsAndInfo.length() > 0) {
                            for (int i = 0; i < jsonArrayNewsAndInfo.length(); i++) {
                                JSONObject jsonObject = jsonArrayNewsAndInfo.getJSONObject(i);
                                RealmNewsAndInfoCategories objRealmNewsAndInfoCategories = new RealmNewsAndInfoCategories();
                                objRealmNewsAndInfoCategories.setId(jsonObject.has(API_ID) ? jsonObject.getInt(API_ID) : 0);
                                // Pages store their title in the name field, so the same getter
                                // serves both kinds.
                                objRealmNewsAndInfoCategories.setName(jsonObject.has(API_TITLE) ? jsonObject.getString(API_TITLE) : "");
                                objRealmNewsAndInfoCategories.setCategoryId(jsonObject.has(API_CATEGORY_ID) ? jsonObject.getInt(API_CATEGORY_ID) : 0);
                                objRealmNewsAndInfoCategories.setGymId(jsonObject.has(API_GYM_ID) ? jsonObject.getString(API_GYM_ID) : "");
                                objRealmNewsAndInfoCategories.setCategory(false);
                                objRealmNewsAndInfoCategories.setOpened(false);
                                objRealmNewsAndInfoCategories.setContent(jsonObject.has(API_CONTENT) ? jsonObject.getString(API_CONTENT) : "");
                                objRealmNewsAndInfoCategories.setStartDate(jsonObject.has(API_START_DATE) ? jsonObject.getString(API_START_DATE) : "");
                                // Every page is given level 1; categories never have a level set
                                // here.
                                objRealmNewsAndInfoCategories.setLevel(1);
                                objRealmNewsAndInfoCategoriesList.add(objRealmNewsAndInfoCategories);
                            }
                        }
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If an element part-way through the array throws JSONException, the records added before
        // it are still returned, because the list is created outside the try.
        return objRealmNewsAndInfoCategoriesList;
    }
}
