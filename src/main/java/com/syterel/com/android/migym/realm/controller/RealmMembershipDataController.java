/*
 * Turns a membership API response into at most one RealmMembershipData record for storage in
 * Realm. The single static method reads the top-level member fields, then the optional nested
 * source_properties and photo objects, and wraps the record in a list, matching the list-returning
 * parsers beside it. JSON parse errors are logged instead of thrown, and the list is then empty.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmMembershipData;
import com.syterel.com.android.migym.util.json.MiGymJsonUtil;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmMembershipDataController {
    /**
     * Keys from MEMBER_TYPE to CLIENT_ID are read at the top level of the response. Most later
     * keys are read inside the nested source_properties object, and PHOTO_URL is read inside the
     * photo object.
     */
    private static final String MEMBER_TYPE = "member_type";
    private static final String MEMBER_NUMBER = "member_number";
    private static final String GENDER = "gender";
    private static final String DATE_OF_BIRTH = "date_of_birth";
    private static final String MEMBER_STATUS = "member_status";
    private static final String LAST_NAME = "last_name";
    private static final String ACTIVE = "active";
    private static final String FIRST_NAME = "first_name";
    private static final String CLIENT_ID = "client_id";
    private static final String BIRTHDAY = "birthday";
    private static final String MEMBERSHIP_NUMBER = "membership_number";
    private static final String ADDRESS_1 = "address1";
    private static final String ZIP_CODE = "zip_code";
    private static final String STATE = "state";
    private static final String CITY = "city";
    private static final String ADDRESS_2 = "address2";
    private static final String HOME_CLUB_ID = "home_club_id";
    private static final String DRIVERS_LICENSE = "drivers_license";
    private static final String EMERGENCY_CONTACT = "emergency_contact";
    private static final String EMERGENCY_PHONE = "emergency_phone";
    private static final String MEMBERSHIP_NUMBER_TYPE = "membership_number_type";
    private static final String PHOTO_URL = "photo_url";
    private static final String SOURCE_PROPERTIES = "source_properties";
    private static final String PHOTO = "photo";

    /**
     * Package-private constructor with no state; all parsing goes through the static method.
     */
    RealmMembershipDataController() {}

    /**
     * Function to parse the JSON string and return the list of membership data object list
     *
     * @param jsonString        JSON string returned by the API
     * @param encryptedAuthTokenString This String value will remain constant for all the RealmMembershipData objects
     * @return ArrayList<RealmObject> return the list of membership data object
     */
    public static ArrayList<RealmObject> getMembershipDataObjectListFromJson(String jsonString, String encryptedAuthTokenString) {
        ArrayList<RealmObject> membershipDataObjectList = new ArrayList<>();
        try {

            // Malformed input makes this constructor throw JSONException. The catch below logs it
            // and the returned list stays empty.
            JSONObject jsonc_response = new JSONObject(jsonString);
            // A response carrying the API_RESPONSE_FAILED key is treated as an error reply:
            // nothing is parsed and an empty list is returned.
            if (!jsonc_response.has("API_RESPONSE_FAILED")) {
                RealmMembershipData objRealmMembershipUserData = new RealmMembershipData();
                // The caller's encrypted token is stored on the record as given; it is not read
                // from the JSON.
                objRealmMembershipUserData.setEncryptedAuthToken(encryptedAuthTokenString);
                objRealmMembershipUserData.setMemberType(MiGymJsonUtil.getString(jsonc_response, MEMBER_TYPE));
                objRealmMembershipUserData.setMemberNumber(MiGymJsonUtil.getString(jsonc_response, MEMBER_NUMBER));
                objRealmMembershipUserData.setGender(MiGymJsonUtil.getString(jsonc_response, GENDER));
                objRealmMembershipUserData.setDateOfBirth(MiGymJsonUtil.getString(jsonc_response, DATE_OF_BIRTH));
                objRealmMembershipUserData.setMemberStatus(MiGymJsonUtil.getString(jsonc_response, MEMBER_STATUS));
                objRealmMembershipUserData.setLastName(MiGymJsonUtil.getString(jsonc_response, LAST_NAME));
                objRealmMembershipUserData.setFirstName(MiGymJsonUtil.getString(jsonc_response, FIRST_NAME));
                objRealmMembershipUserData.setClientId(MiGymJsonUtil.getString(jsonc_response, CLIENT_ID));
                objRealmMembershipUserData.setActive(MiGymJsonUtil.getBoolean(jsonc_response, ACTIVE));

                JSONObject jsonSourceProperties = MiGymJsonUtil.getJsonObject(jsonc_response, SOURCE_PROPERTIES);
                // Nested fields are copied only when source_properties has at least one key. For
                // an empty object the record keeps only what the top-level pass set.
                if(jsonSourceProperties.length() > 0){
                    objRealmMembershipUserData.setBirthday(MiGymJsonUtil.getString(jsonSourceProperties, BIRTHDAY));
                    objRealmMembershipUserData.setMembershipNumber(MiGymJsonUtil.getString(jsonSourceProperties, MEMBERSHIP_NUMBER));
                    // This replaces the gender set from the top-level fields, so when
                    // source_properties is non-empty its gender value is the one kept.
                    objRealmMembershipUserData.setGender(MiGymJsonUtil.getString(jsonSourceProperties, GENDER));
                    objRealmMembershipUserData.setAddress2(MiGymJsonUtil.getString(jsonSourceProperties, ADDRESS_2));
                    objRealmMembershipUserData.setCity(MiGymJsonUtil.getString(jsonSourceProperties, CITY));
                    objRealmMembershipUserData.setAddress1(MiGymJsonUtil.getString(jsonSourceProperties, ADDRESS_1));
                    objRealmMembershipUserData.setDriversLicense(MiGymJsonUtil.getString(jsonSourceProperties, DRIVERS_LICENSE));
                    objRealmMembershipUserData.setZipCode(MiGymJsonUtil.getString(jsonSourceProperties, ZIP_CODE));
                    // home_club_id is the only value from source_properties read as an integer;
                    // every other nested field is read as a string.
                    objRealmMembershipUserData.setHomeClubId(MiGymJsonUtil.getInt(jsonSourceProperties, HOME_CLUB_ID));
                    objRealmMembershipUserData.setState(MiGymJsonUtil.getString(jsonSourceProperties, STATE));
                    objRealmMembershipUserData.setMembershipNumberType(MiGymJsonUtil.getString(jsonSourceProperties, MEMBERSHIP_NUMBER_TYPE));
                    objRealmMembershipUserData.setEmergencyContact(MiGymJsonUtil.getString(jsonSourceProperties, EMERGENCY_CONTACT));
                }

              JSONObject jsonPhoto = MiGymJsonUtil.getJsonObject(jsonc_response, PHOTO);
                // The photo URL is set only when the photo object has at least one key.
                if(jsonPhoto.length() > 0){
                    objRealmMembershipUserData.setPhotoUrl(MiGymJsonUtil.getString(jsonPhoto, PHOTO_URL));
                }

                // The record is added only after every field is set. If any earlier step throws
                // JSONException, the list stays empty rather than holding a half-filled record.
                membershipDataObjectList.add(objRealmMembershipUserData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

      // The result holds zero or one element.
      return membershipDataObjectList;
    }
}
