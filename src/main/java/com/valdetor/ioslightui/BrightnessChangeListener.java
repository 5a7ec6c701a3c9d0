package com.valdetor.ioslightui;

import com.a.a.player.PlayerManager;

class BrightnessChangeListener implements BrightnessCallback {
    final ColorFragment fragment;

    BrightnessChangeListener(ColorFragment colorFragment) {
        fragment = colorFragment;
    }

    /**
     * Stores the brightness and clears the stored colour; nothing is sent while lampMode is 81.
     * Example: brightness 200 with mode 5 gives 0xC805. Values above 255 spill into higher bits.
     */
    public void onBrightnessChanged(int brightness) {
        if (MainActivity.connection != null) {
            fragment.mainActivity.lastBrightness = brightness;
            fragment.mainActivity.lastColor = 0;
            if (fragment.mainActivity.lampMode != 81) {
                int word = (fragment.mainActivity.lastBrightness << 8) | fragment.mainActivity.lampMode;
                int encodeCommand = PlayerManager.encodeCommand(4, 131);
                MainActivity.connection.sendCommand(encodeCommand, 0, word, new byte[0]);
            }
        }
    }
}
