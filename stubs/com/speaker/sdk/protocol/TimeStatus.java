// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a status value.
package com.speaker.sdk.protocol;

/**
 * Elapsed and remaining play time; updating is 1 while the device rereads its card.
 */
public class TimeStatus {
	public int elapsedTime;
	public int remainingTime;
	public int updating;
	public int status;
}
