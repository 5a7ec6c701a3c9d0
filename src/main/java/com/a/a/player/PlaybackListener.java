package com.a.a.player;

/**
 * onVolumeChanged is called with the new player mode taken from status.
 */
public interface PlaybackListener {
	void onSongChanged(int i);

	void onSongFlagChanged(int j, boolean flag);

	void onVolumeChanged(int k);

	void onVolumeFlagChanged(int i, boolean flag);
}
