/*
 * Tapping a device list entry in state 11, which the adapter shows as connected, only shows an
 * info toast. Any other state stops the pull-to-refresh spinner and asks the fragment's connector
 * to connect to the entry's device.
 */
package com.valdetor.ioslightui;

import android.view.View;
import android.widget.AdapterView;

import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListFragment fragment;

    DeviceItemClickListener(DeviceListFragment deviceListFragment) {
        fragment = deviceListFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DeviceItem deviceItem = (DeviceItem) adapterView.getItemAtPosition(position);
        if (deviceItem.state == 11) {
            NoticeToast.makeText(fragment.getActivity(), fragment.getString(R.string.notice_device_connected), NoticeToast.STYLE_INFO).show();
        } else {
            fragment.refreshLayout.setRefreshing(false);
            fragment.connector.connect(deviceItem.device);
        }
    }
}
