/*
 * Row-button listener that only opens the activity's disconnect question; DeviceLinkTest shows the
 * button only on rows in state 11.
 */
package com.valdetor.ioslightui;

import android.view.View;

/**
 * The connected row's button: asks before disconnecting.
 */
class DisconnectClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;

    DisconnectClickListener(DeviceListAdapter deviceListAdapter) {
        adapter = deviceListAdapter;
    }

    public void onClick(View view) {
        adapter.activity.showDisconnectDialog();
    }
}
