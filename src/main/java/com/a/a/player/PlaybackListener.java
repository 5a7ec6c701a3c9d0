package com.a.a.player;

/**
 * onModeChanged is called with the new player mode taken from status.
 */
public interface PlaybackListener {
	void onSongChanged(int songIndex);

	void onSongFlagChanged(int value, boolean flag);

	void onModeChanged(int mode);

	void onVolumeFlagChanged(int volume, boolean flag);
}
