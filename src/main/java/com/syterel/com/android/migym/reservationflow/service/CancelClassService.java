/*
 * Sends one DELETE that cancels a booking and turns its JSON answer into a CancelDetailsModel for
 * this service's observers. cancelClass builds the URL with the gym's stored auth token. The
 * handler made once in the constructor receives the answer and passes it on, so observers are
 * added before cancelClass is called to get the result.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cancels the booking of the member logged in at the gym and notifies the observers with a
 * {@link CancelDetailsModel}, or with null when the answer can't be read.
 */
public class CancelClassService extends Observable {

    private final Context context;
    private final CancelClassHandler cancelClassHandler;

    public CancelClassService(Context context) {
        this.context = context;
        this.cancelClassHandler = new CancelClassHandler();
    }

    public void cancelClass(String eventId, String gymId) {
        // The gym id comes first, then the event id, in the order of the placeholders of
        // API_CANCEL_AN_EVENT.
        String cancelClassApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_CANCEL_AN_EVENT, gymId, eventId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        // An error is shown by the details page, from the answer.
        MiGymNetworkService deleteRequest = new MiGymNetworkService(cancelClassApi, context, false, false, false, true);
        deleteRequest.addObserver(cancelClassHandler);
        deleteRequest.Execute(MiGymNetworkService.RequestMethod.DELETE);
    }

    class CancelClassHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            CancelDetailsModel cancelDetailsModel = null;
            try {
                // Unreadable JSON throws here before the model is made, so the observers get null.
                // The lines after use only has and the opt getters, which don't throw.
                JSONObject response = new JSONObject(arg.toString());
                cancelDetailsModel = new CancelDetailsModel();
                cancelDetailsModel.isErrorResponse = response.has(APIErrorManager.API_RESPONSE_ERROR);
                cancelDetailsModel.statusCode = response.optString(APIErrorManager.STATUS_CODE);
                // message falls back to the default error message when the answer has no status
                // message, so even a SUCCESS answer carries text. statusCode decides which case it
                // is.
                cancelDetailsModel.message = response.optString(APIErrorManager.STATUS_MESSAGE, APIErrorManager.DEFAULT_ERROR_MESSAGE);
            } catch (JSONException e) {
                LogUtil.d("Cancel Class Error", e.toString());
            }
            setChanged();
            notifyObservers(cancelDetailsModel);
            clearChanged();
        }
    }
}
