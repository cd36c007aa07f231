package com.syterel.com.android.migym.api.util;

import android.content.Context;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.util.network.CheckConnectivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for creating HTTP(s) connections to the API and processing their responses.
 */

public class APIManager {
    public static final String STATUS_CODE = "status_code";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    public static final String STATUS_CODE_TWO_ZERO_ZERO = "200";
    public static final String STATUS_CODE_TWO_ZERO_ONE = "201";
    public static final String METHOD_POST = "POST";
    static final String METHOD_GET = "GET";
    static final String METHOD_PUT = "PUT";
    static final String METHOD_DELETE = "DELETE";
    private static final String STATUS_CODE_FOUR_ZERO_TWO = "402";
    private static final String API_ERROR = "error";
    private static final String API_RESULT = "result";
    private static final String UTF_8 = "UTF-8";
    private static final String TEXT_DID_NOT_WORK = "Did not work!";
    private static final String TEXT_CACHE_CONTROL = "Cache-Control";
    private static final String HEADER_KEY_OS = "OS";
    private static final String HEADER_KEY_DEVICE_ID = "Device-ID";
    private static final String HEADER_KEY_ARN_ENDPOINT_ID = "ARN-Endpoint-ID";
    private static final String HEADER_VALUE_ANDROID = "Android";
    /**
     * Both timeouts are in milliseconds: 90 s to connect, 60 s to read.
     */
    private static final int CONNECTION_TIMEOUT = 90000;
    private static final int READ_TIMEOUT = 60000;

    private APIManager() {

    }

    /**
     * This method will get the HTTPs Connection
     *
     * @param APIURL
     * @param method
     * @return HTTPs Connection
     * @throws IOException
     */
    public static HttpsURLConnection getHTTPSURLConnection(String APIURL,
                                                           String method, Context context) throws IOException {
        URL url = new URL(APIURL);
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        urlConnection.setReadTimeout(READ_TIMEOUT);
        urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        urlConnection.setRequestProperty("Content-type",
                "application/x-www-form-urlencoded");
        urlConnection.setRequestProperty("Accept",
                "application/json");
        urlConnection.setRequestProperty(HEADER_KEY_OS,
				HEADER_VALUE_ANDROID);

        // With a null context, the Device-ID and ARN-Endpoint-ID headers are not sent.
        if (context != null) {
            urlConnection.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            urlConnection.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));
        }

        urlConnection.setRequestMethod(method);

        return urlConnection;

    }

    /**
     * This method will get the HTTP Connection
     *
     * @param APIURL
     * @param method
     * @return HTTP Connection
     * @throws IOException
     */
    public static HttpURLConnection getHTTPURLConnection(String APIURL,
                                                         String method, Context context)
            throws IOException {
        URL url = new URL(APIURL);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(READ_TIMEOUT);
        urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        urlConnection.setRequestProperty("Content-type",
                "application/x-www-form-urlencoded");
        urlConnection.setRequestProperty("Accept",
                "application/json");
        urlConnection.setRequestProperty(HEADER_KEY_OS,
				HEADER_VALUE_ANDROID);

        if (context != null) {
            urlConnection.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            urlConnection.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));
        }

        urlConnection.setRequestMethod(method);
        return urlConnection;

    }

    /**
     * This method will get the status code of the HTTP request
     *
     * @param urlConnection
     * @return status code
     * @throws IOException
     */
    public static int getHttpStatusCode(HttpsURLConnection urlConnection)
            throws IOException {
        return urlConnection.getResponseCode();
    }

    /**
     * This method will get the input stream of the HTTP request
     *
     * @param urlConnection
     * @return Inputstream data
     * @throws IOException
     */
    public static InputStream getInputStreamData(HttpsURLConnection urlConnection)
            throws IOException {
        InputStream is = null;
        // Reading the response code sends the request. Headers and the body must be set before
        // this call.
        int statusCode = urlConnection.getResponseCode();
        /*
         * 2xx and 3xx use the input stream, others the error stream
		 */
        if (statusCode >= 200 && statusCode < 400) {
            is = urlConnection.getInputStream();
        } else {
            is = urlConnection.getErrorStream();
        }
        return is;
    }

    /**
     * This method will covert the inputstream to data
     *
     * @param is
     * @return the converted data
     * @throws IOException
     */
    public static String convertInputStreamToData(InputStream is)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader in;
        if (is != null) {
            try {
                in = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                is.close();
            }
        } else {
            // This literal is not JSON. Later parsing fails on it, and it passes through
            // unchanged.
            sb = new StringBuilder(TEXT_DID_NOT_WORK);
        }
        return sb.toString();

    }

    /**
     * This method creates the query string to use it with API url.
     *
     * @param params Map contains the post parameters
     * @return query string
     * @throws UnsupportedEncodingException
     */
    public static String getQuery(Map<String, String> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Parameters follow the map's iteration order. URLEncoder turns spaces into "+", and a
        // null key or value throws. Example: {"q":"a b&c"} becomes q=a+b%26c.
        for (Map.Entry<String, String> pair : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getKey(), UTF_8));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), UTF_8));
        }
        return result.toString();
    }

    /**
     * This method will send the form parameters in the request body; a null body sends none.
     *
     * @param urlConnection
     * @param body URL-encoded form parameters
     * @throws IOException
     */
    public static void writeRequestBody(HttpURLConnection urlConnection, String body)
            throws IOException {
        if (body != null) {
            // doOutput must be set before getOutputStream. The whole body must be written before
            // the response code is read.
            urlConnection.setDoOutput(true);
            OutputStream os = urlConnection.getOutputStream();
            try {
                os.write(body.getBytes(UTF_8));
            } finally {
                os.close();
            }
        }
    }

    /**
     * HttpsURLConnection extends HttpURLConnection, so the HTTP cache rules serve it.
     */
    public static HttpsURLConnection setHTTPSCacheMechanism(HttpsURLConnection urlConnection, Context context, boolean forceRefresh) {
        setHTTPCacheMechanism(urlConnection, context, forceRefresh);
        return urlConnection;
    }

    public static HttpURLConnection setHTTPCacheMechanism(HttpURLConnection urlConnection, Context context, boolean forceRefresh) {
        CheckConnectivity connection = new CheckConnectivity();
        // When offline and not forced, a cached response up to 86400 s (one day) stale is
        // accepted. Otherwise, max-age=0 asks for a fresh response.
        if (!forceRefresh && !connection.checkNow(context)) {
            urlConnection.addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + 86400);
            urlConnection.setUseCaches(true);
        } else {
            urlConnection.addRequestProperty(TEXT_CACHE_CONTROL,
                    "max-age=0");
        }
        return urlConnection;
    }

    /**
     * This method will get the HTTPs Input Stream and process it to a string
     *
     * @param urlConnection
     * @return converted data
     * @throws IOException
     */
    public static String getHTTPSInputStreamAndProcess(HttpsURLConnection urlConnection)
            throws IOException {
        // HttpsURLConnection extends HttpURLConnection, so one reader serves both schemes.
        return getHTTPInputStreamAndProcess(urlConnection);
    }

    public static String getHTTPInputStreamAndProcess(HttpURLConnection urlConnection)
            throws IOException {
        InputStream is = null;
        int statusCode = urlConnection.getResponseCode();
         /*
         * 2xx and 3xx use the input stream, others the error stream
		 */
        if (statusCode >= 200 && statusCode < 400) {
            is = urlConnection.getInputStream();
        } else {
            is = urlConnection.getErrorStream();
        }

        // The top-level status_code is added first, then a copy inside "result". Example: 200 with
        // {"result":{"a":1}} becomes {"status_code":"200","result":{"a":1,"status_code":"200"}}.
        StringBuilder data = new StringBuilder(addStatusCodeObject(statusCode, convertInputStreamToData(is)));
        data = new StringBuilder(
				/* Include status code ***if result is present*** */
                addStatusCodeInsideResult(statusCode, data.toString())
        );

        return data.toString();

    }

    /**
     * This method will include the status code with response if 'result'
     * present.
     *
     * @param statusCode
     * @param data
     * @return
     */
    private static String addStatusCodeInsideResult(int statusCode, String data) {
        JSONObject jsonObject = null;
        if (data != null && !data.isEmpty()) {
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject.has(API_RESULT)
                        && jsonObject.getJSONObject(API_RESULT) != null) {
                    JSONObject resultObject = jsonObject
                            .getJSONObject(API_RESULT);
                    // A status_code already sent inside result is kept, not overwritten.
                    if (!resultObject.has(STATUS_CODE)) {
                        resultObject.put(STATUS_CODE, statusCode + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject == null)
            return data;
        else
            return jsonObject.toString();
    }

    /**
     * This method will add the status code to the object.
     * It checks whether the data is null, blank or "Null".
     * If so, 'data' itself is returned, else the status code is included and the modified data returned.
     * A 404 status is replaced by a "Service Not Implemented" error object.
     * @param statusCode
     * @param data
     * @return
     */
    private static String addStatusCodeObject(int statusCode, String data) {
        // "null", "NULL" and the empty string pass through with no status code added.
        if (data != null && !data.equals("") && !data.equalsIgnoreCase("Null")) {
            // An empty object ("{}") takes the status code without the comma that joins it to a
            // first member.
            String STATUS_CODE_STR = "{" + "\"" + STATUS_CODE + "\":\""
                    + statusCode + "\"" + (data.trim().matches("\\{\\s*}") ? "" : ",");

            // Any 404 body is discarded for this error object. It carries code "404", so
            // APIErrorManager can route it to the 404 screen.
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                return "{\"error\": {\"code\": \"" + statusCode + "\",\"message\": {\"en\": \"Service Not Implemented\"}}}";
            } else
                return data.replaceFirst("\\{", STATUS_CODE_STR);
        } else {
            return data;
        }
    }

    /**
     * This will insert the status code into the response at the given position.
     *
     * @param result the response
     * @param position the position at which the status code is inserted
     * @param statusCode
     */
    static String includeStatusCodeWithResponse(String result, int position, String statusCode) {
        // The value is comma-prefixed, so position must follow an existing member. Example:
        // ("{\"a\":1}", 6, "200") becomes {"a":1,"status_code":"200"}.
        String statusCodeValue = ",\"" + STATUS_CODE + "\":\"" + statusCode + "\"";
        return result.substring(0, position) + statusCodeValue + result.substring(position);
    }

    /**
     * The checks run in order: inactive gym or chain, then autoRecoverySuccess, then parsing. The
     * return is the flat error JSON, the inner result object, or the input unchanged.
     */
    public static String processAPIResult(String processedResult, Context context, boolean shouldShowAlert, boolean shouldShowToast, boolean autoRecoverySuccess, boolean processAutoRecovery) {
//        PROCESS INACTIVE GYM / CHAIN
        if (InactiveChainOrGymUtil.IsGymOrChainInactive(processedResult)) {
            InactiveChainOrGymUtil.processInactiveGymChainMode(context, processedResult);
        }
//        PROCESS AUTO RECOVERY
        else if (autoRecoverySuccess) {
            AutoRecoveryModeUtil.checkAutoRecoverySuccess(context);
        } else {
            JSONObject jObj;
            try {
                jObj = new JSONObject(processedResult);
                String statusCode = "";
                if (jObj.has(STATUS_CODE)) {
                    statusCode = jObj.getString(STATUS_CODE);
                }
				/*ERROR PROCESSING CHECK*/
                if (jObj.has(API_ERROR) && !statusCode.equalsIgnoreCase(STATUS_CODE_FOUR_ZERO_TWO)) {
                    JSONObject errorResponse = jObj.getJSONObject(API_ERROR);
                    // Callers receive the flat APIErrorManager string rather than the raw
                    // response.
                    processedResult = APIErrorManager.processAPIErrorResponse(errorResponse);
                    if (AutoRecoveryModeUtil.haveToProcessAutoRecovery(context, processAutoRecovery, errorResponse)) {
                        AutoRecoveryModeUtil.processAutoRecoveryMode(context, processedResult);
                    } else if (shouldShowAlert || shouldShowToast) {
                        APIErrorManager.showAPIErrorMessage(context, processedResult, shouldShowAlert, shouldShowToast);
                    }
                } else if (jObj.has(API_RESULT)) {
                    JSONObject result = jObj.getJSONObject(API_RESULT);
//                PROCESS AUTO RECOVERY
                    if (AutoRecoveryModeUtil.haveToProcessAutoRecovery(context, processAutoRecovery, result)) {
                        AutoRecoveryModeUtil.processAutoRecoveryMode(context, processedResult);
                    } else {
                        AutoRecoveryModeUtil.checkAutoRecoverySuccess(context);
                    }
                    if (result != null) {
                        // Only the inner result object is returned, including the status_code
                        // added inside it.
                        processedResult = result.toString();
                    }
                } else {
                    AutoRecoveryModeUtil.checkAutoRecoverySuccess(context);
                }
            } catch (JSONException e) {
                // Unparseable input, such as "Did not work!", is returned as is and still counts
                // toward the auto-recovery check.
                AutoRecoveryModeUtil.checkAutoRecoverySuccess(context);
                e.printStackTrace();
            }
        }

        return processedResult;
    }

}
