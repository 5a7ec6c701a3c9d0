/*
 * Receives repeat, shuffle and loop flags on change, each true when the device value is nonzero.
 */
package com.a.a.player;

public interface StatusListener {
	void onRepeatChanged(boolean flag);

	void onShuffleChanged(boolean flag);

	void onLoopChanged(boolean flag);
}
