/*
 * Task for a background thread; message 0 is sent only after loadTracks has returned, so it marks
 * the end of loading.
 */
package com.valdetor.ioslightui;

/**
 * Loads the phone's songs off the main thread, then tells the activity's handler.
 */
class LoadTracksRunnable implements Runnable {
    final MainActivity activity;

    LoadTracksRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void run() {
        activity.loadTracks();
        activity.handler.sendEmptyMessage(0);
    }
}
