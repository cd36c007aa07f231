package com.syterel.com.android.migym.google.pay.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageButton;

import com.google.android.gms.wallet.WalletSaveActivity;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.migym.memberme.R;

/**
 * The "save to Google Pay" button of the membership card and the save of the card to the phone's
 * wallet.
 */
public class GooglePayUtility {

    /**
     * LoginEnabledBarcodeActivity reads the wallet's answer under this request code (SAVE_TO_ANDROID).
     */
    private static final int SAVE_TO_GOOGLE_PAY_REQUEST_CODE = 1101;
    /**
     * Google Pay's save link; the card's signed JWT follows it.
     */
    private static final String SAVE_TO_GOOGLE_PAY_URL = "https://pay.google.com/gp/v/save/";

    public static void setupGooglePayButton(Context context, ImageButton button, int backgroundColor, int foregroundColor) {
        button.setBackgroundColor(backgroundColor);
        // The colour filter tints the button's icon with the foreground colour.
        button.setColorFilter(foregroundColor);
        button.setContentDescription(context.getResources().getString(R.string.save_to_google_pay));
    }

    /**
     * Asks the wallet to save the card. Its answer (saved, canceled or an error code) comes to the
     * activity's onActivityResult.
     *
     * @param jwtModel the {@link JWTModel} of the card
     */
    public static void saveCardToAndroidPay(Object jwtModel, Activity activity) {
        // The cast throws unless a JWTModel is passed; GenerateJwtService can also deliver the raw
        // answer, so the caller must check the type first.
        Uri saveRequest = Uri.parse(SAVE_TO_GOOGLE_PAY_URL + ((JWTModel) jwtModel).getJwt());
        // The activity's onActivityResult must look for this same request code.
        WalletSaveActivity.savePass(activity, saveRequest, SAVE_TO_GOOGLE_PAY_REQUEST_CODE);
    }
}
