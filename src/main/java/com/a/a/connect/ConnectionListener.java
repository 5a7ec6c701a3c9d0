/*
 * Declares notifications for a Bluetooth device becoming connected or disconnected.
 */
package com.a.a.connect;

import android.bluetooth.BluetoothDevice;

public interface ConnectionListener {
	void onConnected(BluetoothDevice dev);

	void onDisconnected(BluetoothDevice dev);
}
