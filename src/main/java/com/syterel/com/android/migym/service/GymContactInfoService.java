/*
 * Fetches one gym's contact numbers with a GET, saves the JSON answer under that gym through
 * RealmMasterDao, then forwards the raw answer to this object's observers. The gym id is fixed at
 * construction and used both for the URL and for the save.
 */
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
 * Reads the department phone numbers of a gym from the API, stores them in Realm and notifies the
 * observers.
 */
public class GymContactInfoService extends Observable {

    private final Context context;
    private final String gymId;

    public GymContactInfoService(Context context, String gymId) {
        this.context = context;
        this.gymId = gymId;
    }

    public void getGymContactInfo() {
        String contactInfoApi = ApiConstants.MIGYM_API_BASE_URL
                + String.format(ApiConstants.API_GET_GYM_CONTACT_INFO, gymId);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(contactInfoApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new GymContactInfoHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // Setup or start failures are only logged, and no observer is notified then.
            LogUtil.d("gymContactInfoAPI Exception", "" + e);
        }
    }

    class GymContactInfoHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // RealmMasterDao hands its first argument to the phone DAO as the JSON, so the JSON
            // goes first.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveCurrentGymContactInfo(arg.toString(), gymId);
            }
            // An answer containing the error marker is not stored but still reaches the observers,
            // so they see errors as well as data.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
