package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the chain's announcements (the promotions) from the API, stores them in Realm in place of
 * the old ones and notifies the observers.
 */
public class PromotionsService extends Observable {

    private final Context context;

    /**
     * The gym manager is taken for the callers' form; the request needs nothing from it.
     */
    public PromotionsService(Context context, GymManager gymManager) {
        this.context = context;
    }

    /**
     * If building or sending the request throws, it is only logged and the observers are not
     * notified.
     */
    public void getPromotionsDataFromAPI(String chainId) {
        String promotionsApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_ANNOUNCEMENTS, chainId);

        try {
            MiGymNetworkService networkService = new MiGymNetworkService(promotionsApi, context, false, false);
            if (networkService.countObservers() > 0) {
                networkService.deleteObservers();
            }
            networkService.addObserver(new PromotionsHandler());
            networkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d("promotionsAPI Exception", "" + e);
        }
    }

    class PromotionsHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The save replaces all stored promotions, so a failed request leaves them alone.
            if (!arg.toString().contains(APIErrorManager.API_RESPONSE_ERROR)) {
                RealmMasterDao.getInstance().saveAllPromotionsData(arg.toString());
            }
            // arg goes to the observers on failure as well, so they must check it for
            // API_RESPONSE_ERROR themselves.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
