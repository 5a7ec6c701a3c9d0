/*
 * Dialog button handler that only dismisses the fragment's dialog; the dialog and button index
 * passed in are ignored.
 */
package com.valdetor.ioslightui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DeviceListFragment fragment;

    DismissClickListener(DeviceListFragment deviceListFragment) {
        fragment = deviceListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.dismissDialog();
    }
}
