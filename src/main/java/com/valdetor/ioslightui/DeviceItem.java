/*
 * Mutable pair of device and state code; DeviceLinkTest shows 11 as Connected, 12 as Connecting
 * and 3 as Disconnected.
 */
package com.valdetor.ioslightui;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the device list: the device and its link state as DeviceListAdapter shows it.
 */
class DeviceItem {
    BluetoothDevice device;
    int state;

    DeviceItem(BluetoothDevice bluetoothDevice, int i) {
        device = bluetoothDevice;
        state = i;
    }
}
