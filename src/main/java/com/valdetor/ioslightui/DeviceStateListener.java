package com.valdetor.ioslightui;

import com.a.a.player.PlaybackListener;

class DeviceStateListener implements PlaybackListener {
    final DeviceReadyListener parent;

    DeviceStateListener(DeviceReadyListener deviceReadyListener) {
        this.parent = deviceReadyListener;
    }

    public void onSongChanged(int songIndex) {
    }

    public void onVolumeFlagChanged(int volume, boolean flag) {
        this.parent.activity.deviceVolume = volume;
    }

    /**
     * Any non-zero mode reported by the device sets its volume to 0; mode 0 sends nothing.
     */
    public void onModeChanged(int mode) {
        if (mode != 0) {
            MainActivity.connection.setVolume(0);
        }
    }

    public void onSongFlagChanged(int value, boolean flag) {
    }
}
