/*
 * Receiver that maps command words onto playback codes: 0 play, 1 pause, 2 previous, 3 next.
 */
package com.valdetor.ioslightui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The com.bluetooth.music.musicservicecommand broadcast: its "command" extra (pause, play,
 * togglepause, next, previous) drives the player.
 */
class MusicCommandReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MusicCommandReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        // Constant-first equals copes with a missing extra; a null or unknown word does nothing.
        if ("pause".equals(command)) {
            activity.controlPlayback(1);
        } else if ("play".equals(command)) {
            activity.controlPlayback(0);
        } else if ("togglepause".equals(command)) {
            // togglepause picks a code from the player's current state; with no player it sends
            // play (0).
            activity.controlPlayback(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying() ? 1 : 0);
        } else if ("next".equals(command)) {
            activity.controlPlayback(3);
        } else if ("previous".equals(command)) {
            activity.controlPlayback(2);
        }
    }
}
