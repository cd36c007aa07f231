package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.migym.memberme.R;

/**
 * Hidden development settings, opened by a long press on the search screen: switches the app
 * between the production and the QA environment, then goes back to the search screen.
 */
public class DevelopmentSetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_setting);
        setTitle(R.string.title_activity_development_setting);

        RadioGroup environmentGroup = findViewById(R.id.development_setting_environment_group);
        // The saved environment is checked before the listener is set, so the initial check does
        // not switch the environment again.
        environmentGroup.check(Preferences.isCurrentDevelopmentSettingsInQA(this)
                ? R.id.development_setting_qa : R.id.development_setting_production);
        // The environment switches as soon as a button is checked; Done only leaves the screen.
        environmentGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.development_setting_qa) {
                ToggleProductionQAController.setCurrentEnvironmentToQA(this);
            } else {
                ToggleProductionQAController.setCurrentEnvironmentToProduction(this);
            }
        });

        findViewById(R.id.button_done).setOnClickListener(v -> goBackToSearch());
    }

    @Override
    public void onBackPressed() {
        // Back leaves the same way as Done, so the search screen is always started again.
        goBackToSearch();
    }

    /**
     * The search screen closed itself when it opened this one, so it is started again.
     */
    private void goBackToSearch() {
        startActivity(new Intent(this, SearchScreenActivity.class));
        // finish() keeps this screen from staying under the new search screen.
        finish();
    }
}
