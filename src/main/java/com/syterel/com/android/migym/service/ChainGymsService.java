/*
 * Asks a ChainGymsDAO for the gyms of a chain near a latitude and longitude within an app group.
 * When the DAO reports a response, this service notifies its own observers through the inner
 * handler, which the constructor registers on the DAO.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.ChainGymsDAO;

import java.util.Observable;
import java.util.Observer;

public class ChainGymsService extends Observable {
    private ChainGymsDAO chainGymsDAO;
    private ChainGymsServiceHandler chainGymsServiceHandler;

    public ChainGymsService(Context context) {
        this.chainGymsServiceHandler = new ChainGymsServiceHandler();
        this.chainGymsDAO = new ChainGymsDAO(context);

        if (chainGymsDAO.countObservers() > 0) {
            chainGymsDAO.deleteObservers();
        }
        chainGymsDAO.addObserver(chainGymsServiceHandler);
    }

    public void getChainGymFromApi(String chainName, String latitude, String longitude, String appGroup) {
        chainGymsDAO.getGymsListForChain(chainName, latitude, longitude, appGroup);
    }

    class ChainGymsServiceHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            setChanged();
            // The no-argument form passes null to observers, so they learn only that a response
            // came, not its content.
            notifyObservers();
            clearChanged();
        }
    }
}
