package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.dbhelper.RealmGymBDHelper;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses gym responses into gyms, and works out their distance from the user, their names and
 * which of them a search returned.
 */
public class RealmGymController {
    private static final String JSON_ARRAY_GYMS = "gyms";
    private static final String UNIT_KILOMETERS = "kilometers";
    private static final String UNIT_KM = "km";
    private static final double EARTH_RADIUS_IN_MILES = 3958.8;
    private static final double EARTH_RADIUS_IN_KILOMETERS = 6371.0;

    /**
     * All methods are static; the package-private constructor keeps the class from being built
     * outside its package.
     */
    RealmGymController() {}

    /**
     * Function to parse the JSON string of a chain's gyms and return the list of Gym Objects
     *
     * @param jsonString JSON string returned by the API
     * @param chainId    chain the gyms were asked for; every gym is stored under it
     * @return List<RealmGym> return the list of RealmGym objects
     */
    public static List<RealmGym> getChainGymObjectListFromJson(String jsonString, String chainId) {
        List<RealmGym> chainGymList = new ArrayList<>();
        for (RealmGym gym : getGymsFromJson(jsonString)) {
            // The requested chain id replaces the one the response gave each gym, so every
            // returned gym is filed under the chain that was asked for.
            gym.setChainId(chainId);
            chainGymList.add(gym);
        }
        return chainGymList;
    }

    /**
     * Function to parse the JSON string and return the list of Gym Objects, each keeping the chain
     * id the response gives it
     *
     * @param jsonString JSON string returned by the API
     * @return ArrayList<RealmObject> return the list of RealmGym objects
     */
    public static ArrayList<RealmObject> getGymObjectListFromJson(String jsonString) {
        // A List<RealmGym> is not a List<RealmObject> in Java, so the gyms are moved into a new
        // list of the wider type; the gyms themselves are the same objects.
        return new ArrayList<RealmObject>(getGymsFromJson(jsonString));
    }

    /**
     * Sets on every gym its distance from the given position, in kilometres when the unit is
     * "kilometers" or "km" and in miles otherwise, and stores the gyms, so that the stored gyms
     * sort by it.
     *
     * @return the same gyms, with their distance set
     */
    public static List<RealmGym> setGymDistnace(final List<RealmGym> gyms, final Double latitude, final Double longitude, final String unit) {
        // The unit is matched ignoring case; null or any other text, such as "miles", gives miles.
        final double earthRadius = UNIT_KILOMETERS.equalsIgnoreCase(unit) || UNIT_KM.equalsIgnoreCase(unit)
                ? EARTH_RADIUS_IN_KILOMETERS : EARTH_RADIUS_IN_MILES;
        // The instance is closed in finally, so it is released even when the transaction throws.
        final Realm realm = Realm.getDefaultInstance();
        try {
            // Stored gyms may only be changed inside a write transaction.
            realm.executeTransaction(transactionRealm -> {
                for (RealmGym gym : gyms) {
                    // A null latitude or longitude throws on unboxing here, inside the
                    // transaction, which then stores nothing. A gym without coordinates was parsed
                    // as 0, 0 and is measured to that point.
                    gym.setDistance(getDistance(latitude, longitude, gym.getLatitude(), gym.getLongitude(), earthRadius));
                }
                // Storing after the loop puts every new distance into the one transaction.
                transactionRealm.insertOrUpdate(new ArrayList<RealmObject>(gyms));
            });
        } finally {
            realm.close();
        }
        // Returns the very list passed in, not copies of the gyms.
        return gyms;
    }

    /**
     * Returns the name of the stored gym with this id, or null when no such gym is stored.
     */
    public static String getSelectedGymName(String gymId) {
        // The id must match exactly; when several stored gyms share it, the first found is used.
        RealmGym gym = Realm.getDefaultInstance().where(RealmGym.class).equalTo(RealmGymBDHelper.COLUMN_NAME_ID, gymId).findFirst();
        return gym != null ? gym.getName() : null;
    }

    /**
     * Keeps the gyms whose id is among the result ids, in the order of the gym list.
     */
    public static List<RealmGym> getFilteredGymsForResultIds(List<RealmGym> gyms, List<String> resultIds) {
        List<RealmGym> filteredGyms = new ArrayList<>();
        for (RealmGym gym : gyms) {
            // List.contains is linear, so the cost grows with gyms times result ids. A gym listed
            // twice is kept twice; duplicate result ids change nothing.
            if (resultIds.contains(gym.getId())) {
                filteredGyms.add(gym);
            }
        }
        return filteredGyms;
    }

    /**
     * Builds one gym per entry of the gyms array; a response without it, or not valid JSON, gives
     * an empty list.
     */
    private static List<RealmGym> getGymsFromJson(String jsonString) {
        List<RealmGym> gymList = new ArrayList<>();
        try {
            // Input that is not a JSON object, or a gyms value that is not an array, throws to the
            // catch below and gives an empty list.
            JSONObject jsonObjectGyms = new JSONObject(jsonString);
            if (jsonObjectGyms.has(JSON_ARRAY_GYMS)) {
                JSONArray jsonArrayGyms = jsonObjectGyms.getJSONArray(JSON_ARRAY_GYMS);
                for (int i = 0; i < jsonArrayGyms.length(); i++) {
                    // An entry that is not an object throws and ends the parse; gyms built before
                    // it are still returned.
                    JSONObject jsonObject = jsonArrayGyms.getJSONObject(i);
                    RealmGym gym = new RealmGym();
                    // Missing text fields become empty strings through optString. The id is set
                    // before the phones are read, because each phone is tied to it.
                    gym.setId(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_ID));
                    gym.setName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_NAME));
                    gym.setShortName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_SHORT_NAME));
                    gym.setReadableName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_READABLE_NAME));
                    gym.setAddress(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_ADDRESS));
                    gym.setCity(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_CITY));
                    gym.setState(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_STATE));
                    gym.setZip(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_ZIP));
                    gym.setCountry(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_COUNTRY));
                    gym.setLatitude(jsonObject.optDouble(RealmGymBDHelper.COLUMN_NAME_LATITUDE, 0));
                    gym.setLongitude(jsonObject.optDouble(RealmGymBDHelper.COLUMN_NAME_LONGITUDE, 0));
                    // The server may already have measured the distance; setGymDistnace replaces it.
                    gym.setDistance(jsonObject.optDouble(RealmGymBDHelper.COLUMN_NAME_DISTANCE, 0));
                    gym.setEmail(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_EMAIL));
                    gym.setHours(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_HOURS));
                    gym.setIsQA(jsonObject.optBoolean(RealmGymBDHelper.COLUMN_NAME_IS_QA));
                    gym.setWebsiteUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_WEBSITE_URL));
                    gym.setFacebookUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_FACEBOOK_URL));
                    gym.setTwitterUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_TWITTER_URL));
                    gym.setYoutubeUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_YOUTUBE_URL));
                    gym.setInstagramUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_INSTAGRAM_URL));
                    gym.setChainId(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_CHAIN_ID));
                    gym.setChainName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_CHAIN_NAME));
                    gym.setAppName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_APP_NAME));
                    gym.setTermsAndConditions(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_TERMS_AND_CONDITIONS));
                    gym.setUnresolvedEmail(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_UN_RESOLVED_EMAIL));
                    gym.setCalendarUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_CALENDAR_URL));
                    gym.setCustomIconUrl(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_CUSTOM_ICON_URL));
                    gym.setSpreadsheetName(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_SPREAD_SHEET_NAME));
                    gym.setFeedbackEmailAddress(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_FEEDBACK_EMAIL_ADDRESS));
                    gym.setTrialPassEmailAddress(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_TRIAL_PASS_EMAIL_ADDRESS));
                    gym.setTellAFriendDescription(jsonObject.optString(RealmGymBDHelper.COLUMN_NAME_TELL_A_FRIEND_DESCRIPTION));

                    // The gym's phones array has the shape of the contact info response, so the
                    // phone controller reads it from the gym object.
                    List<RealmPhone> phones = new ArrayList<>();
                    // The cast holds only while the phone controller returns RealmPhone rows.
                    for (RealmObject phone : RealmPhoneController.getGymContactObjectListFromJson(jsonObject.toString(), gym.getId())) {
                        phones.add((RealmPhone) phone);
                    }
                    gym.setPhones(phones);
                    gymList.add(gym);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gymList;
    }

    /**
     * Great-circle (haversine) distance between two positions on a sphere of the given radius.
     */
    private static double getDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude, double earthRadius) {
        double deltaLatitude = Math.toRadians(toLatitude - fromLatitude);
        double deltaLongitude = Math.toRadians(toLongitude - fromLongitude);
        double a = Math.sin(deltaLatitude / 2) * Math.sin(deltaLatitude / 2)
                + Math.cos(Math.toRadians(fromLatitude)) * Math.cos(Math.toRadians(toLatitude))
                * Math.sin(deltaLongitude / 2) * Math.sin(deltaLongitude / 2);
        // With a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), the distance is 2·r·asin(√a).
        // One degree of longitude on the equator gives a ≈ 7.615e-5, so about 111.19 km with r =
        // 6371.0, or 69.09 miles with r = 3958.8.
        return 2 * earthRadius * Math.asin(Math.sqrt(a));
    }
}
