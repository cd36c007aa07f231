package com.syterel.com.android.migym.service.dao;

import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the gyms of a chain (or of an app group's organization) from the API and stores them in
 * Realm as the gyms of the current chain.
 */
public class ChainGymsDAO extends Observable {
    private static final String READ_CHAIN_GYMS_FINISHED = "read_chain_gyms_async_task_finished";
    /**
     * Unit of the distances the server measures from the coordinates.
     */
    private static final String UNIT_OF_MEASURE = "miles";

    private final Context context;

    public ChainGymsDAO(Context context) {
        this.context = context;
    }

    /**
     * An empty chain name means the app's current chain; a non-empty app group asks for the gyms
     * of that organization instead. Empty coordinates leave the gyms unsorted by distance.
     */
    public void getGymsListForChain(String chainName, String latitude, String longitude, String appGroup) {
        // chainName and appGroup must not be null; "" is the value for "not given".
        if (chainName.isEmpty()) {
            chainName = GymConfig.getInstance().getCurrentChainName();
        }
        String chainGymsApi;
        if (!appGroup.isEmpty()) {
            // The organization search takes no unit. Both branches send an empty search text, so
            // the gyms are not filtered by text.
            chainGymsApi = ApiConstants.MIGYM_API_BASE_URL
                    + String.format(ApiConstants.API_GYM_SEARCH, appGroup, "", latitude, longitude);
        } else {
            chainGymsApi = ApiConstants.MIGYM_API_BASE_URL
                    + String.format(ApiConstants.API_GET_CHAIN_GYMS, chainName, "", latitude, longitude, UNIT_OF_MEASURE);
        }

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(chainGymsApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new ChainGymsDAOHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // If the request throws, only a log line is written: no handler runs, the running flag
            // stays as it was, and no broadcast is sent.
            LogUtil.d("chainGymsAPI Exception", "" + e);
        }
    }

    /**
     * Stores the gyms, clears the running flag, then tells the observers with the answer and the
     * startup chain by the "read_chain_gyms_async_task_finished" broadcast.
     */
    class ChainGymsDAOHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // RealmMasterDao hands its first argument to the gym DAO as the JSON.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                // Stored under the current chain id from preferences, even when an app group's
                // organization was searched.
                RealmMasterDao.getInstance().saveAllChainGymsData(arg.toString(),
                        Preferences.getCurrentChainIDFromPreference(context));
            }
            // Cleared before the observers and the broadcast, so they see the read as finished and
            // may start a new one.
            GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = false;
            setChanged();
            notifyObservers(arg);
            clearChanged();
            context.sendBroadcast(new Intent(READ_CHAIN_GYMS_FINISHED));
        }
    }
}
