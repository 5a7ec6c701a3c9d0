/*
 * Holds one device row's views so the adapter can refill a recycled row without looking them up
 * again.
 */
package com.valdetor.ioslightui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView status;
    ImageButton disconnectButton;

    DeviceViewHolder(DeviceListAdapter deviceListAdapter) {
        adapter = deviceListAdapter;
    }
}
