// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a status value.
package com.speaker.sdk.protocol;

public class EqualizerStatus {
	public int mode;
}
