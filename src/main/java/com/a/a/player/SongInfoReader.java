/*
 * Fetches and decodes information on the current song for PlayerManager and relays it to a
 * listener. applySong calls requestSongInfo only after markSongsKnown, which device status
 * triggers. Each reply becomes SongDetails stamped with the manager's lyric flag and song index,
 * then ends in notifyIfReady. notifyIfReady passes readiness to the manager only the first time,
 * and markSongsKnown also fires it early when the manager has zero songs.
 */
package com.a.a.player;

import android.util.Log;
import android.util.SparseArray;

import com.a.a.player.SongInfoCallback;
import com.speaker.sdk.protocol.SongInfoMessage;

class SongInfoReader {
	private boolean cleared;	
	private SparseArray cache = new SparseArray();	
	PlayerManager manager;
	private boolean readyPending = true;
	private boolean songsKnown;
	
	SongDetails current;
	private Runnable timeoutTask;
	SongInfoListener songInfoListener;
	
	
	final SongDetails toSongDetails(SongInfoMessage message) {
		SongDetails details = new SongDetails();
		// format indexes a seven-entry table and each text encoding code a four-entry table;
		// larger codes throw ArrayIndexOutOfBoundsException.
		details.format = PlayerManager.audioFormats[message.format];
		details.text1 = PlayerManager.decodeString(message.text1, PlayerManager.textEncodings[message.text1Encoding]);
		details.text2 = PlayerManager.decodeString(message.text2, PlayerManager.textEncodings[message.text2Encoding]);
		details.text3 = PlayerManager.decodeString(message.text3, PlayerManager.textEncodings[message.text3Encoding]);		
		details.text4 = PlayerManager.decodeString(message.text4, PlayerManager.textEncodings[message.text4Encoding]);
		details.text5 = PlayerManager.decodeString(message.text5, PlayerManager.textEncodings[message.text5Encoding]);
		return details;
	}
	
	final void notifyIfReady() {
		if(readyPending) {
			Log.v("BluzManager","music notifyReady, songNum:" + manager.songCount);
			readyPending = false;
			manager.notifyReady();
		}
	}
	
	public synchronized void clear() {
		cleared = true;
		manager.handler.removeCallbacks(timeoutTask);
		cache.clear();
	}



	public boolean hasSongs() {
		return songsKnown;
	}



	public void markSongsKnown() {
		songsKnown = true;
		if(manager.songCount == 0)
			notifyIfReady();
	}



	public void requestSongInfo() {
		manager.protocol.querySongInfo(new SongInfoCallback() {
			public void onSongInfo(SongInfoMessage message) {
				current = toSongDetails(message);
				current.hasLyric = manager.hasLyric;
				current.songIndex = manager.currentSongIndex;
				
				if(songInfoListener != null)
					songInfoListener.onSongInfo(current);
				notifyIfReady();
			}
		});
	}
}
