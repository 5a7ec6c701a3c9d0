/*
 * Negative-button listener of the disconnect question; DeviceLinkTest expects the connection to
 * remain after this button is pressed.
 */
package com.valdetor.ioslightui;

import android.content.DialogInterface;

/**
 * Cancel in the disconnect dialog: keeps the link and only closes the dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
