/*
 * Positive-button listener; it goes through the device page's fragment, which asks the connector
 * to drop its current device.
 */
package com.valdetor.ioslightui;

import android.content.DialogInterface;

/**
 * OK in the disconnect dialog: disconnects the connected device.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogOkListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.linkFragment.disconnectDevice();
    }
}
