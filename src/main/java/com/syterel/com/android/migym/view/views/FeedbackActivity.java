/*
 * onCreate runs init, which builds the drawer and calls activityInitialization to inflate the form
 * and wire its send button. sendFeedback hands the typed text to Utilities.sendMail under
 * GymConstants.EMAIL_REQ_CODE. Whichever comes first of the mail's result, the back key or a
 * missing mail app leads to continueAppStart, which starts SplashScreenActivity again and finishes
 * this screen.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

/**
 * Feedback form opened by "Contact us" of the splash screen's rate dialog. The text is sent by
 * email to the selected gym; afterwards (or on back) the start of the app goes on from the splash
 * screen, which closed itself for this form.
 */
public class FeedbackActivity extends BaseSherlockActivity {

    private EditText feedbackText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before the title is set, since it creates toolbarUtil and, through
        // activityInitialization, sets feedbackText.
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.feedback_title));
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_feedback, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        feedbackText = findViewById(R.id.feedback_text);
        feedbackText.setTextColor(appTextColor);
        findViewById(R.id.feedback_send_button).setOnClickListener(v -> sendFeedback());
    }

    private void sendFeedback() {
        // With no selected gym the recipient address stays empty.
        String gymEmail = selectedGym != null ? selectedGym.getEmail() : "";
        try {
            Utilities.sendMail(this, feedbackText.getText().toString(), gymEmail,
                    getResources().getString(R.string.feedback_subject), "", GymConstants.EMAIL_REQ_CODE);
        } catch (ActivityNotFoundException e) {
            // When no app can send the mail, the error is recorded and the app start still goes
            // on, so the form does not hold the user.
            FirebaseController.recordException(e);
            continueAppStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a sent mail and a cancelled one both move on to the splash
        // screen.
        if (requestCode == GymConstants.EMAIL_REQ_CODE) {
            continueAppStart();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always continues the app start, even while the side menu is
        // open.
        continueAppStart();
    }

    private void continueAppStart() {
        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }
}
