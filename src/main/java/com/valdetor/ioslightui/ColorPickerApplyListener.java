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
     * argument carries only the mode byte.
     */
    public void onColorSelected(ColorPickerCallback colorPickerCallback) {
        if (MainActivity.connection != null) {
            int color = fragment.colorPicker.getColor();
            fragment.mainActivity.lastColor = color;
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            fragment.mainActivity.lastBrightness = 0;
            // Mode 81 is changed to 80 and kept, so applying always sends. The change listener
            // instead skips sending at 81.
            if (fragment.mainActivity.lampMode == 81) {
                fragment.mainActivity.lampMode = 80;
            }
            // colour is packed red, blue, green from high to low byte
            int packed = (red << 16) + (blue << 8) + green;
            // Example: red 0x12, green 0x34 and blue 0x56 give 0x125634.
            int word = (fragment.mainActivity.lastBrightness << 8) | fragment.mainActivity.lampMode;
            int key = PlayerManager.encodeCommand(4, 131);
            MainActivity.connection.sendCommand(key, packed, word, new byte[0]);
        }
    }
}
