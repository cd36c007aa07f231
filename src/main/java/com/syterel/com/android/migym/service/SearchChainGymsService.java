package com.syterel.com.android.migym.service;

import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

/**
 * Searches the gyms of the current chain by text (zip code, city, name) or around a position,
 * stores the result as the chain's gyms and sends "save_chain_gyms_async_task_finished".
 */
public class SearchChainGymsService extends Observable {
    private static final String SAVE_CHAIN_GYMS_FINISHED = "save_chain_gyms_async_task_finished";
    /**
     * Unit of the distances the server measures from latitude and longitude.
     */
    private static final String UNIT_OF_MEASURE = "miles";

    private final Context context;

    public SearchChainGymsService(Context context) {
        this.context = context;
    }

    public void searchChainGyms(String zipCode, String latitude, String longitude) {
        // One template serves both the text search and the position search: chain name, text,
        // latitude, longitude and unit, in that order. Only the text goes through UTFEncoding; the
        // coordinates are sent as given.
        String searchApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_GET_CHAIN_GYMS,
                GymConfig.getInstance().getCurrentChainName(), UTFEncoding.encode(zipCode), latitude, longitude,
                UNIT_OF_MEASURE);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(searchApi, context, true, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new SearchChainGymsHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d("searchChainGymsAPI Exception", "" + e);
        }
    }

    /**
     * The broadcast is sent for a failed search as well, so the search screen closes its progress
     * dialog and shows the gyms stored before.
     */
    class SearchChainGymsHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // RealmMasterDao hands its first argument to the gym DAO as the JSON.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                // Stored under the current chain id read from preferences when the answer arrives.
                RealmMasterDao.getInstance().saveAllChainGymsData(arg.toString(),
                        Preferences.getCurrentChainIDFromPreference(context));
            }
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // Sent after the observers are told. If the request throws before it is sent, only a
            // log line is written and no broadcast goes out.
            context.sendBroadcast(new Intent(SAVE_CHAIN_GYMS_FINISHED));
        }
    }
}
