/*
 * Single-method callback; the implementer receives the SongInfoMessage object itself.
 */
package com.a.a.player;

import com.speaker.sdk.protocol.SongInfoMessage;

/**
 * Gets the raw details of the current song.
 */
public interface SongInfoCallback {
	void onSongInfo(SongInfoMessage message);
}
