/*
 * Receives playlist events: selection (event 1), start (event 5), and any other nonzero event as
 * an item.
 */
package com.a.a.player;

public interface PlaylistListener {
	
	public abstract void onPlaylistSelect(int playlistId, int songIndex,
			SongStateListener songStateListener);

	public abstract void onPlaylistStart();

	public abstract void onPlaylistItem(int songIndex);
}
