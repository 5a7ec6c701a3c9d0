// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a playlist entry.
package com.speaker.sdk.protocol;

public class PlaylistEntry {
	public int index;
}
