/*
 * Sign-in entry screen where a member either types a membership number or chooses to continue
 * without one, then hands off to MemberShipSignInDetailsActivity with a login type extra. onCreate
 * runs startActivity, which jumps straight to account details when a user id is already stored;
 * otherwise it sets up the base activity, the title and an internet listener.
 * activityInitialization builds the layout with the main panel hidden, and on first launch asks
 * whether the user is a member. Answering Member reveals the panel; answering Non-member clears
 * the first-launch flag and opens TryUsActivity.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

public class MemberShipSignInActivity extends BaseSherlockActivity implements InternetConnectionListener {

    private MiGymPrimaryButton btnNext;
    private MiGymSecondaryButton btnSignWithoutId;
    private TextView textSkip;
    private EditText edtMemberShipEnter;
    private RelativeLayout topLayout;
    private InternetConnectionChecker internetConnectionChecker;
    /**
     * Extra key read by MemberShipSignInDetailsActivity under the same name; the value is "withID"
     * or "withOutID".
     */
    private final String LOGIN_TYPE_KEY = "loginType";

    @Override
    public void activityInitialization() {

        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(
                R.layout.activity_membership_sign_in, mDrawerLayout, false);

        // Background color of the screen
        contentView.findViewById(R.id.mem_sign_in_base_layout).setBackgroundColor(
                MiGymColorUtil.getBackgroundColor());

        // Index 0 inserts the inflated screen as the first child of the drawer layout, ahead of
        // any views already in it.
        mDrawerLayout.addView(contentView, 0);

        // Background color of the middle screen
        topLayout = contentView.findViewById(R.id.mem_sign_in_top_layout);
        topLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        // Hidden until the first-launch question is settled; either the else branch below or
        // MemberListener makes it visible.
        topLayout.setVisibility(View.GONE);

        // Button Next
        btnNext = findViewById(R.id.btn_mem_sign_in_next);

        // Button sign in without card
        btnSignWithoutId = findViewById(R.id.btn_mem_sign_in_without_card);

        // Text Skip
        textSkip = findViewById(R.id.text_mem_sign_in_skip);

        // Enter Member Number
        edtMemberShipEnter = findViewById(R.id.editText_member_number);

        setCustomFonts();
        setOnClickListener();
        initViews();

        // Check if the app is open first time after installation
        if (Preferences.isFirstTime(getCurrentContext())) {
            // The member path reveals topLayout; the non-member path leaves this screen.
            createFirstLaunchAlert();

        } else {
            topLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that startActivity stored in internetConnectionChecker.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void refreshScreen() {
        // no need to implement
    }


    /**
     * Basic routines to start with
     */
    private void startActivity() {

        // Check if already the user loged In
        String memberShipUserId = Preferences.getMemberShipUserIdFromPreference(this);

        // A stored user id means sign-in already completed, so this screen is skipped and finished
        // to keep it off the back stack.
        if (memberShipUserId != null && !TextUtils.isEmpty(memberShipUserId)) {
            startActivity(new Intent(this, MemberShipAccountDetailsActivity.class));
            finish();

        } else {
            super.init(this);
            // Records this screen in a static field on GymManager that other code shares.
            GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
            // overriding the default title
            if (selectedGym != null && selectedGym.getShortName() != null && !GymConfig.getInstance().isOnlyOneGym()) {
                // The gym short name is prefixed only when a gym is selected, it has a short name
                // and the config has more than one gym; for example, a short name of "Central"
                // gives "Central <sign-in title>".
                secondTitle = selectedGym.getShortName() + " " + getResources().getString(R.string.title_activity_membership_signin_activity);
            } else {
                secondTitle = getResources().getString(R.string.title_activity_membership_signin_activity);
            }
            setTitle();
            PushNotificationUtil.redirectToNotificationsPageIfAny(this);
            // The returned checker is kept so onDestroy can remove it; connectivity changes arrive
            // in onInternetConnectionChanged.
            this.internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen logs another page view, with no
        // extra parameters.
        FlurryMetricsController.setupPageViewedMetric("View Login Form", null, this);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Returns true, while the details screen returns false; the base class decides what Back
        // does with this.
        return true;
    }

    /**
     * Initialize the views in SignIn page
     * like set member number to edittext.
     */
    private void initViews() {
        String memberShipNumber = Preferences.getMemberShipNumberFromPreference(getCurrentContext());

        // A stored number that is blank or only whitespace leaves the field empty.
        if (memberShipNumber != null && !"".equalsIgnoreCase(memberShipNumber.toString().trim())) {
            edtMemberShipEnter.setText(memberShipNumber);
        }

    }

    /**
     * Method to set the Typeface to Fonts
     */
    private void setCustomFonts() {
        btnNext.setTypeface(Utilities.getCustomFontsRobotoLight(this));
        btnSignWithoutId.setTypeface(Utilities.getCustomFontsRobotoLight(this));
        edtMemberShipEnter.setTypeface(Utilities.getCustomFontsRobotoLight(this));
    }

    /**
     * Method to add click listeners to controls.
     */
    private void setOnClickListener() {

        // Next button
        btnNext.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Utilities.checkkeyBoardVisible(getCurrentContext(), btnNext);

                // The number is trimmed before validation, so " 123 " is checked and saved as
                // "123".
                String memberShipNumber = edtMemberShipEnter.getText().toString().trim();

                buttonNextClicked(memberShipNumber);

            }
        });

        // Sign in without ID button
        btnSignWithoutId.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Save the Member Number enter in edit text.
                saveMemberShipNumber(edtMemberShipEnter.getText().toString());

                Utilities.checkkeyBoardVisible(getCurrentContext(), btnSignWithoutId);
                gotMemberShipSignInDetailsView("withOutID");

            }
        });

        // Text Skip
        textSkip.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Utilities.checkkeyBoardVisible(getCurrentContext(), textSkip);
                // start Schedule screen
                ScheduleUtil.startScheduleScreen(getCurrentContext());
            }
        });
    }

    /**
     * @param memberShipNumber First checks the member number is null or not no,then it will check
     *                         member ship number contains alphabet or number.
     */
    private void buttonNextClicked(String memberShipNumber) {

        // Both checks must pass before the number is saved and the user moves on; failing either
        // shows the enter-number alert and stays here.
        if (!TextUtils.isEmpty(memberShipNumber) && BarcodeUtil.isAlpha(memberShipNumber)) {

            // Save the Member Number enter in edit text.
            saveMemberShipNumber(memberShipNumber);

            gotMemberShipSignInDetailsView("withID");

        } else {

            new AlertDialogController(this).showAlertDialog("", getResources().getString(R.string.mem_signin_enter_mem_number),
                    getResources().getString(R.string.ok));
        }

    }


    /**
     * Go to MemberShip Sign In details view
     */
    private void gotMemberShipSignInDetailsView(String loginType) {
        Intent memberShipSignInDetailsIntent = new Intent(this, MemberShipSignInDetailsActivity.class);
        memberShipSignInDetailsIntent.putExtra(LOGIN_TYPE_KEY, loginType);
        // Finishing first keeps this screen off the back stack; the details screen's Back starts a
        // fresh instance of it instead.
        finish();
        startActivity(memberShipSignInDetailsIntent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Save the member number entered in edittext to preference.
     */
    private void saveMemberShipNumber(String memberShipNumber) {
        Preferences.saveMemberShipNumberToPreference(getCurrentContext(), memberShipNumber);
    }

    /**
     * It present the Alert for First Time Launch
     */
    private void createFirstLaunchAlert() {
        // The app name is formatted into the localized first-launch message.
        String alertMessage = String.format(getCurrentContext().getResources().getString(R.string.mem_alert_message), getCurrentContext().getResources().getString(R.string.app_name));

        NonMemberListener nonMemberLestner = new NonMemberListener();
        MemberListener memberLestner = new MemberListener();


        // Adapts the dialog controller's callbacks to the two DialogInterface listeners, passing a
        // null dialog; dismissDialog skips null.
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int requestId) {
                // The positive button is labelled Member.
                memberLestner.onClick(null, 0);
            }

            @Override
            public void onNegativeClick(int requestId) {
                // The negative button is labelled Non-member.
                nonMemberLestner.onClick(null, 0);
            }

            @Override
            public void onNeutralClick(int requestId) {
                //not implemented
            }
        };

        new AlertDialogController(getCurrentContext(), listener).showAlertDialog(getCurrentContext().getResources().getString(R.string.title_activity_membership_signin_activity), alertMessage,
                getCurrentContext().getResources().getString(R.string.mem_member), getCurrentContext().getResources().getString(
                        R.string.mem_non_member));

    }

    /**
     * Go to Try Us view
     */
    private void gotoTryUsView() {
        // Clears the first-launch flag before leaving, so the next launch skips the question and
        // shows the panel directly.
        setTheAppIsNotFirst();
        Intent mainIntent = new Intent(getCurrentContext(), TryUsActivity.class);
        getCurrentContext().startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Non-member answer: closes the dialog if one is given, then leaves for TryUsActivity.
     */
    private final class NonMemberListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog);
            gotoTryUsView();
        }
    }

    /**
     * Null-tolerant because the AlertDialogController adapter always calls the listeners with a
     * null dialog.
     */
    private void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Member answer: clears the first-launch flag and reveals the number entry panel while staying
     * on this screen.
     */
    private final class MemberListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            setTheAppIsNotFirst();

            dismissDialog(dialog);

            topLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Change the status of app first launch from TRUE to FALSE.
     */
    private void setTheAppIsNotFirst() {
        // Writes the preference only while it is still set, so repeated calls do nothing.
        if (Preferences.isFirstTime(getCurrentContext())) {
            Preferences.setIsFirstTime(false, getCurrentContext());
        }
    }
    @Override
    public void onInternetConnectionChanged(boolean connected) {
        // Looks up the banner view again on each change and passes it the current connection
        // state.
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), connected);
    }
}
