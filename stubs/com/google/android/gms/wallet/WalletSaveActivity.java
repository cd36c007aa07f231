package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * STAND-IN for the phone's Google Pay wallet (the "save to Google Pay" screen of Google Play
 * services), which is not available here. Not the library's API: a plain screen that answers as a
 * phone without a wallet does. A save request is refused at once: the calling activity gets result
 * code RESULT_ERROR with the error code ERROR_CODE_SERVICE_UNAVAILABLE in EXTRA_ERROR_CODE, as the
 * wallet reports an error. Declared in the manifest.
 */
public class WalletSaveActivity extends Activity {

    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    public static final int ERROR_CODE_SERVICE_UNAVAILABLE = 402;

    /**
     * Asks the wallet to save the pass of the save link. The answer comes to the activity's
     * onActivityResult under requestCode.
     */
    public static void savePass(Activity activity, Uri saveLink, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WalletSaveActivity.class).setData(saveLink), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR_CODE, ERROR_CODE_SERVICE_UNAVAILABLE));
        finish();
    }
}
