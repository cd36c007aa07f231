package com.syterel.com.android.migym.trp.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

/**
 * First-launch login flow of the "retention_people" brand: the gym the splash screen selected is
 * loaded as the splash would load it (features, home tiles, event categories, contact info), then
 * the membership sign-in screen replaces the calling screen, so every way out of it finds the
 * gym's home.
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
        updateLocationConfigService.addObserver((observable, data) -> getHomeTilesData());
        // Features and tiles only: the startup chain's broadcasts must not lead on to the home page.
        updateLocationConfigService.getupdatedLocationConfigFromAPI(true);
    }

    private void getHomeTilesData() {
        GetHomeTilesFromAPIService getHomeTilesFromAPIService = new GetHomeTilesFromAPIService(
                context, GymManager.getInstance(context));
        getHomeTilesFromAPIService.addObserver((observable, data) -> getEventCategoriesData());
        getHomeTilesFromAPIService.getupdatedHomeTilesFromAPI(true);
    }

    private void getEventCategoriesData() {
        EventCategorySubcategoryAPIService eventCategoryListService = new EventCategorySubcategoryAPIService(context);
        eventCategoryListService.addObserver((observable, data) -> getGymContactInfo());
        eventCategoryListService.getEventCategories(Preferences.getSelectedGymIDFromPreference(context));
    }

    private void getGymContactInfo() {
        GymContactInfoService gymContactInfoService = new GymContactInfoService(context,
                Preferences.getSelectedGymIDFromPreference(context));
        gymContactInfoService.addObserver(new LocationConfigHandler());
        gymContactInfoService.getGymContactInfo();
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
