/*
 * Screen for entering a membership card number. activityInitialization inflates the form, and a
 * tap on save runs registerCard, which checks the input and the connection before it shows a
 * progress dialog. registerCard then sends the number and the device brand to
 * BarcodeRegistrationService. The service answers through an observer, which either stops on an
 * error answer or stores the card and replaces this screen with MultipleBarcodeActivity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.service.BarcodeRegistrationService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.migym.memberme.R;

/**
 * Adds a membership card: the card number is registered with the server for this device and the
 * card the server returns is stored for the selected gym, then the stored cards are shown.
 */
public class BarcodeCreateActivity extends BaseSherlockActivity {

    private EditText cardNumberText;
    private ProgressBarController progressBarController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        progressBarController = new ProgressBarController(this);
        // With stored cards the toolbar offers Cancel, back to the card list
        int cardCount = (int) RealmMasterDao.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this));
        toolbarUtil.setMemberCardTitle(true, getIntent().getStringExtra("from"), cardCount, mDrawerLayout,
                getResources().getString(R.string.barcode_create_title));
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_barcode_create, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Added at index 0, so the drawer layout's other children are drawn above this content.
        mDrawerLayout.addView(contentView, 0);

        cardNumberText = findViewById(R.id.barcode_card_number);
        cardNumberText.setTextColor(appTextColor);
        findViewById(R.id.barcode_save_button).setOnClickListener(v -> registerCard());
    }

    private void registerCard() {
        // Trimmed, so a number of only spaces counts as empty and no surrounding spaces are sent
        // or stored.
        final String cardNumber = cardNumberText.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberText.setError(getResources().getString(R.string.barcode_number_required));
        } else if (!CheckConnectivity.internetOn(this)) {
            showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline));
        } else {
            // Read before the request, so the card is stored for the gym that was selected when
            // save was tapped.
            final String gymId = Preferences.getSelectedGymIDFromPreference(this);
            progressBarController.show(getResources().getString(R.string.please_wait));
            BarcodeRegistrationService barcodeRegistrationService = new BarcodeRegistrationService(this);
            barcodeRegistrationService.addObserver((observable, response) -> {
                // Dismissed before the error check, so the progress dialog also closes when the
                // answer is an error.
                progressBarController.dismiss();
                // The network service has shown an error answer in an alert; nothing is stored
                if (response.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                    return;
                }
                RealmMasterDao.getInstance().saveMemberCardData(gymId, cardNumber, response.toString());
                startActivity(new Intent(this, MultipleBarcodeActivity.class));
                // Finished, so going back from the card list does not return to this form.
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            });
            // The observer is added before this call, so it is in place when the service answers;
            // Build.BRAND is the device's brand string.
            barcodeRegistrationService.registerBarcodeToServer(cardNumber, Build.BRAND);
        }
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
