/*
 * Self-reposting task: each run updates the seek bar and both time labels, then posts itself again
 * one second later.
 */
package com.valdetor.ioslightui;

import android.media.MediaPlayer;

/**
 * While the track plays: the seek bar in percent, the current and total time, again every second.
 */
class ProgressUpdater implements Runnable {
    final MusicFragment fragment;

    ProgressUpdater(MusicFragment musicFragment) {
        fragment = musicFragment;
    }

    public void run() {
        MediaPlayer mediaPlayer = fragment.mainActivity.mediaPlayer;
        // Stops when the player is missing or paused; it must be posted again to resume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // Integer percent, e.g. 45000 of 180000 ms gives 25; a zero duration shows 0 instead
            // of dividing by it.
            fragment.progressBar.setProgress(duration > 0 ? position * 100 / duration : 0);
            fragment.currentTimeView.setText(Song.formatTime(position));
            fragment.totalTimeView.setText(Song.formatTime(duration));
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
