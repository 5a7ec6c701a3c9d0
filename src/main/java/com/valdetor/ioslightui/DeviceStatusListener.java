package com.valdetor.ioslightui;

import android.graphics.Color;

import com.a.a.player.DataListener;

class DeviceStatusListener implements DataListener {
    final MainActivity activity;

    DeviceStatusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Reverses the sending packing. i3 of 0xC805 gives lastPlayState 200 and volume 5, and i2 of
     * 0x125634 gives Color.rgb(0x12, 0x34, 0x56).
     */
    public void onData(int i, int i2, int i3, byte[] bArr) {
        this.activity.lastPlayState = (i3 >> 8) & 255;
        this.activity.volume = i3 & 255;
        // colour arrives packed red, blue, green from high to low byte
        this.activity.lastVolumeState = Color.rgb((i2 >> 16) & 255, i2 & 255, (i2 >> 8) & 255);
    }
}
