// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: the SPP transport.
package com.speaker.sdk.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.a.a.connect.Connection;
import com.a.a.connect.ConnectionCallback;
import com.a.a.connect.ConnectionListener;

import java.util.UUID;

/**
 * Scans with the phone's BluetoothAdapter and links to the device's Session. connect reports state
 * 12 (connecting), then on the main looper 11 (connected); disconnect reports 3 (disconnected).
 */
public class SppConnection implements Connection {
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ConnectionListener listener;
	private ConnectionCallback callback;
	private BluetoothDevice device;
	private Session session;

	/**
	 * withMedia and uuid choose a real link's profiles; the stand-in has no profiles to choose.
	 */
	public SppConnection(Context context, boolean withMedia, UUID uuid) {
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent intent) {
				if (callback == null) {
					return;
				}
				if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
					callback.onDeviceFound((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
				} else {
					callback.onStop();
				}
			}
		}, filter);
	}

	/**
	 * Reports the paired devices, then those that discovery finds; does nothing without a callback.
	 */
	public void start() {
		if (callback == null) {
			return;
		}
		callback.onStart();
		for (BluetoothDevice bonded : adapter.getBondedDevices()) {
			callback.onDeviceFound(bonded);
		}
		if (!adapter.startDiscovery()) {
			callback.onStop();
		}
	}

	public void stop() {
		adapter.cancelDiscovery();
	}

	public void addListener(ConnectionListener l) {
		listener = l;
	}

	public void setCallback(ConnectionCallback cb) {
		callback = cb;
	}

	public boolean isConnected() {
		return session != null;
	}

	public boolean isBusy() {
		return device != null && session == null;
	}

	public void connect(final BluetoothDevice dev) {
		adapter.cancelDiscovery();
		device = dev;
		report(dev, 12);
		handler.post(new Runnable() {
			public void run() {
				onDeviceConnected(dev);
			}
		});
	}

	/**
	 * Ends the link to the current device, whichever device is named (PlayerManager names null).
	 */
	public void disconnect(BluetoothDevice dev) {
		if (device == null) {
			return;
		}
		BluetoothDevice gone = device;
		device = null;
		session = null;
		report(gone, 3);
		if (listener != null) {
			listener.onDisconnected(gone);
		}
	}

	public void onDeviceConnected(BluetoothDevice dev) {
		device = dev;
		session = new Session(dev.getName());
		report(dev, 11);
		if (listener != null) {
			listener.onConnected(dev);
		}
	}

	public Session getSession() {
		return session;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public BluetoothDevice getRemoteDevice() {
		return device;
	}

	private void report(BluetoothDevice dev, int state) {
		if (callback != null) {
			callback.onDeviceStateChanged(dev, state);
		}
	}
}
