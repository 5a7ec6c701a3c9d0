/*
 * Phone-state listener that pauses the activity's player when a call rings or is answered.
 */
package com.valdetor.ioslightui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A ringing or answered call pauses a playing track.
 */
class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Any state other than idle, ringing or off-hook, triggers it; code 1 is the pause
     * MusicCommandReceiver sends for "pause", and this listener never resumes playback.
     */
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE && activity.mediaPlayer != null
                && activity.mediaPlayer.isPlaying()) {
            activity.controlPlayback(1);
        }
    }
}
