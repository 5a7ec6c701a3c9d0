/*
 * OK handler for the rename dialog: reads the typed name and sends it to the device in a 57-byte
 * payload with key encodeCommand(4, 128), then shows a success toast. Names longer than 56 bytes
 * only show an error toast and send nothing.
 */
package com.valdetor.ioslightui;

import android.view.View;

import com.a.a.player.PlayerManager;
import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;

class RenameClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final EditDialogBuilder dialog;

    RenameClickListener(SettingFragment settingFragment, EditDialogBuilder editDialogBuilder) {
        fragment = settingFragment;
        dialog = editDialogBuilder;
    }

    public void onClick(View view) {
        String input = dialog.getInput();
        // Byte 0 is 3 and bytes 1 to 56 hold the name; unused bytes stay 0.
        byte[] payload = new byte[57];
        payload[0] = 3;
        byte[] bytes = input.getBytes();
        if (bytes.length > 56) {
            NoticeToast.makeText(fragment.activity, fragment.getString(R.string.name_blue_error), NoticeToast.STYLE_ERROR).show();
            return;
        }
        // pad short names with spaces up to 7 characters
        if (bytes.length < 7) {
            // The bound stays fixed because bytes is reassigned only after the loop, e.g. "Lamp"
            // (4 bytes) gets 3 spaces.
            for (int i = 0; i < 7 - bytes.length; i++) {
                input = new StringBuilder().append(input).append(" ").toString();
            }
            bytes = input.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            payload[i + 1] = bytes[i];
        }
        MainActivity.connection.sendCommand(PlayerManager.encodeCommand(4, 128), 0, 0, payload);
        NoticeToast.makeText(fragment.activity, fragment.getString(R.string.rename_success), NoticeToast.STYLE_INFO).show();
    }
}
