package com.valdetor.ioslightui;

import android.graphics.Color;

import com.a.a.player.DataListener;

class DeviceStatusListener implements DataListener {
    final MainActivity activity;

    DeviceStatusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Reverses the sending packing. word 0xC805 gives lastBrightness 200 and lampMode 5, and color
     * 0x125634 gives Color.rgb(0x12, 0x34, 0x56).
     */
    public void onData(int category, int color, int word, byte[] data) {
        this.activity.lastBrightness = (word >> 8) & 255;
        this.activity.lampMode = word & 255;
        // colour arrives packed red, blue, green from high to low byte
        this.activity.lastColor = Color.rgb((color >> 16) & 255, color & 255, (color >> 8) & 255);
    }
}
