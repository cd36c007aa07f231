/*
 * Shows the given message at once as a short-duration toast made from the caller's context.
 */
package com.syterel.com.android.migym.util.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toast messages.
 */
public class ToastController {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
