package com.syterel.com.android.migym.trp.login.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.json.MiGymJsonUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;
import com.syterel.com.migym.memberme.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Signs a member in: the member number and the entered details are posted with the chain and the
 * selected gym, and the server's status is put into the same MembershipLogin, which the callback
 * then gets. On "SUCCESS" the member id and the auth token of the answer are saved, so the sign-in
 * screen forwards to the account details from then on and the membership card can be shown.
 */
public class MemberShipLoginService extends Observable {

    /**
     * Nine positional parameters, each passed through encode(); their order must match the
     * String.format arguments below.
     */
    private static final String API_MEMBERSHIP_LOGIN = "membership/login?chain_name=%1$s&gym_id=%2$s&member_number=%3$s&first_name=%4$s&last_name=%5$s&email=%6$s&mobile_number=%7$s&street=%8$s&postal_code=%9$s";
    private static final String MEMBER_ID = "member_id";
    private static final String AUTH_TOKEN = "auth_token";

    private final Context context;

    public MemberShipLoginService(Context context) {
        this.context = context;
    }

    /**
     * @param memberShipLogin the entered details; a missing one is sent empty
     * @param callback        gets memberShipLogin back with statusCode and statusMessage set
     */
    public void callMemberShipLoginService(MembershipLogin memberShipLogin, Observer callback) {
        // One callback at a time: a new call drops the previous one, so an earlier answer still
        // pending would reach the new callback.
        if (countObservers() > 0) {
            deleteObservers();
        }
        addObserver(callback);

        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        String memberShipLoginApi = ApiConstants.MIGYM_API_BASE_URL + String.format(API_MEMBERSHIP_LOGIN,
                encode(GymConfig.getInstance().getCurrentChainName()), encode(gymId),
                encode(memberShipLogin.memeberShipNumber), encode(memberShipLogin.fName),
                encode(memberShipLogin.lName), encode(memberShipLogin.email),
                encode(memberShipLogin.mobileNumber), encode(memberShipLogin.street),
                encode(memberShipLogin.postalCode));

        // No alert from the network layer: the sign-in screen shows its own alert for each status.
        MiGymNetworkService networkService = new MiGymNetworkService(memberShipLoginApi, context, false, false);
        networkService.addObserver(new MemberShipLoginHandler(memberShipLogin, gymId));
        // Nothing here catches an exception from the network service, so it reaches the caller and
        // the callback is not told.
        networkService.Execute(MiGymNetworkService.RequestMethod.POST);
    }

    private static String encode(String value) {
        // null becomes an empty parameter, so a missing street sends "street=".
        return value == null ? "" : UTFEncoding.encode(value);
    }

    class MemberShipLoginHandler implements Observer {
        private final MembershipLogin memberShipLogin;
        private final String gymId;

        MemberShipLoginHandler(MembershipLogin memberShipLogin, String gymId) {
            this.memberShipLogin = memberShipLogin;
            this.gymId = gymId;
        }

        @Override
        public void update(Observable o, Object arg) {
            try {
                // The answer must be JSON for success and failure alike. Anything else lands in
                // the catch as FAILURE with an empty message.
                JSONObject response = new JSONObject(arg.toString());
                memberShipLogin.statusCode = MiGymJsonUtil.getString(response, APIManager.STATUS_CODE);
                memberShipLogin.statusMessage = MiGymJsonUtil.getString(response, APIErrorManager.STATUS_MESSAGE);
                // Only the answer of a request that reached no server comes without a message.
                if (response.has(APIErrorManager.API_RESPONSE_ERROR) && memberShipLogin.statusMessage.isEmpty()) {
                    memberShipLogin.statusMessage = context.getResources().getString(R.string.mindbody_message_connection_timout);
                }
                // equalsIgnoreCase also accepts "success", and a null statusCode simply fails the
                // check.
                if (APIManager.SUCCESS.equalsIgnoreCase(memberShipLogin.statusCode)) {
                    // The token is stored under the gym id captured when the request went out.
                    Preferences.saveAuthToken(context, gymId, MiGymJsonUtil.getString(response, AUTH_TOKEN));
                    Preferences.setMemberShipUserIdInPreference(context, MiGymJsonUtil.getString(response, MEMBER_ID));
                }
            } catch (JSONException e) {
                memberShipLogin.statusCode = APIManager.FAILURE;
                memberShipLogin.statusMessage = "";
            }

            // Always reached, after a JSON failure too, and the callback gets back the same object
            // it passed in.
            setChanged();
            notifyObservers(memberShipLogin);
            clearChanged();
        }
    }
}
