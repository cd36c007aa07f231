package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.migym.memberme.R;

/**
 * Shown by APIErrorManager when an API answers 404: the error title and message with one button
 * that closes the app.
 */
public class Error404AlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_404_alert);

        ((TextView) findViewById(R.id.error_404_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.error_404_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.error_404_ok_button).setOnClickListener(v -> closeApp());
    }

    @Override
    public void onBackPressed() {
        // Back also closes the app, so the error cannot be dismissed back into the app.
        closeApp();
    }

    private void closeApp() {
        // Lets a later 404 show this screen again
        GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = false;
        // finishAffinity closes this screen and every screen below it in the task with the same
        // affinity.
        finishAffinity();
    }
}
