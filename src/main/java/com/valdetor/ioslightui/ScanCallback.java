/*
 * Receives scan and connection events for DeviceListFragment and keeps its deviceItems list and
 * adapter in step. onStart and onStop drive the refresh spinner, and found devices are added in
 * state 3. State changes update or create the matching item, turning raw states 14 and 4 into the
 * displayed states 1 and 3 and reporting a missing data connection with a toast.
 */
package com.valdetor.ioslightui;

import android.bluetooth.BluetoothDevice;

import com.a.a.connect.ConnectionCallback;
import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;

class ScanCallback implements ConnectionCallback {
    final DeviceListFragment fragment;

    ScanCallback(DeviceListFragment deviceListFragment) {
        fragment = deviceListFragment;
    }

    public void onStart() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.startScan();
    }

    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        // Because && binds tighter than ||, a null device is always added, while a real one is
        // added only if it is not listed yet and has a name.
        if (bluetoothDevice == null || DeviceListFragment.findDeviceItem(fragment, bluetoothDevice) == null && bluetoothDevice.getName() != null) {
            fragment.deviceItems.add(new DeviceItem(bluetoothDevice, 3));
            fragment.deviceAdapter.notifyDataSetChanged();
        }
        fragment.scanned = true;
    }

    public void onDeviceStateChanged(BluetoothDevice bluetoothDevice, int state) {
        DeviceItem deviceItem = null;
        if (bluetoothDevice != null) {
            deviceItem = DeviceListFragment.findDeviceItem(fragment, bluetoothDevice);
            if (deviceItem == null) {
                deviceItem = new DeviceItem(bluetoothDevice, state);
                fragment.deviceItems.add(deviceItem);
            }
            // Only states 14 and 4 are remapped; other states are stored unchanged.
            if (state == 14) {
                state = 1;
                if (!DeviceListFragment.isDataConnected(fragment, bluetoothDevice)) {
                    NoticeToast.makeText(fragment.context, fragment.getString(R.string.connection_connect_data_fail), NoticeToast.STYLE_INFO).show();
                }
            } else if (state == 4) {
                state = 3;
                if (!DeviceListFragment.isDataConnected(fragment, bluetoothDevice)) {
                    NoticeToast.makeText(fragment.context, R.string.connection_connect_fail, NoticeToast.STYLE_INFO).show();
                    fragment.disconnectDevice();
                }
            }
            deviceItem.state = state;
            fragment.deviceAdapter.notifyDataSetChanged();
        }
    }

    public void onStop() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
