/*
 * Sends barcode register and delete requests through a BarcodeRegistrationDAO and passes whatever
 * result that DAO publishes on to this service's own observers. The constructor makes the inner
 * handler the DAO's observer. The handler's update marks this service changed and forwards the
 * result argument unchanged, so observers must be added before a response arrives to receive it.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.BarcodeRegistrationDAO;

import java.util.Observable;
import java.util.Observer;

public class BarcodeRegistrationService extends Observable {

    private BarcodeRegistrationDAO barcodeRegistrationDAO;
    private BarcodeRegistrationServiceHandler barcodeRegistrationServiceHandler;

    public BarcodeRegistrationService(Context context) {
        this.barcodeRegistrationServiceHandler = new BarcodeRegistrationServiceHandler();
        this.barcodeRegistrationDAO = new BarcodeRegistrationDAO(context);

        // The DAO was created on the line above and its constructor adds no observers, so the
        // handler ends up as its only observer.
        if (barcodeRegistrationDAO.countObservers() > 0) {
            barcodeRegistrationDAO.deleteObservers();
        }
        barcodeRegistrationDAO.addObserver(barcodeRegistrationServiceHandler);
    }

    public void registerBarcodeToServer(String serialNumber, String brand) {
        barcodeRegistrationDAO.registerBarcode(serialNumber, brand);
    }

    public void deleteBarcodeFromServer(String serialNumber, String brand) {
        barcodeRegistrationDAO.deleteBarcode(serialNumber, brand);
    }

    class BarcodeRegistrationServiceHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Observable.notifyObservers does nothing unless the changed flag is set; observers
            // stay registered, so later requests also reach them.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
