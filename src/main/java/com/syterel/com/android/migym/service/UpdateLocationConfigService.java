package com.syterel.com.android.migym.service;

import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the features of the selected location (booking, cancellation, wait list, login, class
 * slots, ...) from the API and stores them in Realm as features under the gym id.
 */
public class UpdateLocationConfigService extends Observable {
    /**
     * Receivers match this action string exactly.
     */
    private static final String READ_LOCATION_FEATURES_COMPLETED = "read_location_features_async_completed";

    private final Context context;

    /**
     * The gym manager is taken for the callers' form; the request needs nothing from it.
     */
    public UpdateLocationConfigService(Context context, GymManager gymManager) {
        this.context = context;
    }

    /**
     * @param isFeatureOnly only the features are refreshed; otherwise the startup chain is told
     *                      by the "read_location_features_async_completed" broadcast to go on
     */
    public void getupdatedLocationConfigFromAPI(boolean isFeatureOnly) {
        // The gym id is read once here and carried into the handler. The features are stored under
        // the gym selected when they were asked for, even if the selection changes before the
        // answer.
        String gymId = Preferences.getSelectedGymIDFromPreference(context);
        String locationFeaturesApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_LOCATION_FEATURES, gymId);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(locationFeaturesApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new UpdateLocationConfigHandler(gymId, isFeatureOnly));
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // No handler runs here, so neither the observers nor the startup broadcast are told.
            LogUtil.d("locationFeaturesAPI Exception", "" + e);
        }
    }

    class UpdateLocationConfigHandler implements Observer {
        private final String gymId;
        private final boolean isFeatureOnly;

        UpdateLocationConfigHandler(String gymId, boolean isFeatureOnly) {
            this.gymId = gymId;
            this.isFeatureOnly = isFeatureOnly;
        }

        @Override
        public void update(Observable o, Object arg) {
            // A failed request keeps the stored features. RealmMasterDao hands its first argument
            // to the features DAO as the JSON, so the JSON goes first.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveChainFeatureData(arg.toString(), gymId);
            }
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // Sent after the observers and for a failed request too, so the startup chain goes on
            // with the stored features.
            if (!isFeatureOnly) {
                context.sendBroadcast(new Intent(READ_LOCATION_FEATURES_COMPLETED));
            }
        }
    }
}
