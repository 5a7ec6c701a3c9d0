/*
 * On each picker callback while a link exists, stores the picked colour in the activity and clears
 * the stored brightness. Unless lampMode is 81, it then sends key encodeCommand(4, 131) with the
 * packed colour and the mode word.
 */
package com.valdetor.ioslightui;

import android.graphics.Color;

import com.a.a.player.PlayerManager;

class ColorPickerChangeListener implements ColorPickerCallback {
    final ColorFragment fragment;

    ColorPickerChangeListener(ColorFragment colorFragment) {
        fragment = colorFragment;
    }

    /**
     * Live variant of the apply listener. It uses the same packing, but sends nothing while
     * lampMode is 81 instead of changing it.
     */
    public void onColorSelected(ColorPickerCallback colorPickerCallback) {
        if (MainActivity.connection != null) {
            fragment.mainActivity.lastColor = fragment.colorPicker.getColor();
            int red = Color.red(fragment.mainActivity.lastColor);
            int green = Color.green(fragment.mainActivity.lastColor);
            int blue = Color.blue(fragment.mainActivity.lastColor);
            // With brightness 0 the word is just lampMode, e.g. mode 5 gives 0x0005.
            fragment.mainActivity.lastBrightness = 0;
            if (fragment.mainActivity.lampMode != 81) {
                int word = (fragment.mainActivity.lastBrightness << 8) | fragment.mainActivity.lampMode;
                int encodeCommand = PlayerManager.encodeCommand(4, 131);
                // Colour 0xFF123456 (red 0x12, green 0x34, blue 0x56) packs to 0x125634; alpha is
                // dropped.
                MainActivity.connection.sendCommand(encodeCommand, (red << 16) + (blue << 8) + green, word, new byte[0]);
            }
        }
    }
}
