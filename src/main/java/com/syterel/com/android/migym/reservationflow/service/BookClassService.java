/*
 * Sends one booking request and turns its JSON answer into a BookClassModel for the observers of
 * this service. bookClass builds the URL with the auth token stored for the gym and starts a POST.
 * The one handler made in the constructor receives the network service's answer and passes it on.
 * An observer added after the answer has arrived doesn't get it, so observers are added before
 * bookClass is called.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PackageModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books a class for the member logged in at its gym and notifies the observers with a
 * {@link BookClassModel}, or with null when the answer can't be read.
 */
public class BookClassService extends Observable {

    private static final String PURCHASE_ITEMS = "purchaseItems";

    private final Context context;
    private final BookClassHandler bookClassHandler;

    public BookClassService(Context context) {
        this.context = context;
        this.bookClassHandler = new BookClassHandler();
    }

    public void bookClass(String eventId, String gymId) {
        // The format arguments put the gym id first, then the event id, in the order of the
        // placeholders of API_BOOK_AN_EVENT. The details and wait list URLs take the event id
        // first.
        String bookClassApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_BOOK_AN_EVENT, gymId, eventId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(context, gymId);

        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(bookClassApi, context, false, false, false, true);
        mindbodyNetworkService.addObserver(bookClassHandler);
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
    }

    class BookClassHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            BookClassModel bookClassModel = null;
            try {
                JSONObject response = new JSONObject(arg.toString());
                bookClassModel = new BookClassModel();
                bookClassModel.isErrorResponse = response.has(APIErrorManager.API_RESPONSE_ERROR);
                bookClassModel.statusCode = response.optString(APIErrorManager.STATUS_CODE);
                // optString with a fallback gives the default title and message only when the key
                // is absent, so an answer without them still has text to show.
                bookClassModel.errorTitle = response.optString(APIErrorManager.ERROR_TITLE, APIErrorManager.DEFAULT_ERROR_TITLE);
                bookClassModel.errorMessage = response.optString(APIErrorManager.ERROR_MESSAGE, APIErrorManager.DEFAULT_ERROR_MESSAGE);
                // Never null: the details page asks a PACKAGE_REQUIRED answer whether it is empty.
                bookClassModel.purchaseItems = response.has(PURCHASE_ITEMS)
                        ? PackageModel.getPackagesFromJson(response.getJSONArray(PURCHASE_ITEMS)) : new ArrayList<>();
            } catch (JSONException e) {
                LogUtil.d("Book Class Error", e.toString());
            }
            // Observable.notifyObservers does nothing unless setChanged has been called first, so
            // without this line no observer would get the answer.
            setChanged();
            notifyObservers(bookClassModel);
            clearChanged();
        }
    }
}
