// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: the clock message.
package com.speaker.sdk.protocol;

public class TimeMessage {
	public byte yearLow;
	public byte yearHigh;
	public byte month;
	public byte day;
	public byte hour;
	public byte minute;
	public byte second;
}
