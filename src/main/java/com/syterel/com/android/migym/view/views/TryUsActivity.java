/*
 * Builds the "Try us" form inside mDrawerLayout, then looks up the selected gym's stored free
 * trial passes in the local database; if any exist, the first one replaces the form. Tapping the
 * request button validates the name, email and phone in that order. It then opens a mail app
 * addressed to the gym's trial pass address. Only when a mail app was found does it save the
 * request through RealmMasterDao and read it back for display. selectedGym, mDrawerLayout and
 * appTextColor come from the base activity and are read here without checks.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.dbhelper.RealmFreeTrialPassDBHelper;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Try us": a non-member requests a free trial pass at the selected gym. The request is mailed to
 * the gym's trial pass address and stored as the gym's free trial pass. A gym gives one pass, so
 * once one is stored the screen shows it instead of the form.
 */
public class TryUsActivity extends BaseSherlockActivity {

    /**
     * Passed as the pass id to saveAllFreeTrialPassData, so every request saved from this screen
     * carries this same id.
     */
    private static final String FREE_TRIAL_PASS_ID = "free_trial_pass";
    /**
     * Handed to the DAO as the product price string, so the stored trial pass has zero cost.
     */
    private static final String FREE_TRIAL_PASS_PRICE = "0";

    /**
     * Hidden by displayRequestedPass while textPassRequested is shown, so once a pass is displayed
     * only the confirmation text is visible.
     */
    private View formLayout;
    private EditText edtName;
    private EditText edtEmail;
    private EditText edtPhone;
    private TextView textPassRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        secondTitle = getResources().getString(R.string.title_activity_try_us);
        setTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void activityInitialization() {
        // Inflated without attaching and then added at index 0, so the content is the first child
        // of mDrawerLayout and is drawn beneath its later children.
        View contentView = getLayoutInflater().inflate(R.layout.activity_try_us, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        TextView textHeader = findViewById(R.id.try_us_header);
        formLayout = findViewById(R.id.try_us_form_layout);
        edtName = findViewById(R.id.try_us_name);
        edtEmail = findViewById(R.id.try_us_email);
        edtPhone = findViewById(R.id.try_us_phone);
        textPassRequested = findViewById(R.id.try_us_pass_requested);

        textHeader.setTextColor(appTextColor);
        textPassRequested.setTextColor(appTextColor);
        // The header uses the gym's short name, while the mail and the stored record use the full
        // name.
        textHeader.setText(getResources().getString(R.string.try_us_header, selectedGym.getShortName()));
        for (EditText editText : new EditText[]{edtName, edtEmail, edtPhone}) {
            editText.setTypeface(Utilities.getCustomFontsRobotoLight(this));
        }
        findViewById(R.id.try_us_request_button).setOnClickListener(v -> {
            Utilities.checkkeyBoardVisible(this, v);
            requestFreeTrialPass();
        });

        // Looked up per gym id; an empty list leaves the form visible, and with several passes
        // only the first is shown.
        List<RealmFreeTrialPass> freeTrialPasses = RealmMasterDao.getInstance().getFreeTrialPasses(selectedGym.getId());
        if (!freeTrialPasses.isEmpty()) {
            displayRequestedPass(freeTrialPasses.get(0));
        }
    }

    /**
     * Nothing to refresh; the form or pass view is set only in activityInitialization and after a
     * successful request.
     */
    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    private void requestFreeTrialPass() {
        // Inputs are trimmed, so a name of only spaces counts as empty.
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();

        // The checks stop at the first failure: with an empty name and a bad email, only the name
        // alert appears.
        if (name.isEmpty()) {
            showAlertDialog("", getResources().getString(R.string.try_us_enter_name));
        } else if (!Utilities.isValidEmail(email)) {
            showAlertDialog("", getResources().getString(R.string.enter_valid_email));
        } else if (!Utilities.isPhoneNumber(phone)) {
            showAlertDialog("", getResources().getString(R.string.try_us_enter_phone));
        } else {
            String location = selectedGym.getName();
            // ActivityNotFoundException from sendMail means no app took the mail intent; the
            // return then skips saving, so no pass is stored and the form stays open for another
            // try.
            try {
                Utilities.sendMail(this, getResources().getString(R.string.try_us_mail_body, name, email, phone, location),
                        selectedGym.getTrialPassEmailAddress(), getResources().getString(R.string.try_us_mail_subject),
                        "", GymConstants.EMAIL_REQ_CODE);
            } catch (ActivityNotFoundException e) {
                FirebaseController.recordException(e);
                showAlertDialog("", getResources().getString(R.string.try_us_no_mail_app));
                return;
            }

            // Keyed by the DB helper's column names and turned into a JSON object string for the
            // DAO.
            Map<String, String> freeTrialPassRequest = new HashMap<>();
            freeTrialPassRequest.put(RealmFreeTrialPassDBHelper.COLUMN_NAME_NAME_OF_USER, name);
            freeTrialPassRequest.put(RealmFreeTrialPassDBHelper.COLUMN_NAME_EMAIL_OF_USER, email);
            freeTrialPassRequest.put(RealmFreeTrialPassDBHelper.COLUMN_NAME_PHONE_NUMBER_OF_USER, phone);
            // The date is stored as text in the device locale's medium style rather than as a
            // timestamp, and displayRequestedPass shows it back unchanged.
            freeTrialPassRequest.put(RealmFreeTrialPassDBHelper.COLUMN_NAME_FREE_PASS_REQUESTED_DATE,
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
            freeTrialPassRequest.put(RealmFreeTrialPassDBHelper.COLUMN_NAME_LOCATION_OF_GYM, location);

            // In the order the free trial pass DAO reads them: request, chain id, gym id, product
            // price, name and id.
            RealmMasterDao realmMasterDao = RealmMasterDao.getInstance();
            realmMasterDao.saveAllFreeTrialPassData(new JSONObject(freeTrialPassRequest).toString(),
                    Preferences.getCurrentChainIDFromPreference(this), selectedGym.getId(), FREE_TRIAL_PASS_PRICE,
                    getResources().getString(R.string.title_activity_try_us), FREE_TRIAL_PASS_ID);
            // Reads the saved pass back instead of building one from the form, so the text shows
            // what the DAO stored; get(0) throws if the gym still has no pass after saving.
            displayRequestedPass(realmMasterDao.getFreeTrialPasses(selectedGym.getId()).get(0));
        }
    }

    /**
     * Fills the format string with the user's name, the request date and the gym location, in that
     * order.
     */
    private void displayRequestedPass(RealmFreeTrialPass freeTrialPass) {
        formLayout.setVisibility(View.GONE);
        textPassRequested.setVisibility(View.VISIBLE);
        textPassRequested.setText(getResources().getString(R.string.try_us_pass_requested, freeTrialPass.getNameOfUser(),
                freeTrialPass.getFreePassRequestedDate(), freeTrialPass.getLocationOfGym()));
    }
}
