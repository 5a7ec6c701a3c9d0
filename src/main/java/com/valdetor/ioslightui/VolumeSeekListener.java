/*
 * Seek-bar listener that forwards every progress value to the static connection.
 */
package com.valdetor.ioslightui;

import android.widget.SeekBar;

/**
 * The volume popup's bar (0..31) sets the device's volume.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicFragment fragment;

    VolumeSeekListener(MusicFragment musicFragment) {
        fragment = musicFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no connection the bar still moves, but nothing is sent and deviceVolume keeps its
        // old value. fromUser is not checked, so a progress value set from code is sent too.
        if (MainActivity.connection != null) {
            MainActivity.connection.setVolume(progress);
            fragment.mainActivity.deviceVolume = progress;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
