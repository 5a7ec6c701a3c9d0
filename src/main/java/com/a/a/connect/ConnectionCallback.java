/*
 * Declares callbacks for a connection starting and stopping, each found device, and device state
 * changes.
 */
package com.a.a.connect;

import android.bluetooth.BluetoothDevice;

public interface ConnectionCallback {
	public void onStart();
	public void onDeviceFound(BluetoothDevice device);
	public void onDeviceStateChanged(BluetoothDevice device, int state);
	public void onStop();
}
