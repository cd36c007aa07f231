/*
 * Fills one details panel from the first source that has data: the member profile stored in Realm
 * under the selected gym's encrypted auth token, else a fresh API fetch that stores it and is then
 * reread, else the MembershipLogin extra of the intent, else a placeholder. activityInitialization
 * binds every view before displayAccountDetails runs, because each branch writes into those views.
 * All branches end in displayDetails or in the placeholder, and the Done button replaces this
 * screen with HomeActivity.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmMembershipData;
import com.syterel.com.android.migym.service.MemberProfileInfoService;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.securePreference.AESEncryption;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member's account: name, membership number, status and address from the member
 * profile stored for the selected gym's login, fetched from the API when it is not stored yet.
 * Without a profile it shows the details entered at sign-in, which MemberShipSignInDetailsActivity
 * passes in the intent.
 */
public class MemberShipAccountDetailsActivity extends BaseSherlockActivity {

    /**
     * Must match the extra key used by the screen that opens this one; under any other key,
     * displaySignInDetails finds null and shows the placeholder.
     */
    private static final String MEMBERSHIP_OBJECT_KEY = "memberLogin";

    private View detailsLayout;
    private TextView textName;
    private TextView textMemberNumber;
    private TextView textStatus;
    private TextView textAddress;
    private TextView textPlaceholder;
    private ProgressBarController mProgressBarController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        secondTitle = getResources().getString(R.string.title_activity_account_details);
        setTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void activityInitialization() {
        // Inflated without attaching and then added at index 0, so the content sits below the
        // drawer layout's other children.
        View contentView = getLayoutInflater().inflate(R.layout.activity_membership_account_details, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        // The lookups run only after the content view has been added, since it holds these ids.
        detailsLayout = findViewById(R.id.account_details_layout);
        textName = findViewById(R.id.account_details_name);
        textMemberNumber = findViewById(R.id.account_details_member_number);
        textStatus = findViewById(R.id.account_details_status);
        textAddress = findViewById(R.id.account_details_address);
        textPlaceholder = findViewById(R.id.account_details_placeholder);
        for (int id : new int[]{R.id.account_details_member_number_label, R.id.account_details_status_label, R.id.account_details_address_label}) {
            ((TextView) findViewById(id)).setTextColor(appTextColor);
        }
        for (TextView textView : new TextView[]{textName, textMemberNumber, textStatus, textAddress, textPlaceholder}) {
            textView.setTextColor(appTextColor);
        }
        findViewById(R.id.account_details_done_button).setOnClickListener(v -> returnToHome());
        mProgressBarController = new ProgressBarController(this);

        // Runs last: every branch below writes to the views bound above.
        displayAccountDetails();
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * The stored profile of the login's token; fetched first when there is a token but no profile
     * and the device is online.
     */
    private void displayAccountDetails() {
        // Profiles are stored under the encrypted token, so the lookup encrypts the token the same
        // way before querying.
        String apiToken = Preferences.getAuthToken(this, Preferences.getSelectedGymIDFromPreference(this));
        RealmMembershipData realmMembershipData = RealmMasterDao.getInstance().getMembershipData(AESEncryption.encrypt(this, apiToken));

        if (realmMembershipData != null) {
            displayMembershipData(realmMembershipData);
        } else if (!apiToken.isEmpty() && new CheckConnectivity().checkNow(this)) {
            retrieveMemberProfileInfoFromAPI(apiToken);
        } else {
            displaySignInDetails();
        }
    }

    private void retrieveMemberProfileInfoFromAPI(String apiToken) {
        // Shown before the request; the observer dismisses it before anything else, so it closes
        // even when the screen is finishing.
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        MemberProfileInfoService memberProfileInfoService = new MemberProfileInfoService(this);
        // The service stores the profile before its observers are told, so it is read from Realm.
        memberProfileInfoService.addObserver((observable, data) -> {
            mProgressBarController.dismiss();
            // The user may leave while the request runs; the views are then left untouched.
            if (!isFinishing()) {
                // Reread with the same encrypted key. A null result, such as after a failed fetch,
                // shows the sign-in details instead.
                RealmMembershipData realmMembershipData = RealmMasterDao.getInstance().getMembershipData(AESEncryption.encrypt(this, apiToken));
                if (realmMembershipData != null) {
                    displayMembershipData(realmMembershipData);
                } else {
                    displaySignInDetails();
                }
            }
        });
        // Called only after the observer is attached, so that no reply arrives unheard.
        memberProfileInfoService.getMemberProfileDetails(apiToken);
    }

    private void displayMembershipData(RealmMembershipData realmMembershipData) {
        // For example, city "Austin", state "" and zip "78701" give "Austin" from the inner join
        // and "Austin 78701" from the outer one; empty address lines are dropped from the newline
        // join.
        String cityLine = join(" ", join(", ", realmMembershipData.getCity(), realmMembershipData.getState()),
                realmMembershipData.getZipCode());
        displayDetails(join(" ", realmMembershipData.getFirstName(), realmMembershipData.getLastName()),
                realmMembershipData.getMembershipNumber(),
                realmMembershipData.getMemberStatus(),
                join("\n", realmMembershipData.getAddress1(), realmMembershipData.getAddress2(), cityLine));
    }

    /**
     * The details entered at sign-in, or the placeholder when this screen was opened without them.
     */
    private void displaySignInDetails() {
        MembershipLogin membershipLogin = (MembershipLogin) getIntent().getSerializableExtra(MEMBERSHIP_OBJECT_KEY);
        if (membershipLogin == null) {
            detailsLayout.setVisibility(View.GONE);
            textPlaceholder.setVisibility(View.VISIBLE);
        } else {
            // Sign-in details carry no status, so the status line is left blank.
            displayDetails(join(" ", membershipLogin.fName, membershipLogin.lName), membershipLogin.memeberShipNumber, "",
                    join("\n", membershipLogin.street, membershipLogin.postalCode));
        }
    }

    private void displayDetails(String name, String memberNumber, String status, String address) {
        // Reverses the placeholder state that displaySignInDetails may have set.
        textPlaceholder.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        textName.setText(name);
        textMemberNumber.setText(memberNumber);
        textStatus.setText(status);
        textAddress.setText(address);
    }

    /**
     * Joins the parts that are not empty.
     */
    private static String join(String separator, String... parts) {
        // TextUtils.isEmpty skips both null and "": join(" ", "Ann", null, "Lee") gives "Ann Lee",
        // and all-empty parts give "".
        List<String> nonEmptyParts = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                nonEmptyParts.add(part);
            }
        }
        return TextUtils.join(separator, nonEmptyParts);
    }

    private void returnToHome() {
        // This screen is finished after starting home, so back from home does not return here.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
