/*
 * When the device reports ready, syncs its time, activates the link and sets resumeOnFocus so the
 * next disconnect returns to the link screen. It then attaches a state listener, sends key
 * encodeCommand(3, 130) with an empty payload and attaches the activity's data listener.
 */
package com.valdetor.ioslightui;

import com.a.a.player.PlayerManager;
import com.a.a.player.ReadyListener;

class DeviceReadyListener implements ReadyListener {
    final MainActivity activity;

    DeviceReadyListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onReady() {
        MainActivity.connection.syncTime();
        MainActivity.connection.setActive(true);
        this.activity.resumeOnFocus = true;
        MainActivity.connection.setPlaybackListener(new DeviceStateListener(this));
        MainActivity.connection.sendCommand(PlayerManager.encodeCommand(3, 130), 0, 0, new byte[0]);
        MainActivity.connection.setDataListener(this.activity.dataListener);
    }
}
