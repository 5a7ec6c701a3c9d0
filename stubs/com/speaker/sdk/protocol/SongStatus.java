// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a status value.
package com.speaker.sdk.protocol;

/**
 * The status of the device's own song.
 */
public class SongStatus {
	public int duration;
	public int position;
	public int songCount;
	public int trackMode;
	public int trackIndex;
	public int songId;
	public int lyric;
}
