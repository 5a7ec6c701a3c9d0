/*
 * Receives raw results that PlayerManager.setDataListener forwards: category, size, flags and
 * bytes.
 */
package com.a.a.player;

public interface DataListener {
	void onData(int category, int size, int flags, byte[] data);
}
