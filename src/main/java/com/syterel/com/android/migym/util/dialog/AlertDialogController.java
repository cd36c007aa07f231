package com.syterel.com.android.migym.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows an alert dialog with up to three buttons and reports the button tapped to its
 * AlertDialogListener. A button whose text is empty is left out.
 */
public class AlertDialogController {

    private final Context context;
    private final AlertDialogListener listener;

    /**
     * Button callbacks. Each receives the id passed to showAlertDialog (0 when none was given).
     */
    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }

    public AlertDialogController(Context context) {
        // Without a listener the buttons only close the dialog.
        this(context, null);
    }

    public AlertDialogController(Context context, AlertDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showAlertDialog(String title, String message, String positiveButton) {
        // One button, id 0 and not cancelable, so tapping that button is the only way to close it.
        showAlertDialog(title, message, positiveButton, null, null, 0, false);
    }

    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton) {
        // Two buttons, still with id 0 and not cancelable.
        showAlertDialog(title, message, positiveButton, negativeButton, null, 0, false);
    }

    /**
     * @param from       id handed back to the listener, so one listener can tell its dialogs apart
     * @param cancelable whether the back key or a tap outside closes the dialog; a dialog closed
     *                   that way reports no click
     */
    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton,
                                String neutralButton, final int from, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // The positive button is added even when its text is null or empty; only the negative and
        // neutral buttons are optional.
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closed before the listener runs, so a callback that opens another dialog does
                // not find this one still on screen.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick(from);
                }
            }
        });
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeClick(from);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(neutralButton)) {
            builder.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNeutralClick(from);
                    }
                }
            });
        }
        // The context must be able to show a window, such as an Activity; an application context
        // cannot host the dialog.
        builder.show();
    }
}
