package com.valdetor.ioslightui;

import android.graphics.Color;

import com.a.a.player.PlayerManager;

class ColorPickerChangeListener implements ColorPickerCallback {
    final ColorFragment fragment;

    ColorPickerChangeListener(ColorFragment colorFragment) {
        fragment = colorFragment;
    }

    /**
     * Live variant of the apply listener. It uses the same packing, but sends nothing while volume
     * is 81 instead of changing it.
     */
    public void onColorSelected(ColorPickerCallback colorPickerCallback) {
        if (MainActivity.connection != null) {
            fragment.mainActivity.lastVolumeState = fragment.colorPicker.getColor();
            int red = Color.red(fragment.mainActivity.lastVolumeState);
            int green = Color.green(fragment.mainActivity.lastVolumeState);
            int blue = Color.blue(fragment.mainActivity.lastVolumeState);
            fragment.mainActivity.lastPlayState = 0;
            if (fragment.mainActivity.volume != 81) {
                int i = (fragment.mainActivity.lastPlayState << 8) | fragment.mainActivity.volume;
                int encodeCommand = PlayerManager.encodeCommand(4, 131);
                // Red, blue, green from high to low byte, matching DeviceStatusListener's
                // decoding. 0x12, 0x34, 0x56 gives 0x125634.
                MainActivity.connection.sendCommand(encodeCommand, (red << 16) + (blue << 8) + green, i, new byte[0]);
            }
        }
    }
}
