package com.syterel.com.android.migym.trp.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

/**
 * First-launch login flow of the "retention_people" brand: the features of the gym the splash
 * screen selected are loaded, then the membership sign-in screen replaces the calling screen.
 */
public class TRPLoginService {

    private final Context context;

    public TRPLoginService(Context context) {
        this.context = context;

        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(
                context, GymManager.getInstance(context));
        if (updateLocationConfigService.countObservers() > 0) {
            updateLocationConfigService.deleteObservers();
        }
        updateLocationConfigService.addObserver(new LocationConfigHandler());
        // Features only: the startup chain's broadcast must not lead on to the home page.
        updateLocationConfigService.getupdatedLocationConfigFromAPI(true);
    }

    class LocationConfigHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            context.startActivity(new Intent(context, MemberShipSignInActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
