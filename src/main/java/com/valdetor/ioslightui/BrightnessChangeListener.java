package com.valdetor.ioslightui;

import com.a.a.player.PlayerManager;

class BrightnessChangeListener implements BrightnessCallback {
    final ColorFragment fragment;

    BrightnessChangeListener(ColorFragment colorFragment) {
        fragment = colorFragment;
    }

    /**
     * Stores the brightness and clears the stored colour; nothing is sent while volume is 81.
     * Example: brightness 200 with volume 5 gives 0xC805. Values above 255 spill into higher bits.
     */
    public void onBrightnessChanged(int i) {
        if (MainActivity.connection != null) {
            fragment.mainActivity.lastPlayState = i;
            fragment.mainActivity.lastVolumeState = 0;
            if (fragment.mainActivity.volume != 81) {
                i = (fragment.mainActivity.lastPlayState << 8) | fragment.mainActivity.volume;
                int encodeCommand = PlayerManager.encodeCommand(4, 131);
                MainActivity.connection.sendCommand(encodeCommand, 0, i, new byte[0]);
            }
        }
    }
}
