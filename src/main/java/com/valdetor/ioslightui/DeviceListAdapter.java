/*
 * List adapter that shows one row per DeviceItem and reads directly from the list it is given, so
 * changes to that list appear after notifyDataSetChanged. Each row shows the device name, plus an
 * icon and status text chosen by the item's state. Only state 11 shows a disconnect button. Rows
 * are recycled, with a DeviceViewHolder kept in each view's tag.
 */
package com.valdetor.ioslightui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.btw.tm_smartbulb.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private boolean enabled = false;
    private List devices;
    MainActivity activity;
    private LayoutInflater inflater;

    /**
     * The context must be a MainActivity, or the cast throws ClassCastException; the list
     * reference itself is kept, not a copy of it.
     */
    public DeviceListAdapter(Context context, List list) {
        devices = list;
        activity = (MainActivity) context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return devices.size();
    }

    public Object getItem(int i) {
        return devices.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder deviceViewHolder;
        if (view == null) {
            deviceViewHolder = new DeviceViewHolder(this);
            // The row is inflated with a null parent, so the root's layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.device_list_item_tmp, null);
            deviceViewHolder.icon = (ImageView) view.findViewById(R.id.connectionStateImage);
            deviceViewHolder.name = (TextView) view.findViewById(R.id.deviceName);
            deviceViewHolder.status = (TextView) view.findViewById(R.id.deviceState);
            deviceViewHolder.disconnectButton = (ImageButton) view.findViewById(R.id.disconncectBtn);
            deviceViewHolder.disconnectButton.setVisibility(View.GONE);
        } else {
            // A recycled view carries the holder set as its tag below, so the findViewById lookups
            // run only once per row view.
            deviceViewHolder = (DeviceViewHolder) view.getTag();
        }
        DeviceItem deviceItem = (DeviceItem) devices.get(position);
        // An item without a device, as ScanCallback adds for a null result, shows a fixed
        // placeholder name.
        if (deviceItem.device == null) {
            deviceViewHolder.name.setText("Audio_SPP_Stub");
        } else {
            deviceViewHolder.name.setText(deviceItem.device.getName());
        }
        // States with no case here leave the icon, text and button of a recycled row as they were.
        switch (deviceItem.state) {
            case 1:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_media_connected);
                deviceViewHolder.status.setText(R.string.notice_device_media_connected);
                deviceViewHolder.disconnectButton.setVisibility(View.GONE);
                break;
            case 2:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_disconnected);
                deviceViewHolder.status.setText(R.string.notice_device_media_connecting);
                deviceViewHolder.disconnectButton.setVisibility(View.GONE);
                break;
            case 3:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_disconnected);
                deviceViewHolder.status.setText(R.string.notice_device_disconnected);
                deviceViewHolder.disconnectButton.setVisibility(View.GONE);
                break;
            case 5:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_disconnected);
                deviceViewHolder.status.setText(R.string.notice_device_media_pairing);
                deviceViewHolder.disconnectButton.setVisibility(View.GONE);
                break;
            case 11:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_connected);
                deviceViewHolder.status.setText(R.string.notice_device_connected);
                deviceViewHolder.disconnectButton.setVisibility(View.VISIBLE);
                // A new listener is attached each time a connected row is bound.
                deviceViewHolder.disconnectButton.setOnClickListener(new DisconnectClickListener(this));
                break;
            case 12:
                deviceViewHolder.icon.setImageResource(R.drawable.ic_device_media_connected);
                deviceViewHolder.status.setText(R.string.notice_device_data_connecting);
                deviceViewHolder.disconnectButton.setVisibility(View.GONE);
                break;
        }
        // Setting the tag on every bind keeps the holder attached for reuse.
        view.setTag(deviceViewHolder);
        return view;
    }
}
