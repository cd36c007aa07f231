package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the chain's home screen images from the API, stores them in Realm in place of the old
 * ones and notifies the observers.
 */
public class HomescreenImagesService extends Observable {

    private final Context context;

    public HomescreenImagesService(Context context) {
        this.context = context;
    }

    /**
     * If building or sending the request throws, the exception is only logged and the observers
     * are never notified.
     */
    public void getHomescreenImages(String chainId) {
        String homeScreenImagesApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_CHAIN_HOME_SCREEN_IMAGES, chainId);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(homeScreenImagesApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new HomescreenImagesHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d("homeScreenImagesAPI Exception", "" + e);
        }
    }

    class HomescreenImagesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The save only adds or updates, so the old images are deleted first; a failed
            // request keeps them.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                // Runs only after the error check, so a failed request can never empty the stored
                // images.
                RealmMasterDao.getInstance().deleteHomeScreenImagesData();
                RealmMasterDao.getInstance().saveHomeScreenImagesData(arg.toString());
            }
            // The observers are notified on failure too, with the error answer as arg, so each
            // observer has to check it for API_RESPONSE_ERROR.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
