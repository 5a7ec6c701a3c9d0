/*
 * Robolectric tests of the device page, connecting and disconnecting, polling and the connection
 * factory. Found devices are injected by broadcasting ACTION_FOUND, then the main looper is idled
 * so receivers and posted work run. rows reads the fragment's list as name:state pairs, e.g.
 * "Lamp-Speaker:3 Desk Lamp:3".
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static com.valdetor.ioslightui.LaunchApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.connect.ConnectionFactory;
import com.btw.tm_smartbulb.R;
import com.speaker.sdk.transport.BleConnection;
import com.speaker.sdk.transport.Session;
import com.speaker.sdk.transport.SppConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

	private static ListView devices(MainActivity main) {
		return (ListView) main.findViewById(R.id.link_listView);
	}

	private static String rows(MainActivity main) {
		StringBuilder rows = new StringBuilder();
		for (Object item : main.linkFragment.deviceItems) {
			rows.append(((DeviceItem) item).device.getName()).append(':').append(((DeviceItem) item).state).append(' ');
		}
		return rows.toString().trim();
	}

	private static void found(MainActivity main, String address, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		// The shadow sets the name the scan reads; null leaves the device unnamed.
		shadowOf(device).setName(name);
		main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Idling the looper delivers the broadcast before the caller inspects the rows.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void scansListsNamedDevicesAndRescansOnPull() throws Exception {
		phone();
		MainActivity main = launch();
		// The first resume already started a scan, shown by the refresh spinner.
		assertTrue(main.linkFragment.refreshLayout.isRefreshing());
		found(main, "00:11:22:33:44:66", "Desk Lamp");
		found(main, "00:11:22:33:44:77", null);
		// The unnamed device gets no row, and Lamp-Speaker is listed before any device was found.
		assertEquals("Lamp-Speaker:3 Desk Lamp:3", rows(main));
		main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(getMainLooper()).idle();
		assertFalse(main.linkFragment.refreshLayout.isRefreshing());
		main.linkFragment.onRefresh();
		assertTrue(main.linkFragment.refreshLayout.isRefreshing());
		// After onRefresh only the paired Lamp-Speaker is listed; Desk Lamp from the last scan is
		// gone.
		assertEquals("a new scan starts from the paired devices", "Lamp-Speaker:3", rows(main));
	}

	@Test
	public void bluetoothOffOffersItsSettingsOrCancel() throws Exception {
		phone();
		// Bluetooth is turned off before launch, so the first onResume shows the prompt instead of
		// scanning.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		MainActivity main = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
		// Calling onResume again shows the prompt again, since Bluetooth is still off.
		main.linkFragment.onResume();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancel only closes the prompt; no settings screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void connectingBuildsThePlayerAsksTheLampAndShowsMusic() throws Exception {
		phone();
		MainActivity main = launch();
		// Tapping the only row starts a connection: state 12 at once, then 11 after half a second
		// of looper time.
		devices(main).performItemClick(devices(main).getChildAt(0), 0, 0);
		assertEquals("Lamp-Speaker:12", rows(main));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Lamp-Speaker:11", rows(main));
		assertNotNull(MainActivity.connection);
		Session lamp = main.getSession().getSession();
		assertNotNull("the clock was synced", lamp.clock);
		// These values come from the lamp's reply: white, full brightness 255 and mode 80. The app
		// then switches to the music page.
		assertEquals("the lamp's reply is read", Color.WHITE, main.lastColor);
		assertEquals(255, main.lastBrightness);
		assertEquals(80, main.lampMode);
		assertEquals("Music", text(main, R.id.toolbar_title));
		tap(main, R.id.bluetoothlink_textview);
		// Tapping the already connected row only shows the Connected toast and leaves its state at
		// 11.
		devices(main).performItemClick(devices(main).getChildAt(0), 0, 0);
		assertEquals("Connected", ShadowToast.getTextOfLatestToast());
		assertEquals("Lamp-Speaker:11", rows(main));
	}

	@Test
	public void disconnectAsksFirstAndReturnsToTheDevicePage() throws Exception {
		phone();
		MainActivity main = launch();
		connect(main);
		tap(main, R.id.bluetoothlink_textview);
		View button = devices(main).getChildAt(0).findViewById(R.id.disconncectBtn);
		// The disconnect button is visible on the connected row.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNotNull("cancel keeps the link", MainActivity.connection);
		tap(main, R.id.bluemusic_textview);
		tap(main, R.id.bluetoothlink_textview);
		devices(main).getChildAt(0).findViewById(R.id.disconncectBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(MainActivity.connection);
		// Confirming clears the static connection, sets the row back to 3 and returns to the
		// device page; the music tab still opens afterwards.
		assertEquals("Lamp-Speaker:3", rows(main));
		assertEquals("Devices", text(main, R.id.toolbar_title));
		tap(main, R.id.bluemusic_textview);
		assertEquals("the music tab answers again", "Music", text(main, R.id.toolbar_title));
	}

	@Test
	public void pollingReportsTheDevicesChanges() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = connect(main);
		// 16 is the lamp's starting volume, read after connecting.
		assertEquals(16, main.deviceVolume);
		lamp.volume = 20;
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(20, main.deviceVolume);
		lamp.mode = 1;
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// A nonzero mode makes the app write volume 0 back to the lamp within half a second.
		assertEquals("a nonzero mode silences the device", 0, lamp.volume);
	}

	@Test
	public void scanCallbackMapsFailedStatesAndTellsTheUser() throws Exception {
		phone();
		MainActivity main = launch();
		ScanCallback callback = new ScanCallback(main.linkFragment);
		// State 14 becomes row state 1 with a data-link toast; state 4 becomes 3 with a
		// connection-failed toast.
		callback.onDeviceStateChanged(lamp, 14);
		assertEquals("Lamp-Speaker:1", rows(main));
		assertEquals("The data link failed", ShadowToast.getTextOfLatestToast());
		callback.onDeviceStateChanged(lamp, 4);
		assertEquals("Lamp-Speaker:3", rows(main));
		assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceRowsShowEachState() throws Exception {
		phone();
		MainActivity main = launch();
		DeviceItem item = (DeviceItem) main.linkFragment.deviceItems.get(0);
		int[] states = { 1, 2, 3, 5, 11, 12 };
		String[] texts = { "Media connected", "Media connecting…", "Disconnected", "Pairing…", "Connected", "Connecting…" };
		for (int i = 0; i < states.length; i++) {
			item.state = states[i];
			// Passing no convertView asks for a fresh row for each state.
			View row = main.linkFragment.deviceAdapter.getView(0, null, devices(main));
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.deviceState)).getText().toString());
			// Only state 11 shows the disconnect button; every other state hides it with GONE.
			assertEquals(states[i] == 11 ? View.VISIBLE : View.GONE, row.findViewById(R.id.disconncectBtn).getVisibility());
		}
	}

	@Test
	public void factoryMakesALinkByType() {
		assertTrue(ConnectionFactory.create(RuntimeEnvironment.getApplication(), "SPP") instanceof SppConnection);
		assertTrue(ConnectionFactory.create(RuntimeEnvironment.getApplication(), "SPP_ONLY") instanceof SppConnection);
		assertTrue(ConnectionFactory.create(RuntimeEnvironment.getApplication(), "BLE") instanceof BleConnection);
		// Both SPP names give an SppConnection, BLE gives a BleConnection, and an unknown type
		// gives null.
		assertNull(ConnectionFactory.create(RuntimeEnvironment.getApplication(), "USB"));
	}
}
