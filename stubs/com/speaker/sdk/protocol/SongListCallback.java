// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a reply listener.
package com.speaker.sdk.protocol;

import java.util.List;

/**
 * Gets the device's songs as SongEntry items.
 */
public interface SongListCallback {
	void onSongList(List list);
}
