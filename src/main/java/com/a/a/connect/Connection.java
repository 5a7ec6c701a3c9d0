/*
 * Declares a Bluetooth connection's contract: start and stop, listener and callback registration,
 * connect and disconnect, and access to its session and devices.
 */
package com.a.a.connect;

import android.bluetooth.BluetoothDevice;

import com.speaker.sdk.transport.Session;

public interface Connection {

	void start();

	void stop();

	void addListener(ConnectionListener l);

	void setCallback(ConnectionCallback cb);

	boolean isConnected();

	boolean isBusy();

	void connect(BluetoothDevice dev);

	void disconnect(BluetoothDevice dev);

	void onDeviceConnected(BluetoothDevice dev);

	Session getSession();

	BluetoothDevice getDevice();

	BluetoothDevice getRemoteDevice();
}
