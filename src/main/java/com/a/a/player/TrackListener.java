package com.a.a.player;

/**
 * onTrackIndexChanged gets the new track index; onTrackModeChanged gets 1 or 2.
 */
public interface TrackListener {
	void onTrackIndexChanged(int index);

	void onTrackModeChanged(int mode);
}
