// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a status value.
package com.speaker.sdk.protocol;

/**
 * The device's general status, as PlayerManager reads it.
 */
public class DeviceStatus {
	public int volume;
	public int volumeFlag;
	public int songFlag;
	public int songFlagValue;
	public int songIndex;
	public int modeA;
	public int modeB;
	public int mode;
	public int songListReady;
	public int volumeLevel;
	public int repeat;
	public int shuffle;
	public int loop;
	public int playlistEvent;
	public int playlistId;
	public int playlistSongIndex;
	public int playing;
}
