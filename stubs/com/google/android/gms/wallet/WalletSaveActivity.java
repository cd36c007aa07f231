package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the phone's Google Pay wallet (the "save to Google Pay" screen of Google Play
 * services), which is not available here. Not the library's API: a plain screen that reads the
 * save request, the JWT at the end of the save link, and keeps each loyalty pass of its payload
 * under the pass's id; the calling activity gets RESULT_OK. A request it can't read gets
 * RESULT_ERROR with the error code ERROR_CODE_INVALID_REQUEST in EXTRA_ERROR_CODE, as the wallet
 * reports an error. Declared in the manifest.
 */
public class WalletSaveActivity extends Activity {

    private static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";
    private static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    private static final int ERROR_CODE_INVALID_REQUEST = 404;

    /** The passes the wallet holds, by their id. */
    private static final Map<String, JSONObject> PASSES = new HashMap<>();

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
        try {
            String jwt = getIntent().getData().getLastPathSegment();
            // Reads the JWT's payload part without checking its signature; Google Pay verifies the
            // signature.
            JSONObject claims = new JSONObject(new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            // Only loyalty objects are kept; other pass types in the payload are ignored.
            JSONArray passes = claims.getJSONObject("payload").getJSONArray("loyaltyObjects");
            for (int i = 0; i < passes.length(); i++) {
                PASSES.put(passes.getJSONObject(i).getString("id"), passes.getJSONObject(i));
            }
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR_CODE, ERROR_CODE_INVALID_REQUEST));
        }
        finish();
    }
}
