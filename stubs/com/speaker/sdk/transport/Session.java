// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: the device itself.
package com.speaker.sdk.transport;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.speaker.sdk.protocol.TimeMessage;

/**
 * The lamp-speaker at the far end of a link. It holds what the device holds, logs each request it
 * gets (tag "Device") and posts every reply on the main looper, as a real link does.
 */
public class Session {
	/** Bits 0, 1, 6 and 10: the device keeps no song list of its own (bit 4 clear). */
	public long features = 1091L;
	public int volume = 16;
	public int mode;
	public int repeat;
	/** The lamp's colour packed red, blue, green from high to low byte; it powers up white. */
	public int lampColour = 0xFFFFFF;
	/** brightness << 8 | lamp mode (80 custom, 81 auto); it powers up at full brightness. */
	public int lampWord = 255 << 8 | 80;
	/** Seconds until the device switches off; 0 when no timer is set. */
	public int offTimer;
	public String name;
	public TimeMessage clock;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Session(String name) {
		this.name = name;
	}

	public void request(String request, Runnable reply) {
		Log.i("Device", request);
		if (reply != null) {
			handler.post(reply);
		}
	}
}
