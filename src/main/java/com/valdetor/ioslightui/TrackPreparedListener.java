/*
 * Prepared-listener bound to one Song, so the notification names the track that was prepared.
 * Playback starts before the notification and the callback, so the play listener gets a player
 * that is already playing, with firstTime true.
 */
package com.valdetor.ioslightui;

import android.media.MediaPlayer;

/**
 * Starts the prepared track, posts its notification and tells the play listener.
 */
class TrackPreparedListener implements MediaPlayer.OnPreparedListener {
    final MainActivity activity;
    final Song song;

    TrackPreparedListener(MainActivity mainActivity, Song song) {
        activity = mainActivity;
        this.song = song;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        activity.showNotification(song.getName(), song.getAuthor());
        if (activity.playListener != null) {
            activity.playListener.onPlaybackStateChanged(mediaPlayer, true);
        }
    }
}
