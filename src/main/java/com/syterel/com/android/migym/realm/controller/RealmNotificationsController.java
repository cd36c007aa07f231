/*
 * Converts a notifications API response into RealmNotifications records, one per element of the
 * notifications array. Each field is copied only when its key is present, so an absent key leaves
 * that field as the model itself initialises it. A JSONException is logged rather than thrown, and
 * any records already parsed are returned.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmNotifications;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmNotificationsController {
    private static final String API_NOTIFICATION_ID = "notification_id";
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_GYM_ID = "gym_id";
    private static final String API_NOTIFICATIONS = "notifications";
    private static final String API_MESSAGE = "message";
    private static final String API_SEND_DATE = "send_date";

    RealmNotificationsController() {}

    /**
     * Function to parse the JSON string and return the list of Notification Object List
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list of data Object List
     */
    public static ArrayList<RealmObject> getNotificationObjectList(String jsonString) {
        ArrayList<RealmObject> objRealmNotificationsList = new ArrayList<>();
        try {
            JSONObject jsonObjectNotifications = new JSONObject(jsonString);
            // No failure-marker check is made here. A response without the notifications key
            // simply yields an empty list.
            if (jsonObjectNotifications.has(API_NOTIFICATIONS)) {
                JSONArray jsonArrayTutorial = jsonObjectNotifications.getJSONArray(API_NOTIFICATIONS);
                // An empty array skips the loop and returns an empty list. A non-object element
                // throws JSONException, which ends the loop and keeps the records added so far.
                for (int i = 0; i < jsonArrayTutorial.length(); i++) {
                    JSONObject jsonObject = jsonArrayTutorial.getJSONObject(i);
                    RealmNotifications objRealmNotifications = new RealmNotifications();
                    if (jsonObject.has(API_NOTIFICATION_ID)) {
                        // The record id comes from the notification_id key, not from a generic id
                        // key.
                        objRealmNotifications.setId(jsonObject.getInt(API_NOTIFICATION_ID));
                    }

                    if (jsonObject.has(API_CHAIN_ID)) {
                        objRealmNotifications.setChainId(jsonObject.getString(API_CHAIN_ID));
                    }

                    if (jsonObject.has(API_MESSAGE)) {
                        objRealmNotifications.setMessage(jsonObject.getString(API_MESSAGE));
                    }

                    if (jsonObject.has(API_SEND_DATE)) {
                        objRealmNotifications.setSendDate(jsonObject.getString(API_SEND_DATE));
                    }

                    if (jsonObject.has(API_GYM_ID)) {
                        objRealmNotifications.setGymId(jsonObject.getString(API_GYM_ID));
                    }
                    // Each record is added even if none of its keys were present.
                    objRealmNotificationsList.add(objRealmNotifications);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objRealmNotificationsList;
    }
}
