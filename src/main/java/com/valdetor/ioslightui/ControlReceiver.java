/*
 * Receiver for the notification buttons; it maps their FLAG extra onto the activity's playback
 * codes.
 */
package com.valdetor.ioslightui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The notification's buttons: FLAG 1 pauses (or plays), 2 is next, 3 is previous.
 */
class ControlReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ControlReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing FLAG reads as 0 and is ignored. Flag 2 maps to code 3 (next) and flag 3 to
        // code 2 (previous), the codes MusicCommandReceiver uses.
        switch (intent.getIntExtra("FLAG", 0)) {
            case 1:
                // Toggle: pause (1) while playing, otherwise play (0).
                activity.controlPlayback(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying() ? 1 : 0);
                break;
            case 2:
                activity.controlPlayback(3);
                break;
            case 3:
                activity.controlPlayback(2);
                break;
        }
    }
}
