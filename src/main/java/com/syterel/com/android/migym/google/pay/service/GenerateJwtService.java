package com.syterel.com.android.migym.google.pay.service;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.util.json.MiGymJsonUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Has the backend generate the signed JWT of the member's card for Google Pay. The observers get a
 * JWTModel, or the API's answer as it came when it holds no JWT.
 */
public class GenerateJwtService extends Observable {

    private static final String JWT = "jwt";

    private final Context context;

    public GenerateJwtService(Context context) {
        this.context = context;
    }

    /**
     * @param gymId       gym of the card
     * @param barcode     value the card's barcode encodes
     * @param barcodeText text shown with the barcode
     * @param accountName name of the card holder
     * @param accountId   id of the member's account
     */
    public void generateJwt(String gymId, String barcode, String barcodeText, String accountName, String accountId) {
        // "%5s" pads a shorter value with spaces; the encoded values hold none, so every space is
        // padding and is removed.
        String generateJwtApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_GET_MEMBERSHIP_CARD_JWT,
                UTFEncoding.encode(gymId), UTFEncoding.encode(barcode), UTFEncoding.encode(barcodeText),
                UTFEncoding.encode(accountName), UTFEncoding.encode(accountId)).replaceAll("\\s+", "");

        MiGymNetworkService networkService = new MiGymNetworkService(generateJwtApi, context, true, false);
        networkService.addObserver(new GenerateJwtHandler());
        // The answer comes to GenerateJwtHandler.
        networkService.Execute(MiGymNetworkService.RequestMethod.GET);
    }

    /**
     * An inner class so it can call the enclosing service's setChanged and notifyObservers.
     */
    class GenerateJwtHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The raw answer is passed on when it is not JSON or holds no JWT, so observers must
            // check for a JWTModel.
            Object result = arg;
            try {
                String jwt = MiGymJsonUtil.getString(new JSONObject(arg.toString()), JWT);
                if (!jwt.isEmpty()) {
                    result = new JWTModel(jwt);
                }
            } catch (JSONException e) {
                LogUtil.d("GenerateJwtService", "" + e);
            }

            // Without setChanged, notifyObservers does nothing.
            setChanged();
            notifyObservers(result);
            clearChanged();
        }
    }
}
