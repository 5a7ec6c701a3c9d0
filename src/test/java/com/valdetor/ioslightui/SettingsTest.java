/*
 * Checks the settings page: renaming the device through the edit dialog, the default
 * EditDialogBuilder dialog, and the off-timer, which sends the seconds from now to a picked clock
 * time. rename() and setTimer() drive the dialog and the TimePicker. The tests read the results
 * from the device Session, the latest toast and the timer text.
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static com.valdetor.ioslightui.LaunchApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.btw.tm_smartbulb.R;
import com.speaker.sdk.transport.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Opens the rename dialog, types the name and presses the given button (edit_btn_pos sends,
	 * edit_btn_neg cancels). It returns the dialog so the caller can check that it closed.
	 */
	private static Dialog rename(MainActivity main, String name, int button) {
		tap(main, R.id.Setting_Rename_Button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_input_msg)).setText(name);
		dialog.findViewById(button).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	/** Picks the time the given minutes from now and presses set. */
	private static void setTimer(MainActivity main, int minutes) {
		// Example: at 10:15 with minutes 90 the picker is set to 11:45. The picker holds only
		// hours and minutes, so seconds are not passed on.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutes);
		TimePicker picker = (TimePicker) main.findViewById(R.id.clock_close_time);
		picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(at.get(Calendar.MINUTE));
		tap(main, R.id.setting_Time_Close_Button);
	}

	@Test
	public void renameSendsThePaddedNameOrCancels() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = noLinkThenConnect(main, R.id.bluetoothsetting_textview, R.id.Setting_Rename_Button);
		Dialog dialog = rename(main, "Lamp", R.id.edit_btn_pos);
		assertFalse(dialog.isShowing());
		assertEquals("Name sent", ShadowToast.getTextOfLatestToast());
		// "Lamp" has four characters and three spaces bring it to seven. The device reads the name
		// from data[1] up to the first zero byte.
		assertEquals("padded to seven", "Lamp   ", lamp.name);
		dialog = rename(main, "Other", R.id.edit_btn_neg);
		assertFalse(dialog.isShowing());
		assertEquals("Rename cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals("Lamp   ", lamp.name);
		// 56 "x" characters, the longest name accepted; one more character gives the too-long
		// toast and nothing is sent.
		String longest = new String(new char[56]).replace('\0', 'x');
		rename(main, longest + "5", R.id.edit_btn_pos);
		assertEquals("The name is too long (56 bytes at most)", ShadowToast.getTextOfLatestToast());
		rename(main, longest, R.id.edit_btn_pos);
		assertEquals(longest, lamp.name);
	}

	@Test
	public void dialogWithoutButtonsShowsOneOkThatCloses() throws Exception {
		phone();
		// Built with no buttons set.
		EditDialogBuilder builder = new EditDialogBuilder(launch()).build();
		builder.show();
		Dialog dialog = builder.dialog;
		assertEquals("Notice", ((TextView) dialog.findViewById(R.id.edit_txt_title)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.edit_btn_neg).getVisibility());
		// With only one button, the negative button and the line beside it are hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.edit_img_line).getVisibility());
		TextView ok = (TextView) dialog.findViewById(R.id.edit_btn_pos);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void timerSendsSecondsToThePickedTimeAndClears() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = noLinkThenConnect(main, R.id.bluetoothsetting_textview, R.id.setting_Time_Concel_Button);
		setTimer(main, 90);
		// 90 minutes = 5400 seconds.
		assertEquals(5400, lamp.offTimer);
		assertEquals("Off-timer set", ShadowToast.getTextOfLatestToast());
		assertEquals("01:30 until switch-off", text(main, R.id.timer_set_text));
		tap(main, R.id.bluetoothlamp_textview);
		tap(main, R.id.bluetoothsetting_textview);
		// After switching tabs and back, the stored timer is shown again.
		assertEquals("a stored timer shows again", "01:30 until switch-off", text(main, R.id.timer_set_text));
		tap(main, R.id.setting_Time_Concel_Button);
		// Cancelling clears the device's timer to 0.
		assertEquals(0, lamp.offTimer);
		assertEquals("Not set", text(main, R.id.timer_set_text));
		tap(main, R.id.bluetoothlamp_textview);
		tap(main, R.id.bluetoothsetting_textview);
		assertEquals("a cleared timer stays cleared", "Not set", text(main, R.id.timer_set_text));
		// A time equal to now is refused with a toast and nothing is sent.
		setTimer(main, 0);
		assertEquals("Pick a time other than now", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lamp.offTimer);
	}

	@Test
	public void timerWrapsPastMidnightAndBorrowsAMinute() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = connect(main);
		tap(main, R.id.bluetoothsetting_textview);
		// One minute ago wraps to tomorrow: 24 h − 1 min = 86_340 s, shown as 23:59.
		setTimer(main, -1);
		assertEquals(23 * 3600 + 59 * 60, lamp.offTimer);
		assertEquals("23:59 until switch-off", text(main, R.id.timer_set_text));
		// 1379 minutes ahead is 22 h 59 min, or 82_740 s. The expected values count whole minutes,
		// so any seconds past the minute are dropped.
		setTimer(main, 60 * 24 - 61);
		assertEquals(22 * 3600 + 59 * 60, lamp.offTimer);
	}
}
