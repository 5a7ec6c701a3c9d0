package com.a.a.player;

/**
 * onTrackA gets the new track index; onTrackB gets 1 or 2.
 */
public interface TrackListener {
	void onTrackA(int i);

	void onTrackB(int j);
}
