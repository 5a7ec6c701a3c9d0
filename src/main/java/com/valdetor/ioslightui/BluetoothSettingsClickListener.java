/*
 * Dialog button handler that closes the fragment's dialog and then opens the system Bluetooth
 * settings screen.
 */
package com.valdetor.ioslightui;

import android.content.DialogInterface;
import android.content.Intent;

class BluetoothSettingsClickListener implements DialogInterface.OnClickListener {
    final DeviceListFragment fragment;

    BluetoothSettingsClickListener(DeviceListFragment deviceListFragment) {
        fragment = deviceListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.dismissDialog();
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), so the settings screen starts
        // in a new task.
        intent.addFlags(268435456);
        fragment.startActivity(intent);
    }
}
