package com.valdetor.ioslightui;

import com.a.a.player.PlaybackListener;

class DeviceStateListener implements PlaybackListener {
    final DeviceReadyListener parent;

    DeviceStateListener(DeviceReadyListener deviceReadyListener) {
        this.parent = deviceReadyListener;
    }

    public void onSongChanged(int i) {
    }

    public void onVolumeFlagChanged(int i, boolean z) {
        this.parent.activity.playPosition = i;
    }

    /**
     * Any non-zero volume reported by the device is reset to 0, and 0 itself is never sent back.
     */
    public void onVolumeChanged(int i) {
        if (i != 0) {
            MainActivity.connection.setVolume(0);
        }
    }

    public void onSongFlagChanged(int i, boolean z) {
    }
}
