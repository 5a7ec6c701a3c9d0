/*
 * Builds a Connection from a type string: "SPP" and "SPP_ONLY" give an SppConnection with true or
 * false, and "BLE" gives a BleConnection.
 */
package com.a.a.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.speaker.sdk.transport.BleConnection;
import com.speaker.sdk.transport.SppConnection;

import java.util.UUID;

public class ConnectionFactory {

	/**
	 * Private and never assigned here, so both SPP variants receive null.
	 */
	private static UUID uuid = null;

	public static Connection createDefault(Context context) {
		return create(context, "SPP");
	}

	public static Connection create(Context context, String connectionType) {

		Connection connection = null;
		BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();

		// Returns null when there is no default Bluetooth adapter or the type matches none of the
		// three strings.
		if (bta != null) {
			if (connectionType.equals("SPP")) {
				connection = new SppConnection(context, true, uuid);
			} else if (connectionType.equals("BLE")) {
				connection = new BleConnection(context);
			} else if (connectionType.equals("SPP_ONLY")) {
				connection = new SppConnection(context, false, uuid);
			}
		}

		return connection;
	}
}
