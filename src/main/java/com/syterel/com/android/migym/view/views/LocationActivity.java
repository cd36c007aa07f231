/*
 * Lists the gyms of the current chain by name and, on a tap, stores the tapped gym's id as both
 * the selected and the last selected gym, then hands over to the configuration loading screen. The
 * list rows and chainGyms share one order, so the tapped row's position indexes straight into
 * chainGyms.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Location picker the splash screen opens when the chain has several gyms and none was picked
 * before. The picked gym becomes the selected one (and the one the next start opens), then its
 * configuration is loaded.
 */
public class LocationActivity extends BaseSherlockActivity {

    /**
     * Filled when the content is built; the adapter's row i shows the name of chainGyms.get(i).
     */
    private List<RealmGym> chainGyms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        toolbarUtil.setLocationPageTitle();
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_location, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        chainGyms = RealmMasterDao.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
        List<String> gymNames = new ArrayList<>();
        // Names are copied out in list order, so tapping the third row selects chainGyms.get(2).
        for (RealmGym gym : chainGyms) {
            gymNames.add(gym.getName());
        }
        ListView locationList = findViewById(R.id.location_list);
        locationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, gymNames));
        locationList.setOnItemClickListener((parent, view, position, id) -> onLocationSelected(chainGyms.get(position)));
    }

    private void onLocationSelected(RealmGym gym) {
        Preferences.setSelectedGymIDInPreference(this, gym.getId());
        Preferences.setLastSelectedGymIDToPreference(this, gym.getId());
        startActivity(new Intent(this, GymConfigLoadingActivity.class));
        // Finishing removes the picker from the back stack, so back from the next screen does not
        // return here.
        finish();
        // Called after startActivity and finish so that this transition uses the fade animations
        // in place of the default one.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Returns false, where the other screens shown return true; what back then does is left to
        // the base activity.
        return false;
    }
}
