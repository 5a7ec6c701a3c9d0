/*
 * Holds a playlist entry's index and name, printed as index:name.
 */
package com.a.a.player;

public class SongItem {
	public int index;
	public String name;

	@Override
	public String toString() {
		return index + ":" + name;
	}
}
