/*
 * Turns an API error object into a flat JSON description and shows it to the user.
 * processAPIErrorResponse picks the message in the device language, falling back to English and
 * then "Error", and looks up a title by error code. showAPIErrorMessage parses that string back
 * and shows either an OK alert or a toast. An error code of "404" instead opens
 * Error404AlertActivity and finishes the calling Activity. The shared static flag
 * GymConstants.IS_404_ERROR_ACTIVITY_SHOWING ensures only one such screen opens while it is set.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.view.views.Error404AlertActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class APIErrorManager {

    /**
     * Keys of the flat JSON that processAPIErrorResponse builds and that showAPIErrorMessage and
     * createOkAlert read back.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String STATUS_MESSAGE = "status_message";
    public static final String STATUS_CODE = "status_code";
    public static final String API_RESPONSE_ERROR = "API_RESPONSE_FAILED";
    public static final String STATUS_CODE_FAILURE = "FAILURE";
    public static final String ERROR_TITLE = "error_title";
    public static final String API_MESSAGE = "message";
    public static final String API_LOCALE_EN = "en";
    public static final String API_ERROR = "error";
    public static final String API_ERROR_CODE = "code";
    public static final String DEFAULT_ERROR_TITLE = "Whoops";
    public static final String DEFAULT_ERROR_MESSAGE = "Error";
    /**
     * These separators join the string-valued pairs of that flat JSON.
     */
    private static final String PUNCTUATION_COMMA = "\",\"";
    private static final String PUNCTUATION_COLON = "\":\"";

    private APIErrorManager() {

    }

    private static void createOkAlert(JSONObject errorResponse, String errMsg, String errTitle,
                                      final Context context) {
        // Defaults to "0", so a missing or unreadable error_code, or a null response, takes the
        // dialog path.
        String errCode = "0";
        try {
            if (null != errorResponse && errorResponse.has(ERROR_CODE)) {
                errCode = errorResponse.getString(ERROR_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An HTTP 404 arrives here because APIManager rewrites it into an error with code "404",
        // which processAPIErrorResponse copies into error_code. The cast below requires context to
        // be an Activity.
        if (errCode.equals("404")) {
            /* Show the 404 Activity once & finish the current Activity */
            if (!GymConstants.IS_404_ERROR_ACTIVITY_SHOWING) {
                // Set before launching, so later 404 errors do nothing while it stays true;
                // nothing in this class resets it.
                GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = true;
                Intent intent404 = new Intent(context, Error404AlertActivity.class);
                intent404.putExtra("message", errMsg);
                intent404.putExtra("title", errTitle);
                intent404.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent404);
                (((Activity) context)).finish();
            }
        } else {
            AlertDialogController.AlertDialogListener mListener = null;
            // Copied into a final local so that the anonymous listener can capture it.
            final String finalErrCode = errCode;
            mListener = new AlertDialogController.AlertDialogListener() {
                @Override
                public void onPositiveClick(int messageId) {
                    if (finalErrCode.equals("404")) {
                        /*
                         * This will Close all the Activities of this task.
						 */
                        ((Activity) context).finishAffinity();
                    }
                }

                @Override
                public void onNegativeClick(int messageId) {

                }

                @Override
                public void onNeutralClick(int messageId) {

                }
            };
            // The dialog has only an OK button, labelled from the app's string resources.
            AlertDialogController dc = new AlertDialogController(context, mListener);
            dc.showAlertDialog(errTitle, errMsg,
                    context.getResources().getString(R.string.ok));
        }
    }


    /**
     * This method will process the API error response and return a JSON string
     * holding the failure status, error code, localized error message and error title.
     *
     * @param apiErrorResponse the "error" object of the API response
     * @return the error response as a JSON string
     */
    public static String processAPIErrorResponse(JSONObject apiErrorResponse) {
        String errCode = "", errMessageStr = "", errTitle = "";
        // The device language code, for example "fr", is used as the key into the message object.
        String localeId = Locale.getDefault().getLanguage();

        JSONObject apiMsgObject = null;
        try {
            if (apiErrorResponse.has(API_ERROR_CODE)) {
                errCode = apiErrorResponse.getString(API_ERROR_CODE);

            }
            // The "message" value is read as text and parsed as an object that maps language codes
            // to text; a missing or non-object value throws and skips every step below. Example:
            // locale "fr" with {"en":"Oops"} finds no "fr" entry and falls back to "Oops".
            apiMsgObject = new JSONObject(
                    apiErrorResponse.getString(API_MESSAGE));
            if (apiMsgObject.has(localeId)) {
                errMessageStr = apiMsgObject.getString(localeId);
            }

            if (errMessageStr == null || errMessageStr.equals("")) {
                if (apiMsgObject.has(API_LOCALE_EN)) {
                    errMessageStr = apiMsgObject.getString(API_LOCALE_EN);
                } else {
                    errMessageStr = DEFAULT_ERROR_MESSAGE;
                }
            }

            // An unknown or empty code falls back to the title stored under
            // "mg_forbidden_request".
            errTitle = APIErrorUtil.apiErrorTitleMap.get(errCode);

            if (errTitle == null)
                errTitle = APIErrorUtil.apiErrorTitleMap.get("mg_forbidden_request");

        } catch (JSONException e) {
            // On failure the fields keep whatever values were set so far, so the result may carry
            // an empty code, message or title.
            e.printStackTrace();
        }
        // Every value is a quoted string, including "true", and status_message repeats
        // error_message. For example, code "404" yields
        // {"API_RESPONSE_FAILED":"true","status_code":"FAILURE","error_code":"404",...}.
        return "{" + "\"" + API_RESPONSE_ERROR + PUNCTUATION_COLON + "true" + PUNCTUATION_COMMA
                + STATUS_CODE + PUNCTUATION_COLON + STATUS_CODE_FAILURE + PUNCTUATION_COMMA
                + ERROR_CODE + PUNCTUATION_COLON + escapeJSONText(errCode) + PUNCTUATION_COMMA
                + STATUS_MESSAGE + PUNCTUATION_COLON + escapeJSONText(errMessageStr)
                + PUNCTUATION_COMMA
                + ERROR_MESSAGE + PUNCTUATION_COLON + escapeJSONText(errMessageStr) + PUNCTUATION_COMMA
                + ERROR_TITLE + PUNCTUATION_COLON + escapeJSONText(errTitle)
                + "\"}";
    }

    /**
     * @return the text escaped (quotes, backslashes, line breaks) to sit between the quotes of a
     * JSON string
     */
    private static String escapeJSONText(String text) {
        String quoted = JSONObject.quote(text);
        // JSONObject.quote wraps the text in quotes and escapes it; dropping the first and last
        // characters removes the wrapping, so a"b becomes a\"b.
        return quoted.substring(1, quoted.length() - 1);
    }

    public static void showAPIErrorMessage(Context context,
                                           String apiErrorResponse, boolean shouldShowAlert, boolean shouldShowToast) {
        // These defaults survive a parse failure, so a malformed string still yields "Whoops" and
        // "Error".
        String errMsg = DEFAULT_ERROR_MESSAGE;
        String errTitle = DEFAULT_ERROR_TITLE;
        JSONObject errorResponse = null;
        try {
            errorResponse = new JSONObject(apiErrorResponse);
            if (errorResponse != null && errorResponse.has(ERROR_TITLE)) {
                errTitle = errorResponse.getString(ERROR_TITLE);
            }
            if (errorResponse != null && errorResponse.has(ERROR_MESSAGE)) {
                errMsg = errorResponse.getString(ERROR_MESSAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The alert wins when both flags are set, and with neither flag nothing is shown.
        // errorResponse is still null here if parsing failed.
        if (shouldShowAlert) {
            createOkAlert(errorResponse, errMsg, errTitle, context);
        } else if (shouldShowToast) {
            ToastController.showToastMessage(context, errMsg);
        }

    }


}
