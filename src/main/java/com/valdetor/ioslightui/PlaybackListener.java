/*
 * TrackPreparedListener passes true as firstTime; ProgressHandler calls onPlaylistAvailable once
 * the songs have loaded.
 */
package com.valdetor.ioslightui;

import android.media.MediaPlayer;

/**
 * Told by MainActivity when its player starts, pauses or stops a track, and when the phone's songs
 * have loaded.
 */
public interface PlaybackListener {
	void onPlaybackStateChanged(MediaPlayer mediaPlayer, boolean firstTime);

	void onPlaybackStopped();

	void onPlaylistAvailable();
}
