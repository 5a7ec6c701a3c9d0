// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a reply listener.
package com.speaker.sdk.protocol;

public interface StatusCallback {
	void onStatus(DeviceStatus status, SongStatus song, TimeStatus time, EqualizerStatus eq);
}
