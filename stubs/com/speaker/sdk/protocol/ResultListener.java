// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a reply listener.
package com.speaker.sdk.protocol;

public interface ResultListener {
	void onResult(int category, int low, int high, byte[] data);
}
