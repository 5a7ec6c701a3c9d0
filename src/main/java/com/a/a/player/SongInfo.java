/*
 * Holds a song's title, list position and the flags PlayerManager.requestSongList derives.
 */
package com.a.a.player;

public class SongInfo {
	public int flags;
	public int index;
	public String title;

	@Override
	public String toString() {
		return index + ":" + title;
	}
}
