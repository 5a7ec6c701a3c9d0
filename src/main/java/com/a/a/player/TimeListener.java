package com.a.a.player;

/**
 * onPlayStateChanged gets state 1, 2 or 3; then the remaining and the elapsed time.
 */
public interface TimeListener {
	void onPlayStateChanged(int state);

	void onRemainingTimeChanged(int remaining);

	void onElapsedTimeChanged(int elapsed);
}
