package com.syterel.com.android.migym.reservationflow.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;
import com.syterel.com.migym.memberme.R;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member log in of the reservation flow: the user name and password of the gym account are sent
 * to the login API, and the auth token it gives is stored for the gym, which the booking calls and
 * the member card read. The user name and password are kept for the gym too, for the automatic
 * log in again when the token has expired (TryLoginAutoRecovery).
 */
public class LoginFragment extends ReservationParentFragment {
    /**
     * The key of the token in the JSON answer of the login API.
     */
    private static final String API_AUTH_TOKEN = "auth_token";

    private String gymId;
    /**
     * Defaults to empty so the user name field never gets null when the no-argument constructor is
     * used.
     */
    private String userName = "";
    private boolean isFromSettingsPage = false;
    private boolean isAutoRecoveryFailed = false;
    private EditText editTextUserName;
    private EditText editTextPassword;
    private ProgressBarController mProgressBarController;

    /**
     * Log in at the selected gym.
     */
    public LoginFragment() {
    }

    /**
     * @param gymId    the gym to log in at, null for the selected gym
     * @param userName put in the user name field
     */
    public LoginFragment(String gymId, String userName, boolean isFromReservationListPage, boolean isFromSettingsPage,
                         boolean isBookitButtonClicked, boolean isFromFavoritesListPage, boolean isAutoRecoveryFailed) {
        super(isFromReservationListPage, isFromSettingsPage, isBookitButtonClicked, isFromFavoritesListPage, isAutoRecoveryFailed);
        this.gymId = gymId;
        this.userName = userName;
        this.isFromSettingsPage = isFromSettingsPage;
        this.isAutoRecoveryFailed = isAutoRecoveryFailed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Read here rather than in the constructor, because the preferences need the activity.
        if (gymId == null) {
            gymId = Preferences.getSelectedGymIDFromPreference(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mProgressBarController = new ProgressBarController(getActivity());

        // After a failed automatic log in the member is told why the log in is asked for again.
        TextView textViewMessage = view.findViewById(R.id.text_view_login_message);
        textViewMessage.setTextColor(appTextColor);
        textViewMessage.setText(isAutoRecoveryFailed ? R.string.please_login_again : R.string.login_instruction);

        editTextUserName = view.findViewById(R.id.edit_text_login_user_name);
        editTextUserName.setText(userName);
        editTextPassword = view.findViewById(R.id.edit_text_login_password);
        view.findViewById(R.id.button_login_submit).setOnClickListener(v -> login());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClassDetailsPageTitle();
        shareButton.setVisibility(View.GONE);
    }

    private void login() {
        // Only the user name is trimmed, because spaces may be part of a password.
        String enteredUserName = editTextUserName.getText().toString().trim();
        String enteredPassword = editTextPassword.getText().toString();
        // Nothing is sent with an empty field; the member is told both are needed.
        if (enteredUserName.isEmpty() || enteredPassword.isEmpty()) {
            ToastController.showToastMessage(getActivity(), getResources().getString(R.string.login_fields_required));
            return;
        }

        // The gym id is part of the login path, so the token belongs to that gym only.
        String loginApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_LOGIN, gymId);
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        // A failed log in (an API error) is shown in an alert.
        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(loginApi, getActivity(), true, false);
        // The handler keeps the values that were sent, so the pair saved is the one that got the
        // token, even if the fields change while waiting.
        mindbodyNetworkService.addObserver(new LoginHandler(enteredUserName, enteredPassword));
        // Both values are passed through UTFEncoding before they go into the POST body; the
        // password is sent untrimmed.
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST, String.format(ApiConstants.API_LOGIN_BODY,
                UTFEncoding.encode(enteredUserName), UTFEncoding.encode(enteredPassword)));
    }

    /**
     * The token goes to preferences and to the saved token map, the user name and password to
     * preferences.
     */
    private void saveLogin(String authToken, String loginUserName, String loginPassword) {
        Context context = getActivity();
        Preferences.saveAuthToken(context, gymId, authToken);
        Map<String, String> map = FileUtil.getMap(context);
        // The map is keyed by gym id, so a new log in replaces that gym's earlier token.
        map.put(gymId, authToken);
        FileUtil.saveHashmap(context, map);
        Preferences.saveEZFacilityUser(context, gymId, loginUserName, loginPassword);
    }

    /**
     * A log in asked for by a settings screen closes the flow. A log in opened over a class goes
     * back to it, and the class reloads with the token; a log in that opened the flow is the one
     * of the bookings list, and the list takes its place.
     */
    private void goToRequestedPage() {
        if (isFromSettingsPage) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            // popBackStack is queued, so the log in is removed before the bookings list below is
            // added.
            getFragmentManager().popBackStack();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // The same "ReservationList" string is used as the tag and as the back-stack name.
            fragmentTransaction.add(R.id.mindbody_frame, new BookingsFragment(), "ReservationList");
            fragmentTransaction.addToBackStack("ReservationList")
                    .commit();
        }
    }

    class LoginHandler implements Observer {
        private final String loginUserName;
        private final String loginPassword;

        LoginHandler(String loginUserName, String loginPassword) {
            this.loginUserName = loginUserName;
            this.loginPassword = loginPassword;
        }

        @Override
        public void update(Observable o, Object arg) {
            //fragment gone background or closed don't show response
            if (getActivity() == null || !isAdded())
                return;

            // The progress is closed before parsing, so it also closes on a failed or unreadable
            // answer.
            mProgressBarController.dismiss();
            // This stays empty if the answer is not JSON.
            String authToken = "";
            try {
                // optString gives "" when the key is missing, which keeps the page open as well.
                authToken = new JSONObject(arg.toString()).optString(API_AUTH_TOKEN);
            } catch (JSONException e) {
                LogUtil.d("Login Error", e.toString());
            }
            // Without a token the page stays for another try.
            if (!authToken.isEmpty()) {
                saveLogin(authToken, loginUserName, loginPassword);
                goToRequestedPage();
            }
        }
    }
}
