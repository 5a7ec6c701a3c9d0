/*
 * Receives a list; PlaylistLoader passes its SongItem list once, then drops the listener.
 */
package com.a.a.player;

import java.util.List;

public interface ListListener {
	void onList(List list);
}
