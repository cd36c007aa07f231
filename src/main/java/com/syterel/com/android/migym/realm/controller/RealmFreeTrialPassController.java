package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.dbhelper.RealmFreeTrialPassDBHelper;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds free trial pass objects, either from the legacy records of older versions or from a pass
 * the user has just requested.
 */
public class RealmFreeTrialPassController {

    /**
     * Package-private, since the class only offers static methods.
     */
    RealmFreeTrialPassController() {}

    /**
     * Function to convert the legacy free trial passes into RealmFreeTrialPass objects
     *
     * @param freeTrialPasses legacy free trial passes
     * @return ArrayList<RealmObject> return the list of RealmFreeTrialPass objects, one per legacy pass
     */
    public static ArrayList<RealmObject> getFreeTrialPassObjectList(List<FreeTrialPass> freeTrialPasses) {
        // Passes keep the order of the legacy list.
        ArrayList<RealmObject> freeTrialPassList = new ArrayList<>();
        for (FreeTrialPass freeTrialPass : freeTrialPasses) {
            RealmFreeTrialPass objRealmFreeTrialPass = new RealmFreeTrialPass();
            objRealmFreeTrialPass.setId(freeTrialPass.getId());
            objRealmFreeTrialPass.setGymId(freeTrialPass.getGymId());
            objRealmFreeTrialPass.setNameOfUser(freeTrialPass.getNameOfUser());
            objRealmFreeTrialPass.setEmailOfUser(freeTrialPass.getEmailOfUser());
            objRealmFreeTrialPass.setPhoneNumberOfUser(freeTrialPass.getPhoneNumberOfUser());
            objRealmFreeTrialPass.setFreePassRequestedDate(freeTrialPass.getFreePassRequestedDate());
            objRealmFreeTrialPass.setLocationOfGym(freeTrialPass.getLocationOfGym());
            freeTrialPassList.add(objRealmFreeTrialPass);
        }
        return freeTrialPassList;
    }

    /**
     * Function to build the RealmFreeTrialPass object of a submitted free trial pass request
     *
     * @param submitFreeTrialPass JSON of the submitted request, holding the user's details
     * @param chainId             chain of the gym; not stored
     * @param gymId               gym the pass was requested for
     * @param productPrice        price of the trial pass product; not stored
     * @param productName         name of the trial pass product; not stored
     * @param productId           id of the trial pass product, stored as the pass id
     * @return ArrayList<RealmObject> return a list holding the one pass, or an empty list for a request
     * that is not valid JSON
     */
    public static ArrayList<RealmObject> getFreeTrialPassObjectList(String submitFreeTrialPass, String chainId, String gymId, String productPrice, String productName, String productId) {
        // Empty, not null, when the request is not valid JSON.
        ArrayList<RealmObject> freeTrialPassList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(submitFreeTrialPass);
            // The pass is created only after the JSON has parsed, so the list never holds one
            // built from bad input.
            RealmFreeTrialPass objRealmFreeTrialPass = new RealmFreeTrialPass();
            // The product id becomes the pass id, so two passes for the same product share an id.
            objRealmFreeTrialPass.setId(productId);
            objRealmFreeTrialPass.setGymId(gymId);
            // The request's keys are the column names. A missing key gives an empty string, not
            // null.
            objRealmFreeTrialPass.setNameOfUser(jsonObject.optString(RealmFreeTrialPassDBHelper.COLUMN_NAME_NAME_OF_USER));
            objRealmFreeTrialPass.setEmailOfUser(jsonObject.optString(RealmFreeTrialPassDBHelper.COLUMN_NAME_EMAIL_OF_USER));
            objRealmFreeTrialPass.setPhoneNumberOfUser(jsonObject.optString(RealmFreeTrialPassDBHelper.COLUMN_NAME_PHONE_NUMBER_OF_USER));
            objRealmFreeTrialPass.setFreePassRequestedDate(jsonObject.optString(RealmFreeTrialPassDBHelper.COLUMN_NAME_FREE_PASS_REQUESTED_DATE));
            objRealmFreeTrialPass.setLocationOfGym(jsonObject.optString(RealmFreeTrialPassDBHelper.COLUMN_NAME_LOCATION_OF_GYM));
            freeTrialPassList.add(objRealmFreeTrialPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return freeTrialPassList;
    }
}
