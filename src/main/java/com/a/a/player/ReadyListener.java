/*
 * Receives a single readiness call; PlayerManager.notifyReady calls it once, then discards it.
 */
package com.a.a.player;

public interface ReadyListener {
	void onReady();
}
