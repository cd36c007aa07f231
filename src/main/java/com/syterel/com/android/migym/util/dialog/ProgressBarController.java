package com.syterel.com.android.migym.util.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;

/**
 * Shows a modal "please wait" dialog while a request runs, and tints progress bars in the brand
 * colour.
 */
public class ProgressBarController {

    private final Context context;
    /**
     * Created on the first show() and kept after that, so dismiss() before any show() does
     * nothing.
     */
    private ProgressDialog progressDialog;

    public ProgressBarController(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog with the given message. While it is already showing, only the message
     * changes, so repeated calls never stack dialogs.
     */
    public void show(String message) {
        if (progressDialog == null) {
            // Bound to the context given to the constructor, so that screen must still be alive on
            // each later show().
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            // Only dismiss() closes it: the back key and taps outside are ignored.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the dialog; does nothing when it is not showing.
     */
    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tints the given progress bar in the brand colour and returns it.
     */
    public static ProgressBar generateCustomProgressBar(ProgressBar progressBar) {
        ColorStateList brandTint = ColorStateList.valueOf(MiGymColorUtil.brandColor());
        // Both tint lists need API level 21. One colours the spinner of an indeterminate bar, the
        // other the fill of a determinate one.
        progressBar.setIndeterminateTintList(brandTint);
        progressBar.setProgressTintList(brandTint);
        return progressBar;
    }
}
