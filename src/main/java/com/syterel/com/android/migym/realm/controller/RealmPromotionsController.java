package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.util.datetime.DateTimeUtility;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses announcements into promotions and filters them by their start and end dates.
 */
public class RealmPromotionsController {
    private static final String API_URL = "url";
    private static final String API_TEXT = "text";
    private static final String API_SOCIAL_SHARE_URL = "social_share_url";
    private static final String API_GYM_RESULT_ID = "gym_id";
    private static final String API_CHAIN_ID = "chain_id";

    private static final String JSON_ARRAY_ANNOUNCEMENTS = "announcements";
    private static final String API_ANNOUNCEMENT_ID = "id";
    private static final String API_POSITION = "position";
    private static final String API_TARGET = "target";
    private static final String API_END_DATE = "end_date";
    private static final String API_START_DATE = "start_date";

    /**
     * Function to parse the JSON string and returns the list of promotions object
     *
     * @param jsonString JSON string returned by the API
     *
     * @return ArrayList<RealmObject> return the list of promotions object list
     */
    public static ArrayList<RealmObject> getPromotionsObjectListFromJson(String jsonString){
        ArrayList<RealmObject> arrayListPromotions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getJSONArray throws when the announcements key is missing, so such a response lands
            // in the catch and returns an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_ANNOUNCEMENTS);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_announcement = jsonArray.getJSONObject(i);
                    RealmPromotions objAnnouncements = new RealmPromotions();
                    objAnnouncements.setUrl(jsonObject_announcement.has(API_URL) && jsonObject_announcement.getString(API_URL) != null ? jsonObject_announcement.getString(API_URL) : "");
                    objAnnouncements.setTarget(jsonObject_announcement.has(API_TARGET) && jsonObject_announcement.getString(API_TARGET) != null ? jsonObject_announcement.getString(API_TARGET) : "");
                    objAnnouncements.setText(jsonObject_announcement.has(API_TEXT) && jsonObject_announcement.getString(API_TEXT) != null ? jsonObject_announcement.getString(API_TEXT) : "");
                    objAnnouncements.setSocialShareUrl(jsonObject_announcement.has(API_SOCIAL_SHARE_URL) && jsonObject_announcement.getString(API_SOCIAL_SHARE_URL) != null ? jsonObject_announcement.getString(API_SOCIAL_SHARE_URL) : "");
                    objAnnouncements.setGymId(jsonObject_announcement.has(API_GYM_RESULT_ID) && jsonObject_announcement.getString(API_GYM_RESULT_ID) != null ? jsonObject_announcement.getString(API_GYM_RESULT_ID) : "");
                    objAnnouncements.setChainId(jsonObject_announcement.has(API_CHAIN_ID) && jsonObject_announcement.getString(API_CHAIN_ID) != null ? jsonObject_announcement.getString(API_CHAIN_ID) : "");
                    // A missing id or position becomes 0.
                    objAnnouncements.setId(jsonObject_announcement.has(API_ANNOUNCEMENT_ID) ? jsonObject_announcement.getInt(API_ANNOUNCEMENT_ID) : 0);
                    objAnnouncements.setPosition(jsonObject_announcement.has(API_POSITION) ? jsonObject_announcement.getInt(API_POSITION) : 0);
                    // Dates are kept as epoch milliseconds; a missing value or the text "null"
                    // (any case) becomes 0, which the filter reads as no date set.
                    objAnnouncements.setEndDate(jsonObject_announcement.has(API_END_DATE) && jsonObject_announcement.getString(API_END_DATE) != null && !jsonObject_announcement.getString(API_END_DATE).equalsIgnoreCase("Null") ? DateTimeUtility.getMillisecondsFromDateTimeString(jsonObject_announcement.getString(API_END_DATE)) : 0L);
                    objAnnouncements.setStartDate(jsonObject_announcement.has(API_START_DATE) && jsonObject_announcement.getString(API_START_DATE) != null && !jsonObject_announcement.getString(API_START_DATE).equalsIgnoreCase("Null") ? DateTimeUtility.getMillisecondsFromDateTimeString(jsonObject_announcement.getString(API_START_DATE)) : 0L);
                    arrayListPromotions.add(objAnnouncements);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayListPromotions;
    }

    /**
     * Loop through the list of promotions object and return only those list of promotions obj that satisfies the conditions given below:
     *             1) Card should always be displayed in promotions (if Effective Date and End Date are set to blank) and
     *             2) If Effective Date and End Date are set, card should only be displayed in promotions if the current date is between those dates  and
     *             3) If Effective Date exists and End Date is blank, card should be displayed in promotions on and after 'Effective Date' and
     *             4) If Effective Date is blank and End Date exists, card should be displayed in promotions up to and on 'End Date'.
     *
     * @param arrayListRealmPromotions list of promotions object to filter
     *
     * @return list of promotions object list
     */
    public static ArrayList<RealmPromotions> filterValidPromotions(ArrayList<RealmPromotions> arrayListRealmPromotions) {
        // The clock is read once so every promotion is judged against the same instant.
        long nCurrentTime = System.currentTimeMillis();
        ArrayList<RealmPromotions> arrayListPromotions = new ArrayList<>();
        for (RealmPromotions objRealmPromotions : arrayListRealmPromotions) {
            if (isValidPromotionObject(objRealmPromotions, nCurrentTime))
                arrayListPromotions.add(objRealmPromotions);
        }
        return arrayListPromotions;
    }

    /**
     * Returns whether a promotion is shown at nCurrentTime; 0 means the date is unset. Both bounds
     * are inclusive: with start 1000 and end 2000, times 1000 and 2000 both pass.
     */
    private static boolean isValidPromotionObject(RealmPromotions objRealmPromotions, long nCurrentTime) {
        long nStartDate = objRealmPromotions.getStartDate();
        long nEndDate = objRealmPromotions.getEndDate();

        // No dates at all: always shown.
        if (nStartDate == 0 && nEndDate == 0)
            return true;

        if (nStartDate != 0 && nEndDate != 0 && nCurrentTime >= nStartDate && nCurrentTime <= nEndDate)
            return true;

        // Start date only: shown from the start onward.
        if (nStartDate != 0 && nEndDate == 0 && nCurrentTime >= nStartDate)
            return true;

        // Reached with no start but an end date, or with both dates set and the time outside them;
        // the start check makes the latter false.
        return nStartDate == 0 && nCurrentTime <= nEndDate;
    }
}
