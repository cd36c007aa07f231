package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmHomeScreenImagesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the home screen images of a chain and keeps those whose validity window holds now.
 */
public class RealmHomeScreenImagesController {
    private static final String JSON_ARRAY_HOME_SCREEN_IMAGES = "homeScreenImages";

    /**
     * All methods are static; the constructor stays package-private.
     */
    RealmHomeScreenImagesController() {}

    /**
     * Function to parse the JSON string and return the list of HomeScreenImages Object List
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list of RealmHomeScreenImages objects
     */
    public static ArrayList<RealmObject> getHomeScreenImageObjectsFromJson(String jsonString) {
        ArrayList<RealmObject> homeScreenImagesList = new ArrayList<>();
        try {
            JSONObject jsonObjectImages = new JSONObject(jsonString);
            if (jsonObjectImages.has(JSON_ARRAY_HOME_SCREEN_IMAGES)) {
                JSONArray jsonArrayImages = jsonObjectImages.getJSONArray(JSON_ARRAY_HOME_SCREEN_IMAGES);
                for (int i = 0; i < jsonArrayImages.length(); i++) {
                    JSONObject jsonObject = jsonArrayImages.getJSONObject(i);
                    RealmHomeScreenImages objRealmHomeScreenImages = new RealmHomeScreenImages();
                    // A missing id, width or height becomes 0; missing text fields become empty
                    // strings.
                    objRealmHomeScreenImages.setId(jsonObject.optInt(RealmHomeScreenImagesDBHelper.COLUMN_NAME_ID));
                    // "ALL_LOCATIONS" as the gym id shows the image at every gym of the chain.
                    objRealmHomeScreenImages.setGymId(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_GYM_ID));
                    objRealmHomeScreenImages.setChainId(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_CHAIN_ID));
                    objRealmHomeScreenImages.setUrl(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_URL));
                    objRealmHomeScreenImages.setWidth(jsonObject.optInt(RealmHomeScreenImagesDBHelper.COLUMN_NAME_WIDTH));
                    objRealmHomeScreenImages.setHeight(jsonObject.optInt(RealmHomeScreenImagesDBHelper.COLUMN_NAME_HEIGHT));
                    objRealmHomeScreenImages.setCaption(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_CAPTION));
                    // Dates are kept as text and parsed each time an image is checked.
                    objRealmHomeScreenImages.setValidFrom(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_VALID_FROM));
                    objRealmHomeScreenImages.setValidTo(jsonObject.optString(RealmHomeScreenImagesDBHelper.COLUMN_NAME_VALID_TO));
                    homeScreenImagesList.add(objRealmHomeScreenImages);
                }
            }
        } catch (JSONException e) {
            // A parse error ends the loop; the images built before it are still returned.
            e.printStackTrace();
        }
        return homeScreenImagesList;
    }

    /**
     * Keeps the images shown now: an image without dates always, one with a start date from that
     * date on, one with an end date up to and on that date. Both bounds are inclusive.
     */
    public static List<RealmHomeScreenImages> getValidHomeScreenImages(ArrayList<RealmHomeScreenImages> images) {
        // The clock is read once so every image is judged against the same instant.
        long currentTime = System.currentTimeMillis();
        List<RealmHomeScreenImages> validImages = new ArrayList<>();
        for (RealmHomeScreenImages image : images) {
            // An image is kept only when both of its bounds hold.
            if (isValidNow(image.getValidFrom(), image.getValidTo(), currentTime)) {
                validImages.add(image);
            }
        }
        return validImages;
    }

    /**
     * Returns the urls of the images getValidHomeScreenImages keeps, in the same order.
     */
    public static List<String> getValidHomeScreenImageUrls(ArrayList<RealmHomeScreenImages> images) {
        List<String> validImageUrls = new ArrayList<>();
        // Going through getValidHomeScreenImages keeps one clock reading for the whole list.
        for (RealmHomeScreenImages image : getValidHomeScreenImages(images)) {
            validImageUrls.add(image.getUrl());
        }
        return validImageUrls;
    }

    private static boolean isValidNow(String validFrom, String validTo, long currentTime) {
        // An unset bound is skipped; both comparisons include equality, so an image whose start or
        // end equals the current millisecond is kept.
        return (!isDateSet(validFrom) || currentTime >= DateTimeUtility.getMillisecondsFromDateTimeString(validFrom))
                && (!isDateSet(validTo) || currentTime <= DateTimeUtility.getMillisecondsFromDateTimeString(validTo));
    }

    /**
     * An empty value, or the text "null" in any case, means no date.
     */
    private static boolean isDateSet(String date) {
        // A JSON null reaches here as the text "null" from optString, so it counts as no date,
        // like an empty value.
        return date != null && !date.isEmpty() && !date.equalsIgnoreCase("Null");
    }
}
