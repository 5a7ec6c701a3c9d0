package com.valdetor.ioslightui;

import android.graphics.Color;

import com.a.a.player.PlayerManager;

class ColorPickerApplyListener implements ColorPickerCallback {
    final ColorFragment fragment;

    ColorPickerApplyListener(ColorFragment colorFragment) {
        fragment = colorFragment;
    }

    /**
     * Sends the picked colour only while a link exists. Brightness is cleared to 0, so the second
     * argument carries only the volume byte.
     */
    public void onColorSelected(ColorPickerCallback colorPickerCallback) {
        if (MainActivity.connection != null) {
            int color = fragment.colorPicker.getColor();
            fragment.mainActivity.lastVolumeState = color;
            int red = Color.red(color);
            int green = Color.green(color);
            color = Color.blue(color);
            fragment.mainActivity.lastPlayState = 0;
            // Volume 81 is changed to 80 and kept, so applying always sends. The change listener
            // instead skips sending at 81.
            if (fragment.mainActivity.volume == 81) {
                fragment.mainActivity.volume = 80;
            }
            // colour is packed red, blue, green from high to low byte
            int i = (red << 16) + (color << 8) + green;
            // Example: red 0x12, green 0x34 and blue 0x56 give 0x125634.
            color = (fragment.mainActivity.lastPlayState << 8) | fragment.mainActivity.volume;
            red = PlayerManager.encodeCommand(4, 131);
            MainActivity.connection.sendCommand(red, i, color, new byte[0]);
        }
    }
}
