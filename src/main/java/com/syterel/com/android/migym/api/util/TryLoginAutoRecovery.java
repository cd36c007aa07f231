package com.syterel.com.android.migym.api.util;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in again in the background with the credentials stored for the selected gym, after a
 * request failed for an expired or missing login. The retry count is set first, so a second
 * failure ends in the "please login again" dialog instead of another attempt.
 */
public class TryLoginAutoRecovery extends AsyncTask<Void, Void, String> {

    private static final String API_AUTH_TOKEN = "auth_token";
    private static final int AUTO_RECOVERY_HIT_FIRST_TIME = 0;
    private static final int AUTO_RECOVERY_HIT = 1;

    private final Context context;
    private final String gymId;

    public TryLoginAutoRecovery(Context context) {
        this.context = context;
        // Read once here, so the login and the token saving both use this gym even if the
        // selection changes meanwhile.
        this.gymId = Preferences.getSelectedGymIDFromPreference(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Set on the background thread before the request, so if this login fails too it ends in
        // the dialog and does not start another recovery.
        Preferences.setAutoRecoveryRetryCount(AUTO_RECOVERY_HIT, context);

        String loginApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_LOGIN, gymId);
        String loginBody = String.format(ApiConstants.API_LOGIN_BODY,
                UTFEncoding.encode(Preferences.getEZFacilityUserName(context, gymId)),
                UTFEncoding.encode(Preferences.getEZFacilityUserPassword(context, gymId)));
        try {
            // HttpsURLConnection extends HttpURLConnection, so one path serves both schemes here.
            HttpURLConnection urlConnection = loginApi.startsWith("https:")
                    ? APIManager.getHTTPSURLConnection(loginApi, APIManager.METHOD_POST, context)
                    : APIManager.getHTTPURLConnection(loginApi, APIManager.METHOD_POST, context);
            APIManager.writeRequestBody(urlConnection, loginBody);
            // The HTTP reader serves both schemes because an HTTPS connection is an
            // HttpURLConnection.
            return APIManager.getHTTPInputStreamAndProcess(urlConnection);
        } catch (IOException e) {
            LogUtil.d("TryLoginAutoRecovery", "" + e);
            return null;
        }
    }

    /**
     * A new auth token is stored for the gym (preferences and, if present there, the saved file
     * map); processAPIResult has already reset the retry count and asked the user to try again.
     * Without a token the recovery failed, which shows the login-again dialog. When the server
     * could not be reached the stored login is kept and the count reset, so a later failure tries
     * again.
     */
    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            // Back to 0, so a later login error may start a new recovery.
            Preferences.setAutoRecoveryRetryCount(AUTO_RECOVERY_HIT_FIRST_TIME, context);
            return;
        }
        // All flags false: this answer shows no alert or toast and starts no nested recovery.
        String processedResult = APIManager.processAPIResult(result, context, false, false, false, false);
        // Stays "" when the answer is not JSON, which leads to the failure path below.
        String authToken = "";
        try {
            // optString gives "" when the key is missing, which also leads to the failure path.
            authToken = new JSONObject(processedResult).optString(API_AUTH_TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!authToken.isEmpty()) {
            Preferences.saveAuthToken(context, gymId, authToken);
            Map<String, String> map = FileUtil.getMap(context);
            // The file map is updated only for a gym it already holds; it is null when no map is
            // saved.
            if (map != null && map.containsKey(gymId)) {
                map.put(gymId, authToken);
                FileUtil.saveHashmap(context, map);
            }
        } else {
            AutoRecoveryModeUtil.processAutoRecoveryMode(context, processedResult);
        }
    }
}
