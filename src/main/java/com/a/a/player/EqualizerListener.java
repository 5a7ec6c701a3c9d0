/*
 * Receives the equalizer mode, which PlayerManager reports as 1 or 2 on change.
 */
package com.a.a.player;

public interface EqualizerListener {
	void onEqualizer(int mode);
}
