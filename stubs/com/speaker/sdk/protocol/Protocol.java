// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: the protocol.
package com.speaker.sdk.protocol;

import com.a.a.player.PlaylistCallback;
import com.a.a.player.SongInfoCallback;
import com.speaker.sdk.transport.Session;

import java.util.ArrayList;

/**
 * Requests to the device over a Session; every reply is made from the device's state. The device
 * plays no songs of its own, so its song list and playlist are empty.
 */
public class Protocol {
	private final Session device;
	private ResultListener dataListener;

	public Protocol(Session session) {
		device = session;
	}

	public void queryFeatures(final ResultListener listener) {
		device.request("queryFeatures", new Runnable() {
			public void run() {
				listener.onResult(0, (int) device.features, (int) (device.features >>> 32), new byte[0]);
			}
		});
	}

	public void querySongList(final SongListCallback callback) {
		device.request("querySongList", new Runnable() {
			public void run() {
				callback.onSongList(new ArrayList());
			}
		});
	}

	public void queryPlaylist(final PlaylistCallback callback) {
		device.request("queryPlaylist", new Runnable() {
			public void run() {
				callback.onPlaylist(new ArrayList());
			}
		});
	}

	public void querySongInfo(final SongInfoCallback callback) {
		device.request("querySongInfo", new Runnable() {
			public void run() {
				callback.onSongInfo(new SongInfoMessage());
			}
		});
	}

	public void queryStatus(final StatusCallback callback) {
		device.request("queryStatus", new Runnable() {
			public void run() {
				DeviceStatus status = new DeviceStatus();
				status.volume = device.volume;
				status.mode = device.mode;
				status.repeat = device.repeat;
				callback.onStatus(status, new SongStatus(), new TimeStatus(), new EqualizerStatus());
			}
		});
	}

	public void syncTime(TimeMessage message) {
		device.clock = message;
		device.request("syncTime " + message.hour + ":" + message.minute, null);
	}

	public void setVolume(int volume) {
		device.volume = volume;
		device.request("setVolume " + volume, null);
	}

	public void setRepeatMode(int mode) {
		device.repeat = mode;
		device.request("setRepeatMode " + mode, null);
	}

	/**
	 * Keys as PlayerManager.encodeCommand makes them: 0x5383 (4/131) sets the lamp, 0x5182 (3/130)
	 * asks for it and the reply goes to the data listener, 0x5380 (4/128) renames from data[1..],
	 * 0x5381 (4/129) sets the off-timer in seconds, 0x5384 (4/132) clears it.
	 */
	public void sendCommand(final int key, int arg1, int arg2, byte[] data) {
		Runnable reply = null;
		switch (key) {
		case 0x5383:
			device.lampColour = arg1;
			device.lampWord = arg2;
			break;
		case 0x5182:
			reply = new Runnable() {
				public void run() {
					if (dataListener != null) {
						dataListener.onResult(key, device.lampColour, device.lampWord, new byte[0]);
					}
				}
			};
			break;
		case 0x5380:
			int end = 1;
			while (end < data.length && data[end] != 0) {
				end++;
			}
			device.name = new String(data, 1, end - 1);
			break;
		case 0x5381:
			device.offTimer = arg1;
			break;
		case 0x5384:
			device.offTimer = 0;
			break;
		}
		device.request("sendCommand 0x" + Integer.toHexString(key) + " " + arg1 + " " + arg2, reply);
	}

	public void setDataListener(ResultListener listener) {
		dataListener = listener;
	}

	public void release() {
		dataListener = null;
		device.request("release", null);
	}
}
