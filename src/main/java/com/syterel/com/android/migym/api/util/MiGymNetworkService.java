package com.syterel.com.android.migym.api.util;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.util.logs.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Observable;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one API request off the main thread through {@link APIManager} and notifies its observers
 * with the answer on the main thread. The flags are those of
 * {@link APIManager#processAPIResult(String, Context, boolean, boolean, boolean, boolean)}.
 */
public class MiGymNetworkService extends Observable {

    /**
     * Answer handed to the observers when no connection could be made; it carries the failure key
     * the realm controllers check and the status the reservation screens read.
     */
    private static final String CONNECTION_FAILED_RESPONSE = "{\"" + APIErrorManager.API_RESPONSE_ERROR + "\":\"true\",\""
            + APIManager.STATUS_CODE + "\":\"CONNECTION_TIMOUT\"}";

    public enum RequestMethod {
        GET, POST, DELETE
    }

    private final String url;
    private final Context context;
    private final boolean shouldShowAlert;
    private final boolean shouldShowToast;
    private final boolean autoRecoverySuccess;
    private final boolean processAutoRecovery;
    /**
     * Stays null unless Execute(method, body) sets it; the value from the last such call is the
     * one sent.
     */
    private String body;

    public MiGymNetworkService(String url, Context context, boolean shouldShowAlert, boolean shouldShowToast) {
        this(url, context, shouldShowAlert, shouldShowToast, false, false);
    }

    public MiGymNetworkService(String url, Context context, boolean shouldShowAlert, boolean shouldShowToast,
                               boolean autoRecoverySuccess) {
        this(url, context, shouldShowAlert, shouldShowToast, autoRecoverySuccess, false);
    }

    /**
     * @param shouldShowAlert     an API error is shown in an alert
     * @param shouldShowToast     an API error is shown in a toast (when no alert)
     * @param autoRecoverySuccess the answer only confirms a finished auto recovery
     * @param processAutoRecovery the request carries an auth token, so a login error starts the
     *                            auto recovery
     */
    public MiGymNetworkService(String url, Context context, boolean shouldShowAlert, boolean shouldShowToast,
                               boolean autoRecoverySuccess, boolean processAutoRecovery) {
        // The ApiConstants formats (%1s, %2s...) pad short values with spaces, which a URL can't
        // hold; values themselves are URL-encoded, so every space is padding.
        this.url = url.replaceAll("\\s+", "");
        this.context = context;
        this.shouldShowAlert = shouldShowAlert;
        this.shouldShowToast = shouldShowToast;
        this.autoRecoverySuccess = autoRecoverySuccess;
        this.processAutoRecovery = processAutoRecovery;
    }

    public void Execute(RequestMethod method) {
        // A new task each time, because an AsyncTask can run only once.
        new NetworkTask().execute(method);
    }

    /**
     * @param body form parameters, URL-encoded, sent in the request body to keep them out of the URL
     */
    public void Execute(RequestMethod method, String body) {
        this.body = body;
        Execute(method);
    }

    /**
     * HTTPS or HTTP is chosen by the URL's scheme; the cache is used only when offline.
     */
    private class NetworkTask extends AsyncTask<RequestMethod, Void, String> {

        @Override
        protected String doInBackground(RequestMethod... methods) {
            // Only the first method is used.
            String method = methods[0].name();
            try {
                if (url.startsWith("https:")) {
                    HttpsURLConnection urlConnection = APIManager.getHTTPSURLConnection(url, method, context);
                    APIManager.setHTTPSCacheMechanism(urlConnection, context, false);
                    APIManager.writeRequestBody(urlConnection, body);
                    return APIManager.getHTTPSInputStreamAndProcess(urlConnection);
                }
                HttpURLConnection urlConnection = APIManager.getHTTPURLConnection(url, method, context);
                APIManager.setHTTPCacheMechanism(urlConnection, context, false);
                APIManager.writeRequestBody(urlConnection, body);
                return APIManager.getHTTPInputStreamAndProcess(urlConnection);
            } catch (IOException e) {
                LogUtil.d("MiGymNetworkService", url + " " + e);
                // Null marks a connection failure; onPostExecute turns it into
                // CONNECTION_FAILED_RESPONSE. Only IOException is caught here.
                return null;
            }
        }

        /**
         * Error alerts, inactive chain/gym and auto recovery are handled here on the main thread,
         * before the observers get the processed answer.
         */
        @Override
        protected void onPostExecute(String result) {
            // The failure answer skips processAPIResult, so it shows no alert and starts no auto
            // recovery.
            String answer = result == null ? CONNECTION_FAILED_RESPONSE
                    : APIManager.processAPIResult(result, context, shouldShowAlert, shouldShowToast,
                    autoRecoverySuccess, processAutoRecovery);
            // Observable notifies its observers only after setChanged.
            setChanged();
            notifyObservers(answer);
            clearChanged();
        }
    }
}
