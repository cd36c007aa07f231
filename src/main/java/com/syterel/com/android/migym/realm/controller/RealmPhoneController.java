/*
 * Builds RealmPhone contact records for one gym from a phones API response, one per element of the
 * phones array. The gym id is supplied by the caller and set on every record, so the JSON itself
 * need not name the gym. Parse errors are logged, and the records built before the error are
 * returned.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmPhone;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmPhoneController {
    private static final String API_PHONES = "phones";
    private static final String API_DEPARTMENT_NAME = "department_name";
    private static final String API_PHONE = "phone";
    private static final String API_EXTENSION = "extension";

    RealmPhoneController() {}

    /**
     * Function to parse the JSON string and return the list of GymContact Object List
     *
     * @param strJSONResult   JSON string returned by the API
     * @param gymId           Gym Code to uniquely identify each gym of same chain
     * @return ArrayList<RealmObject> return the list of RealmPhone Object List
     */
    public static ArrayList<RealmObject> getGymContactObjectListFromJson(String strJSONResult, String gymId) {
        ArrayList<RealmObject> objRealmPhoneList = new ArrayList<>();
        try {
            // A null response is skipped up front and gives an empty list, so it never reaches the
            // JSONObject constructor.
            if(strJSONResult != null) {
                JSONObject jsonGymPhonesList = new JSONObject(strJSONResult);
                if (jsonGymPhonesList.has(API_PHONES)) {
                    JSONArray jsonArrayPhones = jsonGymPhonesList.getJSONArray(API_PHONES);
                    if (jsonArrayPhones != null && jsonArrayPhones.length() > 0) {
                        for (int i = 0; i < jsonArrayPhones.length(); i++) {
                            JSONObject jsonObject = jsonArrayPhones.getJSONObject(i);
                            RealmPhone objRealmPhone = new RealmPhone();
                            // A missing department, phone or extension key becomes an empty
                            // string, so these text fields are never left unset.
                            objRealmPhone.setDepartmentName(jsonObject.has(API_DEPARTMENT_NAME) ? jsonObject.getString(API_DEPARTMENT_NAME) : "");
                            objRealmPhone.setPhoneNumber(jsonObject.has(API_PHONE) ? jsonObject.getString(API_PHONE) : "");
                            objRealmPhone.setExtension(jsonObject.has(API_EXTENSION) ? jsonObject.getString(API_EXTENSION) : "");
                            // The caller's gymId is stored on each record as given, with no check
                            // for null or empty.
                            objRealmPhone.setGymId(gymId);
                            objRealmPhoneList.add(objRealmPhone);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When a JSONException interrupts the loop, the phones parsed before it are still in this
        // list.
        return objRealmPhoneList;
    }
}
