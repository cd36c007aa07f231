package com.syterel.com.android.migym.trp.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.service.LocationDataService;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

/**
 * First-launch login flow of the "retention_people" brand: the gym the splash screen selected is
 * loaded (features, home tiles, contact info), then the membership sign-in screen replaces the
 * calling screen, so every way out of it finds the gym's home.
 */
public class TRPLoginService {

    /**
     * Every step after construction runs on this context: the sign-in screen is started from it
     * and, when it is an Activity, it is finished.
     */
    private final Context context;

    public TRPLoginService(Context context) {
        this.context = context;

        LocationDataService locationDataService = new LocationDataService(context);
        // The observer is added before the request starts, so a reply that arrives at once is not
        // missed.
        locationDataService.addObserver(new LocationConfigHandler());
        // Tiles only: the startup chain's broadcasts must not lead on to the home page.
        locationDataService.getLocationDataFromAPI(Preferences.getSelectedGymIDFromPreference(context), true);
    }

    class LocationConfigHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The notification's argument is not read: any update from the service opens the
            // sign-in screen, whether or not the gym loaded.
            context.startActivity(new Intent(context, MemberShipSignInActivity.class));
            // With a context that is not an Activity, the caller stays open below the sign-in
            // screen.
            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
