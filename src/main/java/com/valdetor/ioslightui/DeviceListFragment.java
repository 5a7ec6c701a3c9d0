/*
 * Fragment for the device page. onAttach stores the context before onCreateView builds the list
 * and adapter. onCreateView registers a ScanCallback on the activity's connection, so scan results
 * and state changes come back to this fragment. onResume either asks the user to turn Bluetooth on
 * or starts a scan, and every pull-to-refresh starts another. The static helpers find a row by
 * device and test whether the data link is to a given device.
 */
package com.valdetor.ioslightui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.a.a.connect.Connection;
import com.btw.tm_smartbulb.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Device page: scans through the activity's connection and lists the devices found as DeviceItem
 * rows; pulling the list down scans again.
 */
public class DeviceListFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	Context context;
	SwipeRefreshLayout refreshLayout;
	Connection connector;
	/**
	 * Raw list of DeviceItem rows shared with the adapter; changes appear only after
	 * notifyDataSetChanged.
	 */
	List deviceItems = new ArrayList();
	DeviceListAdapter deviceAdapter;
	/**
	 * When true, onResume does not start another scan.
	 */
	boolean scanned;
	/**
	 * Set only when the Bluetooth-off prompt is shown; dismissDialog needs that to have happened.
	 */
	private AlertDialog dialog;

	/**
	 * Linear search by BluetoothDevice.equals; returns null when the device has no row.
	 */
	static DeviceItem findDeviceItem(DeviceListFragment fragment, BluetoothDevice device) {
		for (Object item : fragment.deviceItems) {
			if (device.equals(((DeviceItem) item).device)) {
				return (DeviceItem) item;
			}
		}
		return null;
	}

	static boolean isDataConnected(DeviceListFragment fragment, BluetoothDevice device) {
		// True only if a link is up and its device is this one, not merely when any device is
		// connected.
		return fragment.connector.isConnected() && device.equals(fragment.connector.getDevice());
	}

	/**
	 * A new scan clears the earlier results but keeps the connected device (state 11).
	 */
	void startScan() {
		Iterator iterator = deviceItems.iterator();
		while (iterator.hasNext()) {
			// Removal goes through the iterator, the only way to drop items mid-loop without a
			// ConcurrentModificationException.
			if (((DeviceItem) iterator.next()).state != 11) {
				iterator.remove();
			}
		}
		deviceAdapter.notifyDataSetChanged();
	}

	void disconnectDevice() {
		connector.disconnect(connector.getDevice());
	}

	void dismissDialog() {
		dialog.dismiss();
	}

	// Inflates the device list and joins it to the connection's scan.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_link, container, false);
		// Records that tab 0, this page, is showing.
		((MainActivity) getActivity()).currentTab = 0;
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.link_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		// The connector comes from the activity, so this page works on the activity's link.
		connector = ((MainActivity) getActivity()).getSession();
		connector.setCallback(new ScanCallback(this));
		deviceAdapter = new DeviceListAdapter(context, deviceItems);
		ListView listView = (ListView) view.findViewById(R.id.link_listView);
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(new DeviceItemClickListener(this));
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * With Bluetooth off, offers its settings; otherwise scans when first shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.hint_text)
					.setMessage(R.string.bluetooth_off_text)
					.setPositiveButton(R.string.setting_text, new BluetoothSettingsClickListener(this))
					.setNegativeButton(R.string.action_cancel, new DismissClickListener(this))
					.show();
		} else if (!scanned) {
			// Once scanned is set, coming back to the page keeps the old list; only a pull starts
			// another scan.
			connector.start();
		}
	}

	@Override
	public void onRefresh() {
		connector.start();
	}
}
