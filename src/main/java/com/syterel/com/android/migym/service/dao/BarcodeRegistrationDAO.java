/*
 * Builds barcode add and delete URLs from the serial number, the brand and the current chain name,
 * and sends them as POST and DELETE requests. Each request uses a new MiGymNetworkService that
 * reports to one shared inner handler. The handler republishes the response from this DAO to its
 * observers, which is how BarcodeRegistrationService receives it.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

public class BarcodeRegistrationDAO extends Observable {
    private final Context context;
    private final BarcodeRegistrationDAOHandler barcodeRegistrationDAOHandler;

    public BarcodeRegistrationDAO(Context context) {
        this.context = context;
        this.barcodeRegistrationDAOHandler = new BarcodeRegistrationDAOHandler();
    }

    public void registerBarcode(String serialNumber, String brand) {
        String barcodeRegisterApi = ApiConstants.MIGYM_API_BASE_URL + ApiConstants.API_ADD_BARCODE;
        // The arguments fill the format in order serial, brand, chain name; all whitespace is then
        // removed from the whole URL, so a chain named "City Gym" appears as "CityGym".
        String registerBarcodeApi = String.format(barcodeRegisterApi, serialNumber, brand, GymConfig.getInstance().getCurrentChainName()).replaceAll("\\s+", "");

        try {
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(registerBarcodeApi, context
                    , true, false, false, true);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(barcodeRegistrationDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            // A failure is only logged, so observers receive no notification for this request.
            LogUtil.d("chainGymsAPI Exception", "" + e);
        }
    }

    /**
     * Removes the card registered for this device.
     */
    public void deleteBarcode(String serialNumber, String brand) {
        // The format arguments here run chain name, brand, serial, and whitespace is not stripped;
        // without a try block any exception reaches the caller.
        String deleteBarcodeApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_DELETE_BARCODE,
                GymConfig.getInstance().getCurrentChainName(), brand, serialNumber);
        MiGymNetworkService miGymNetworkService = new MiGymNetworkService(deleteBarcodeApi, context, true, false, false, true);
        // Both request kinds report through the same handler, which adds nothing to tell a
        // register response from a delete response.
        miGymNetworkService.addObserver(barcodeRegistrationDAOHandler);
        miGymNetworkService.Execute(MiGymNetworkService.RequestMethod.DELETE);
    }

    class BarcodeRegistrationDAOHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // setChanged is needed, or notifyObservers skips every observer.
            setChanged();
            notifyObservers(arg);
            clearChanged();
        }
    }
}
