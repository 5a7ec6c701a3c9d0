// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a song-list entry.
package com.speaker.sdk.protocol;

/**
 * name is raw text in the encoding numbered by encoding (0..3).
 */
public class SongEntry {
	public int index;
	public byte[] name;
	public int encoding;
}
