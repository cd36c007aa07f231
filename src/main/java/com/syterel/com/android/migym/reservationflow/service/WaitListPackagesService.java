/*
 * Reads, with one GET, the packages a member can use or buy to join a class's wait list, and maps
 * the JSON answer onto a WaitListDetailsModel for the observers. getEZFacilityWaitlistPackages
 * builds the URL with the gym's stored auth token. The handler created once in the constructor
 * parses the answer and passes it on to the observers already registered.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.PackageModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the packages with which the member logged in at the gym can join the wait list of a class
 * and notifies the observers with a {@link WaitListDetailsModel}, or with null when the answer
 * can't be read. An API error is shown in an alert.
 */
public class WaitListPackagesService extends Observable {

    /**
     * These are the keys of the two package arrays in the answer.
     */
    private static final String WAITLIST_PACKAGE_MODELS = "waitlistPackageModels";
    private static final String WAITLIST_ITEMS = "waitlistItems";

    private final Context context;
    private final WaitListPackagesHandler waitListPackagesHandler;

    public WaitListPackagesService(Context context) {
        this.context = context;
        this.waitListPackagesHandler = new WaitListPackagesHandler();
    }

    public void getEZFacilityWaitlistPackages(String eventId, String gymId) {
        // The event id comes first, then the gym id, in the order of the placeholders of
        // API_GET_EZFACILITY_WAITLIST_PACKAGES.
        String waitListPackagesApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_GET_EZFACILITY_WAITLIST_PACKAGES, eventId, gymId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(waitListPackagesApi, context, true, false, false, true);
        mindbodyNetworkService.addObserver(waitListPackagesHandler);
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
    }

    class WaitListPackagesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            WaitListDetailsModel waitListDetailsModel = null;
            try {
                // Only this parse throws a JSONException, so when the answer isn't JSON no model
                // is made and the observers get null.
                JSONObject response = new JSONObject(arg.toString());
                waitListDetailsModel = new WaitListDetailsModel();
                waitListDetailsModel.isErrorResponse = response.has(APIErrorManager.API_RESPONSE_ERROR);
                waitListDetailsModel.status_code = response.optString(APIErrorManager.STATUS_CODE);
                waitListDetailsModel.status_message = response.optString(APIErrorManager.STATUS_MESSAGE);
                // optJSONArray gives null when the key is missing or isn't an array, and
                // getPackagesFromJson passes that null on, while an empty array gives an empty
                // list. For example, an answer with waitlistItems [] and no waitlistPackageModels
                // ends with waitlistItems empty and waitlistPackageModels null.
                waitListDetailsModel.waitlistPackageModels = PackageModel.getPackagesFromJson(response.optJSONArray(WAITLIST_PACKAGE_MODELS));
                waitListDetailsModel.waitlistItems = PackageModel.getPackagesFromJson(response.optJSONArray(WAITLIST_ITEMS));
            } catch (JSONException e) {
                LogUtil.d("Wait List Packages Error", e.toString());
            }
            setChanged();
            notifyObservers(waitListDetailsModel);
            clearChanged();
        }
    }
}
