package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;
import android.text.TextUtils;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the member logged in at the gym on the wait list of a class and notifies the observers with
 * a {@link WaitListDetailsModel}, or with null when the answer can't be read. An API error is
 * shown in an alert.
 */
public class AddToWaitListService extends Observable {

    private final Context context;
    /**
     * One handler serves every request of this service, so each answer reaches the same observers.
     */
    private final AddToWaitListHandler addToWaitListHandler;

    public AddToWaitListService(Context context) {
        this.context = context;
        this.addToWaitListHandler = new AddToWaitListHandler();
    }

    /**
     * @param packageId id of the member's package to use, "" to join without one
     */
    public void addToWaitList(String eventId, String packageId, String gymId) {
        // Event id first, gym id second, in the order of the placeholders of API_ADD_TO_WAITLIST.
        String addToWaitListApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_ADD_TO_WAITLIST, eventId, gymId);
        // TextUtils.isEmpty is true for null as well as "", so both join without a package and
        // leave out the item id parameter.
        if (!TextUtils.isEmpty(packageId)) {
            addToWaitListApi += ApiConstants.API_PARAM_ITEM_ID + packageId;
        }
        // The auth key is appended last and is the token stored for gymId.
        addToWaitListApi += ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(addToWaitListApi, context, true, false, false, true);
        mindbodyNetworkService.addObserver(addToWaitListHandler);
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
    }

    class AddToWaitListHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            WaitListDetailsModel waitListDetailsModel = null;
            try {
                JSONObject response = new JSONObject(arg.toString());
                waitListDetailsModel = new WaitListDetailsModel();
                waitListDetailsModel.isErrorResponse = response.has(APIErrorManager.API_RESPONSE_ERROR);
                waitListDetailsModel.status_code = response.optString(APIErrorManager.STATUS_CODE);
                waitListDetailsModel.status_message = response.optString(APIErrorManager.STATUS_MESSAGE);
            } catch (JSONException e) {
                LogUtil.d("Add To Wait List Error", e.toString());
            }
            // notifyObservers does nothing unless setChanged was called first; null is sent when
            // the answer is not a JSON object.
            setChanged();
            notifyObservers(waitListDetailsModel);
            clearChanged();
        }
    }
}
