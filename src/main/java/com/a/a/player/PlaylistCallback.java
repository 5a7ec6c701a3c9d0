/*
 * Callback interface through which the device's playlist arrives as one untyped list.
 */
package com.a.a.player;

import java.util.List;

/**
 * Gets the device's playlist as PlaylistEntry items.
 */
public interface PlaylistCallback {
	void onPlaylist(List list);
}
