/*
 * Fetches updated app configuration through an UpdateAppConfigDAO, which is built with the given
 * GymManager, and relays its result to this service's observers. The constructor registers the
 * inner handler on the DAO. The handler forwards the argument and then drops every observer of
 * this service, so each observer receives at most one result.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.service.dao.UpdateAppConfigDAO;

import java.util.Observable;
import java.util.Observer;

public class UpdateAppConfigService extends Observable {

    private UpdateAppConfigDAO updateAppConfigDAO;
    private UpdateAppConfigHandler updateAppConfigHandler;
    private final GymManager gymManager;

    public UpdateAppConfigService(Context context, GymManager gymManager) {
        this.gymManager = gymManager;
        this.updateAppConfigHandler = new UpdateAppConfigHandler();
        this.updateAppConfigDAO = new UpdateAppConfigDAO(context, gymManager);

        if (updateAppConfigDAO.countObservers() > 0) {
            updateAppConfigDAO.deleteObservers();
        }
        updateAppConfigDAO.addObserver(updateAppConfigHandler);
    }

    /**
     * The flag is passed to the DAO unchanged; this class does not act on it.
     */
    public void getChainFeatureFromApi(boolean isFeatureonly) {
        updateAppConfigDAO.getupdatedAppConfigFromAPI(isFeatureonly);
    }

    class UpdateAppConfigHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            setChanged();
            notifyObservers(arg);
            clearChanged();
            // Clearing observers after notifying means a caller must subscribe again for every
            // later request.
            deleteObservers();
        }
    }
}
