package com.a.a.player;

/**
 * onTimeA gets state 1, 2 or 3; onTimeB remaining; onTimeC elapsed.
 */
public interface TimeListener {
	void onTimeA(int i);

	void onTimeB(int j);

	void onTimeC(int k);
}
