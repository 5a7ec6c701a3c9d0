/*
 * Receives the two mode values from device status, each only when it changes.
 */
package com.a.a.player;

public interface ModeListener {

	void onModeA(int mode);

	void onModeB(int mode);
	
}
