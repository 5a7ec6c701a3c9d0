/*
 * Handler bound to the main looper, so a message sent from the loading thread is handled on the UI
 * thread; the message's content is ignored.
 */
package com.valdetor.ioslightui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main looper: tells the play listener that the songs have loaded.
 */
class ProgressHandler extends Handler {
    final MainActivity activity;

    ProgressHandler(MainActivity mainActivity) {
        super(Looper.getMainLooper());
        activity = mainActivity;
    }

    public void handleMessage(Message message) {
        if (activity.playListener != null) {
            activity.playListener.onPlaylistAvailable();
        }
    }
}
