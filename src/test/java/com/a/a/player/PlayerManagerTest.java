/*
 * Robolectric tests of PlayerManager against a proxy Connection. The proxy logs every method name
 * into calls and answers getSession with the given Session. Polling runs on the main looper, so
 * the idleFor steps, not real time, drive it.
 */
package com.a.a.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.a.a.connect.Connection;
import com.speaker.sdk.transport.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
	private final List<String> calls = new ArrayList<>();

	/** A link to the given device that records what the manager asks of it. */
	private PlayerManager manager(final Session device) {
		Connection link = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { Connection.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getName().equals("getSession") ? device : null;
				});
		// The ready callback also writes into calls, so link calls and events share one ordered
		// log.
		return new PlayerManager(RuntimeEnvironment.getApplication(), link, () -> calls.add("ready"));
	}

	@Test
	public void reportsOnlyChangedValues() {
		Session device = new Session("Lamp");
		PlayerManager manager = manager(device);
		manager.setPlaybackListener(new PlaybackListener() {
			public void onSongChanged(int songIndex) {
			}

			public void onSongFlagChanged(int value, boolean flag) {
			}

			public void onModeChanged(int mode) {
				calls.add("mode " + mode);
			}

			public void onVolumeFlagChanged(int volume, boolean flag) {
				calls.add("volume " + volume);
			}
		});
		// The first poll reports the starting volume 16 and mode 0. After the volume becomes 9
		// only the volume is reported again, because the mode did not change.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		device.volume = 9;
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// remove drops only the first getSession entry. The expected list therefore holds only if
		// the session was fetched once and no other link method was called.
		calls.remove("getSession");
		assertEquals("[ready, volume 16, mode 0, volume 9]", calls.toString());
	}

	@Test
	public void disconnectsAfterTwentySixMissedReplies() {
		manager(new Session("Silent") {
			// request never runs reply, so every poll goes unanswered.
			public void request(String request, Runnable reply) {
			}
		});
		// After 30 seconds the misses are still being retried; by 40 seconds disconnect must have
		// been called.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse("25 misses are retried", calls.contains("disconnect"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(calls.contains("disconnect"));
	}

	@Test
	public void encodesKeysOnlyInsideEachCategorysRanges() {
		// The low byte is the key and the high byte comes from the category: 0x50 for 1, 0x43 for
		// 2, 0x51 for 3, 0x53 for 4, 0x41 for 5. A key outside its category's ranges, such as 0x0a
		// in category 2, or category 6 gives -1.
		assertEquals(0x5018, PlayerManager.encodeCommand(1, 0x18));
		assertEquals(-1, PlayerManager.encodeCommand(1, 0x22));
		assertEquals(0x4309, PlayerManager.encodeCommand(2, 0x09));
		assertEquals(-1, PlayerManager.encodeCommand(2, 0x0a));
		assertEquals(0x4332, PlayerManager.encodeCommand(2, 0x32));
		assertEquals(0x5182, PlayerManager.encodeCommand(3, 130));
		assertEquals(0x5383, PlayerManager.encodeCommand(4, 131));
		assertEquals(-1, PlayerManager.encodeCommand(4, 0xc0));
		assertEquals(0x41bf, PlayerManager.encodeCommand(5, 0xbf));
		assertEquals(-1, PlayerManager.encodeCommand(6, 0x80));
	}

	@Test
	public void decodesUpToTheTerminator() {
		// Decoding stops at the first zero code unit, two bytes in UTF-16 and one in UTF-8, so the
		// 0x43 after the zero is lost.
		assertEquals("A", PlayerManager.decodeString(new byte[] { 0x41, 0, 0, 0 }, "UTF-16LE"));
		assertEquals("\u4100", PlayerManager.decodeString(new byte[] { 0x41, 0, 0, 0 }, "UTF-16BE"));
		assertEquals("AB", PlayerManager.decodeString(new byte[] { 0x41, 0x42, 0, 0x43 }, "UTF-8"));
		assertEquals("odd trailing byte dropped", "A", PlayerManager.decodeString(new byte[] { 0x41, 0, 0x42 }, "UTF-16LE"));
		// An unknown charset name gives null rather than an exception.
		assertNull(PlayerManager.decodeString(new byte[] { 0x41 }, "NO-SUCH"));
	}
}
