/*
 * Plays the phone for the app under Robolectric. phone() enables Bluetooth with one bonded device
 * and registers an in-memory media store, and song() adds files to that store. launch() runs the
 * splash into MainActivity and waits for the track list, and connect() and noLinkThenConnect()
 * bring up the link. tap() and the other helpers idle the main looper after each action, so posted
 * work has run before a test asserts. The statics carry over between calls: phone() clears
 * MediaStore.rows and replaces lamp, and launch() replaces running.
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.btw.tm_smartbulb.R;
import com.speaker.sdk.transport.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: mvn -q test -Dtest=LaunchApp. Robolectric is the host and plays the phone
 * (Bluetooth on, one paired lamp-speaker, a MediaStore with two songs); the launcher starts
 * StartActivity, the splash ends, the MainActivity it started opens and its screen is printed.
 * The tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	/**
	 * The bonded device made by phone(), replaced on every call.
	 */
	static BluetoothDevice lamp;
	/** The running MainActivity's lifecycle, to pause, resume or destroy it. */
	static ActivityController<MainActivity> running;

	/** The phone's media store: the rows of the songs added by song(). */
	public static class MediaStore extends ContentProvider {
		/**
		 * Rows in the order song() adds them: an id counting from 1, file name, title, duration in
		 * ms, artist, fixed fields, MIME type, size in bytes (a boxed Long, which songCount()
		 * casts) and path (index 9, which MusicTest reads).
		 */
		static final List<Object[]> rows = new ArrayList<>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the selection, arguments and sort order and returns every row in insertion
		 * order. MatrixCursor requires each row to have as many values as the projection has
		 * columns, so the caller's projection must list ten columns in the row order.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The store is read-only: insert, delete and update change nothing.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** A song file of the given size on the phone, in the media store and playable. */
	static void song(String title, String artist, long bytes, int durationMs) throws Exception {
		// A temp file stands for the song. setLength gives it the size the app filters on without
		// writing any data.
		File file = File.createTempFile(title, ".mp3");
		file.deleteOnExit();
		try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
			data.setLength(bytes);
		}
		// The id is the next 1-based position, so ids are unique within a test once phone() has
		// cleared the list.
		MediaStore.rows.add(new Object[] { MediaStore.rows.size() + 1, file.getName(), title, durationMs,
				artist, "Album", 2024, "audio/mpeg", bytes, file.getPath() });
		// Robolectric's MediaPlayer only prepares data sources registered this way. The key is the
		// file path parsed as a Uri, durationMs is the duration the player reports, and 0 is the
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** The phone: Bluetooth on with a paired lamp-speaker, and an empty media store. */
	static void phone() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth is on and exactly one device is bonded, so the app's device list has one row,
		// at position 0, which connect() taps.
		shadowOf(adapter).setEnabled(true);
		lamp = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(lamp).setName("Lamp-Speaker");
		shadowOf(adapter).setBondedDevices(Collections.singleton(lamp));
		// Clearing here makes each test start with no songs. registerProviderInternal maps the
		// "media" authority, which MediaStore uses, to this provider, so the app's media queries
		// reach it.
		MediaStore.rows.clear();
		ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaStore.class));
		// MainActivity's static fields are reset so that every test starts with no current track
		// and no connection.
		MainActivity.trackIndex = -1;
		MainActivity.connection = null;
	}

	/** The launcher starts the splash; when it ends, the MainActivity it started opens. */
	static MainActivity launch() throws Exception {
		// setup() runs create, start and resume. Idling 1500 ms of looper time lets the splash
		// finish, and the splash starts MainActivity.
		Robolectric.buildActivity(StartActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		// MainActivity is built from the intent the splash started, so it sees the same extras.
		running = Robolectric.buildActivity(MainActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		MainActivity main = running.get();
		// Waits in real time, up to 100 × 20 ms = 2 s, until the track list holds songCount()
		// entries; when no song is over 1 MB the loop ends at once.
		for (int i = 0; i < 100 && main.tracks.size() < songCount(); i++) {
			Thread.sleep(20);
		}
		// A further pause and an idle run whatever was posted to the main looper in the meantime.
		Thread.sleep(50);
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/** Songs the app is to list: those over 1 MB. */
	static int songCount() {
		int count = 0;
		for (Object[] row : MediaStore.rows) {
			// The cut is 1024 × 1024 = 1,048,576 bytes, so 1_500_000 counts and 500_000 does not.
			count += ((Long) row[8]) > 1024 * 1024 ? 1 : 0;
		}
		return count;
	}

	/** Taps the paired lamp-speaker's row and lets the link come up; returns the device. */
	static Session connect(MainActivity main) {
		ListView devices = (ListView) main.findViewById(R.id.link_listView);
		// Clicks row 0, the single bonded device. 500 ms of looper time lets the delayed work of
		// connecting run.
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// The Session records what the device was sent, and the tests assert on its fields.
		return main.getSession().getSession();
	}

	/** Before a link the control on the tab shows the "no link" dialog; then the app connects and goes back to the tab. */
	static Session noLinkThenConnect(MainActivity main, int tab, int control) {
		// The tab must be shown first so that its control is on screen. The dialog check has to
		// come before connecting, because once there is a link the control acts instead.
		tap(main, tab);
		tap(main, control);
		// The dialog's text view comes from the SweetAlert library's resources, not the app's.
		assertEquals("No device is connected", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
		tap(main, R.id.bluetoothlink_textview);
		Session lamp = connect(main);
		// Returning to the tab leaves the screen as it was before the dialog, so the caller can
		// tap the control again.
		tap(main, tab);
		return lamp;
	}

	static void tap(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Idles so that any work the click posted has run before the caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		// App log output goes to the console along with the printed screen.
		ShadowLog.stream = System.out;
		phone();
		song("Morning", "The Lamps", 3_000_000, 185_000);
		song("Evening", "Speaker Band", 4_000_000, 242_000);
		MainActivity main = launch();
		System.out.println("== " + text(main, R.id.toolbar_title) + " ==");
		int[] tabs = { R.id.bluetoothlink_textview, R.id.bluemusic_textview, R.id.bluetoothlamp_textview,
				R.id.bluetoothoff_on_textview, R.id.bluetoothsetting_textview };
		StringBuilder line = new StringBuilder("tabs:");
		// Each tab is printed with its label, and the tab whose text colour equals
		// toolbar_layout_color is marked with *.
		for (int tab : tabs) {
			line.append(" [").append(text(main, tab)).append(((TextView) main.findViewById(tab)).getCurrentTextColor()
					== main.getResources().getColor(R.color.toolbar_layout_color) ? " *" : "").append("]");
		}
		System.out.println(line);
		ListView devices = (ListView) main.findViewById(R.id.link_listView);
		// getChildCount counts only laid-out rows, one per bonded device here.
		for (int i = 0; i < devices.getChildCount(); i++) {
			android.view.View row = devices.getChildAt(i);
			System.out.println("device: " + ((TextView) row.findViewById(R.id.deviceName)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.deviceState)).getText());
		}
		System.out.println("songs on the phone: " + main.tracks.size());
	}
}
