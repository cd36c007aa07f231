/*
 * Decides whether a failed API call should trigger login auto-recovery, and either starts a
 * recovery attempt or gives up and sends the user to log in again. The choice rests on a retry
 * count kept in Preferences. A zero count starts TryLoginAutoRecovery, and any other count shows
 * the failure dialog. Giving up resets that count, clears the selected gym's stored user and auth
 * token, and shows a dialog whose OK button opens the reservation screen with the recovery-failed
 * extras.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.migym.memberme.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRecoveryModeUtil {

    public static final String API_RESPONSE_ERROR="API_RESPONSE_FAILED";
    public static final String  API_ERROR_CODE="code";
    public static final String STATUS_CODE="status_code";

    public static final String ERROR_TITLE="error_title";
    public static final String ERROR_MESSAGE="error_message";

    public static final String DEFAULT_ERROR_TITLE="Whoops";
    public static final String DEFAULT_ERROR_MESSAGE="Error";
    private static final int AUTO_RECOVERY_HIT_FIRST_TIME=0;

    /**
     * Recovery is tried only when the stored retry count is still zero, so a failure after an
     * attempt has been made goes straight to the dialog.
     */
    public static void processAutoRecoveryMode(Context context,String errorResponse)
    {
        if(Preferences.getAutoRecoveryRetryCount(context)==AUTO_RECOVERY_HIT_FIRST_TIME)
        {
            new TryLoginAutoRecovery(context).execute();
        }
        else
        {
            showLoginAutoRecoveryFailedDialog(context,errorResponse);

        }
    }

    /**
     * Any count above zero is put back to zero and the user is asked by toast to retry.
     */
    static void checkAutoRecoverySuccess(Context context)
    {
        if(Preferences.getAutoRecoveryRetryCount(context)>0)
        { //Auto Recovery succeed
            Preferences.setAutoRecoveryRetryCount(AUTO_RECOVERY_HIT_FIRST_TIME,context);
            ToastController.showToastMessage(context,"Please try again");

        }
    }

    /**
     * Returns true only when a gym is selected (neither null nor "0"), that gym's stored auth
     * token is non-empty, isAuthTokenPresent is true, and the response holds one of the listed
     * "code" values or a "status_code" of USER_NOT_FOUND. For example
     * {"code":"mg_invalid_auth_token"} gives true. {"code":"other","status_code":"USER_NOT_FOUND"}
     * also gives true, because a non-matching code falls through to the status check. A
     * JSONException leaves the result false.
     */
    protected static boolean haveToProcessAutoRecovery(Context context,boolean isAuthTokenPresent,JSONObject errorResponse){
        boolean canProcessAutoRecovery=false;

        try {
            String selectedGymID=Preferences.getSelectedGymIDFromPreference(context);
            if(selectedGymID!=null&&!selectedGymID.equals("0")){

                String  authToken= Preferences.getAuthToken(context,selectedGymID);

                if(authToken.equals("")){
                    canProcessAutoRecovery = false;
                }
                else
                {
                    if(isAuthTokenPresent){
                        if(errorResponse.has(API_ERROR_CODE)&&errorResponse.getString(API_ERROR_CODE)!=null
                                &&(errorResponse.getString(API_ERROR_CODE).equals("mg_invalid_login")
                                    ||errorResponse.getString(API_ERROR_CODE).equals("mg_empty_credentials")
                                    ||errorResponse.getString(API_ERROR_CODE).equals("mg_invalid_auth_token")
                                    ||errorResponse.getString(API_ERROR_CODE).equals("mg_empty_auth_token")
                                    ||errorResponse.getString(API_ERROR_CODE).equals("mg_forbidden_request")
                                    ||errorResponse.getString(API_ERROR_CODE).equals("mg_not_found_user")))
                        {
                            canProcessAutoRecovery = true;
                        }
                        else if(errorResponse.has(STATUS_CODE)&&errorResponse.getString(STATUS_CODE)!=null)
                        {
                            if(errorResponse.getString(STATUS_CODE).equals("USER_NOT_FOUND"))
                            {
                                canProcessAutoRecovery = true;
                            }
                            else{
                                canProcessAutoRecovery=false;
                            }

                        }
                        else
                        {
                            canProcessAutoRecovery=false;
                        }
                    }
                    else
                    {
                        canProcessAutoRecovery = false;
                    }

                }

            }
            else
            {
                canProcessAutoRecovery=false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return canProcessAutoRecovery;
    }

    /**
     * User details are cleared before the dialog is built, so the stored login is already gone
     * whatever the user then taps.
     */
    private static void showLoginAutoRecoveryFailedDialog(Context context,String errorResponse)
    {
        String errorTitle=DEFAULT_ERROR_TITLE;
        String errorMessage=DEFAULT_ERROR_MESSAGE;

        clearUserDetailsFromPreference(context);

        // If parsing fails part way, the values read so far are kept and the rest stay at their
        // defaults.
        try {

            JSONObject errorObject=new JSONObject(errorResponse);
            if(errorObject.has(ERROR_TITLE))
            {
                errorTitle=errorObject.getString(ERROR_TITLE);
            }
            if(errorObject.has(ERROR_MESSAGE))
            {
                errorMessage=errorObject.getString(ERROR_MESSAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The re-login text is joined with one space after a trailing full stop and with ". "
        // otherwise. So "Session expired" becomes "Session expired. " followed by the
        // please_login_again string. A null or empty message is replaced by that string alone.
        if(errorMessage!=null&&!errorMessage.equals(""))
        {
            if(errorMessage.endsWith(".")){
                errorMessage += " "+context.getResources().getString(R.string.please_login_again);
            }
            else {
                errorMessage += ". "+context.getResources().getString(R.string.please_login_again);
            }
        }
        else
        {
            errorMessage=context.getResources().getString(R.string.please_login_again);
        }

        AlertDialogController.AlertDialogListener listener=new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                // The context is cast to Activity for the transition, so this dialog needs an
                // Activity context.
                Intent intent=new Intent(context, ReservationBaseActivity.class);
                intent.putExtra("isSettings",true);
                intent.putExtra("autoRecoveryFailedScenario",true);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_top);
            }

            @Override
            public void onNegativeClick(int id) {

            }

            @Override
            public void onNeutralClick(int id) {

            }
        };

        new AlertDialogController(context,listener).showAlertDialog(errorTitle,errorMessage,context.getResources().getString(R.string.ok));

    }

    /**
     * Also resets the retry count, so the next failure starts again from a first recovery attempt.
     */
    private static void clearUserDetailsFromPreference(Context context)
    {
        Preferences.setAutoRecoveryRetryCount(AUTO_RECOVERY_HIT_FIRST_TIME,context);

        String selectedGymID=Preferences.getSelectedGymIDFromPreference(context);
        RealmMasterDao realmGymManager=RealmMasterDao.getInstance();
        RealmGym realmGym=realmGymManager.getSelectedGym(selectedGymID);
        if(realmGym.getId()!=null){
            String gymId=realmGym.getId();
            Preferences.clearEZFacilityUserFromPreference(gymId,context);

            //Remove from preferences
            Preferences.saveAuthToken(context,gymId,"");
            //Remove from file
            Map<String,String> map=FileUtil.getMap(context);
            // The file map entry is blanked only when the gym already has one, so no new key is
            // ever added.
            if(map!=null&&map.containsKey(gymId)){
                map.put(gymId,"");
                FileUtil.saveHashmap(context,map);
            }
        }
    }

}
