package com.syterel.com.android.migym.service.dao;

import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the features of the current chain from the API and stores them in Realm under the chain
 * id.
 */
public class UpdateAppConfigDAO extends Observable {
    private static final String READ_CHAIN_FEATURES_COMPLETED = "read_chainfeatures_async_completed";

    private final Context context;

    /**
     * The gym manager is taken for the callers' form; the request needs nothing from it.
     */
    public UpdateAppConfigDAO(Context context, GymManager gymManager) {
        this.context = context;
    }

    /**
     * @param isFeatureOnly only the features are refreshed; otherwise the startup chain is told
     *                      by the "read_chainfeatures_async_completed" broadcast to go on
     */
    public void getupdatedAppConfigFromAPI(boolean isFeatureOnly) {
        // The request is made by chain name, while the answer is stored under the chain id read
        // from preferences when it arrives.
        String chainFeaturesApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_CHAIN_FEATURES, GymConfig.getInstance().getCurrentChainName());

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(chainFeaturesApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new UpdateAppConfigDAOHandler(isFeatureOnly));
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // No handler runs here, so neither the observers nor the startup broadcast are told.
            LogUtil.d("chainFeaturesAPI Exception", "" + e);
        }
    }

    class UpdateAppConfigDAOHandler implements Observer {
        private final boolean isFeatureOnly;

        UpdateAppConfigDAOHandler(boolean isFeatureOnly) {
            this.isFeatureOnly = isFeatureOnly;
        }

        @Override
        public void update(Observable o, Object arg) {
            // A failed request keeps the stored features. RealmMasterDao hands its first argument
            // to the features DAO as the JSON, so the JSON goes first.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveChainFeatureData(arg.toString(),
                        Preferences.getCurrentChainIDFromPreference(context));
            }
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // Sent after the observers and for a failed request too, so the startup chain goes on
            // with the stored features.
            if (!isFeatureOnly) {
                context.sendBroadcast(new Intent(READ_CHAIN_FEATURES_COMPLETED));
            }
        }
    }
}
