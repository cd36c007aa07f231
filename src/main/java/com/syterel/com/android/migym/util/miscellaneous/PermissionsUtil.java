package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionsUtil {

    /**
     * Returns true when the permission is granted; otherwise asks the user for it and returns
     * false. The answer arrives in the activity's onRequestPermissionsResult under requestCode.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is made on every call while the permission is missing, so a false result
        // means the caller must wait for the callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Reads a permission result: true only when it answers the expected request and the permission
     * was granted.
     */
    public static boolean isPermissionGranted(int requestCode, int expectedRequestCode, int[] grantResults,
                                              Context context, String permission) {
        // grantResults is empty when the request was interrupted, and the length check keeps index
        // 0 in range. Only the first result is read, which matches the single permission
        // checkPermission asks for.
        return requestCode == expectedRequestCode
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
