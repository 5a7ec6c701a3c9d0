/*
 * Receives the current song's details after SongInfoReader decodes a song info reply.
 */
package com.a.a.player;

public interface SongInfoListener {
	void onSongInfo(SongDetails songDetails);
}
