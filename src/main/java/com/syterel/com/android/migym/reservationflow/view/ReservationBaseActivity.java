package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.view.View;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Host of the reservation flow. It adds ReservationParentFragment, which puts the page asked for by
 * the intent (class details, log in or the bookings list) into R.id.mindbody_frame; each later page
 * is added there on the back stack.
 */
public class ReservationBaseActivity extends BaseSherlockActivity {

    private static final String RESERVATION_PARENT_FRAGMENT_TAG = "ReservationParentFragment";

    private boolean isFromSettingsPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Records which activity is open in the static field of GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();

        // Kept for onBackPressed, which closes the flow for a settings-page log in.
        isFromSettingsPage = getIntent().getBooleanExtra("isSettings", false);
        // After a recreation the fragment manager restores the fragments itself
        if (savedInstanceState == null) {
            // A missing extra reads as false.
            ReservationParentFragment reservationParentFragment = new ReservationParentFragment(
                    getIntent().getBooleanExtra("isReservationList", false),
                    isFromSettingsPage,
                    getIntent().getBooleanExtra("isBookitButtonClicked", false),
                    getIntent().getBooleanExtra("isFromFavoriteListPage", false),
                    getIntent().getBooleanExtra("autoRecoveryFailedScenario", false));
            // The parent is added without a container; onBackPressed finds it by this tag.
            getSupportFragmentManager().beginTransaction()
                    .add(reservationParentFragment, RESERVATION_PARENT_FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_reservation_base, mDrawerLayout, false);
        // Inserted as child 0, so the content lies below the drawer.
        mDrawerLayout.addView(contentView, 0);
    }

    /**
     * Back returns to the previous page of the flow. From its first page the login asked for by a
     * settings screen just closes; otherwise the schedule (or favourites) screen opens.
     */
    @Override
    public void onBackPressed() {
        // The first entry is the flow's first page, so only entries above it are popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (isFromSettingsPage) {
            finish();
        } else {
            ((ReservationParentFragment) getSupportFragmentManager().findFragmentByTag(RESERVATION_PARENT_FRAGMENT_TAG)).toScheduleScreen();
        }
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back is handled by onBackPressed here instead of going home.
        return false;
    }
}
