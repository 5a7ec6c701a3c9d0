/*
 * Cancel handler for the rename dialog: shows a notice toast with the cancel-rename text and sends
 * nothing to the device; the view argument is ignored.
 */
package com.valdetor.ioslightui;

import android.view.View;

import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;

class CancelRenameClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    CancelRenameClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    public void onClick(View view) {
        NoticeToast.makeText(fragment.activity, fragment.getString(R.string.cancel_rename_text), NoticeToast.STYLE_NOTICE).show();
    }
}
