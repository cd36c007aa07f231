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
 * Reads the home screen tiles of the selected gym from the API, stores them in Realm and, unless
 * only the tiles are asked for, sends "read_hometiles_async_completed".
 */
public class GetHomeTilesFromAPIService extends Observable {
    private static final String READ_HOME_TILES_COMPLETED = "read_hometiles_async_completed";

    private final Context context;

    /**
     * The gym manager is taken for the callers' form; the request needs nothing from it.
     */
    public GetHomeTilesFromAPIService(Context context, GymManager gymManager) {
        this.context = context;
    }

    public void getupdatedHomeTilesFromAPI() {
        // The default also sends the broadcast that the startup chain waits for.
        getupdatedHomeTilesFromAPI(false);
    }

    /**
     * @param isTilesOnly only the tiles are stored; otherwise the startup chain is told by the
     *                    "read_hometiles_async_completed" broadcast to go on
     */
    public void getupdatedHomeTilesFromAPI(boolean isTilesOnly) {
        // The selected gym is read at call time, not at construction.
        String homeTilesApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_HOME_TILES,
                Preferences.getSelectedGymIDFromPreference(context));

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(homeTilesApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new HomeTilesHandler(isTilesOnly));
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // When the request cannot be set up, the error is only logged; neither the observers
            // nor the broadcast are reached.
            LogUtil.d("homeTilesAPI Exception", "" + e);
        }
    }

    class HomeTilesHandler implements Observer {
        private final boolean isTilesOnly;

        HomeTilesHandler(boolean isTilesOnly) {
            this.isTilesOnly = isTilesOnly;
        }

        @Override
        public void update(Observable o, Object arg) {
            // An error answer is not stored, so the tiles already in Realm stay as they are.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveHomeTilesData(arg.toString());
            }
            // The observers are notified on errors too and must check the answer themselves.
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // The broadcast is also sent after an error answer, so the chain goes on.
            if (!isTilesOnly) {
                context.sendBroadcast(new Intent(READ_HOME_TILES_COMPLETED));
            }
        }
    }
}
