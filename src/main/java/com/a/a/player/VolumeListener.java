/*
 * Receives the volume level whenever device status carries a new one.
 */
package com.a.a.player;

public interface VolumeListener {
	void onVolume(int level);
}
