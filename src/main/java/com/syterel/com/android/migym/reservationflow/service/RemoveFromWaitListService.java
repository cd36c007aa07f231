/*
 * Sends one DELETE that takes the member off a class's wait list and maps the JSON answer onto a
 * WaitListDetailsModel for the observers. removeFromWaitList builds the URL with the gym's stored
 * auth token. The handler created once in the constructor receives the answer, so observers
 * registered before the call get the result. Only the status fields are filled; the package lists
 * stay null.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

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
 * Takes the member logged in at the gym off the wait list of a class and notifies the observers
 * with a {@link WaitListDetailsModel}, or with null when the answer can't be read. An API error is
 * shown in an alert.
 */
public class RemoveFromWaitListService extends Observable {

    private final Context context;
    private final RemoveFromWaitListHandler removeFromWaitListHandler;

    public RemoveFromWaitListService(Context context) {
        this.context = context;
        this.removeFromWaitListHandler = new RemoveFromWaitListHandler();
    }

    public void removeFromWaitList(String eventId, String gymId) {
        // The event id comes before the gym id, in the order of the placeholders of
        // API_REMOVE_FROM_WAITLIST. Unlike adding to the wait list, no package id is sent.
        String removeFromWaitListApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_REMOVE_FROM_WAITLIST, eventId, gymId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        MiGymNetworkService deleteRequest = new MiGymNetworkService(removeFromWaitListApi, context, true, false, false, true);
        deleteRequest.addObserver(removeFromWaitListHandler);
        deleteRequest.Execute(MiGymNetworkService.RequestMethod.DELETE);
    }

    class RemoveFromWaitListHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            WaitListDetailsModel waitListDetailsModel = null;
            try {
                JSONObject response = new JSONObject(arg.toString());
                waitListDetailsModel = new WaitListDetailsModel();
                waitListDetailsModel.isErrorResponse = response.has(APIErrorManager.API_RESPONSE_ERROR);
                waitListDetailsModel.status_code = response.optString(APIErrorManager.STATUS_CODE);
                // With no fallback, a missing status message gives an empty string, not the
                // default message that the cancel answer uses.
                waitListDetailsModel.status_message = response.optString(APIErrorManager.STATUS_MESSAGE);
            } catch (JSONException e) {
                LogUtil.d("Remove From Wait List Error", e.toString());
            }
            // This is reached after a parse failure too, so the observers still get a call, with
            // null in that case.
            setChanged();
            notifyObservers(waitListDetailsModel);
            clearChanged();
        }
    }
}
