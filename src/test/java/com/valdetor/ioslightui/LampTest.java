/*
 * Drives the lamp controls of a launched MainActivity under Robolectric and checks what reaches
 * the device Session: the colour page's swatches and wheel, the auto and custom mode switch, the
 * on/off page, and the read-back of the lamp state. Each test calls phone() and launch() from
 * LaunchApp, connects, and then asserts on lampColour and lampWord. In lampWord the low byte is
 * the mode, 80 for custom (main.lampMode after a switch to custom) and 81 for auto, and the next
 * byte up is the brightness.
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static com.valdetor.ioslightui.LaunchApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.a.a.player.PlayerManager;
import com.btw.tm_smartbulb.R;
import com.speaker.sdk.transport.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LampTest {

	/** The colour as the lamp gets it: red, blue, green from high to low byte. */
	private static int packed(int color) {
		// Example: Color.BLUE (0xFF0000FF) has red 0, blue 255 and green 0, so it packs to
		// 0x00FF00; the alpha byte is dropped.
		return Color.red(color) << 16 | Color.blue(color) << 8 | Color.green(color);
	}

	/**
	 * Sends one touch at an angle and distance from the view's centre. Angles run clockwise from
	 * the right because screen y grows downward, so 90 degrees at radius r lands at (w/2, h/2 +
	 * r), straight below the centre.
	 */
	private static void touch(ColorPicker picker, int action, double degrees, float radius) {
		float x = picker.getWidth() / 2f + radius * (float) Math.cos(Math.toRadians(degrees));
		float y = picker.getHeight() / 2f + radius * (float) Math.sin(Math.toRadians(degrees));
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same moment, and the meta state is 0.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void colourPageSendsSwatchWheelAndBrightness() throws Exception {
		phone();
		MainActivity main = launch();
		// Before any link, the first tap on swatch 01 only shows the no-link dialog; the Session
		// returned is the one that later taps reach.
		Session lamp = noLinkThenConnect(main, R.id.bluetoothlamp_textview, R.id.mycolor_button_01);
		ColorPicker picker = (ColorPicker) main.findViewById(R.id.push_burner_colorpicker);
		int orange = main.getResources().getColor(R.color.orange);
		tap(main, R.id.mycolor_button_02);
		assertEquals(orange, picker.getColor());
		// A swatch both moves the picker and sends the packed colour, with word 80: custom mode
		// and brightness byte 0.
		assertEquals(packed(orange), lamp.lampColour);
		assertEquals(80, lamp.lampWord);
		// 0.45 of the smaller side puts the touch on the wheel's ring. The assert checks that the
		// view has been laid out, since a zero size would put every touch at the origin.
		float ring = Math.min(picker.getWidth(), picker.getHeight()) * 0.45f;
		assertTrue(ring > 0);
		// In custom mode a DOWN already sends. 0 degrees on the ring gives pure red, 0xFF0000 in
		// packed order.
		touch(picker, MotionEvent.ACTION_DOWN, 0, ring);
		assertEquals("dragging sends live", 0xFF0000, lamp.lampColour);
		// A touch and its lift a third of the way out, straight below the centre; the asserts show
		// colour 0 sent with brightness byte 128.
		touch(picker, MotionEvent.ACTION_DOWN, 90, ring / 3);
		touch(picker, MotionEvent.ACTION_UP, 90, ring / 3);
		assertEquals("half way round from the top", 0, lamp.lampColour);
		assertEquals(128 << 8 | 80, lamp.lampWord);
	}

	@Test
	public void autoModeKeepsColoursUntilCustomOrALift() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = connect(main);
		tap(main, R.id.bluetoothlamp_textview);
		// Switching to auto sends white with word 81.
		tap(main, R.id.burner_auto_control);
		assertEquals(packed(Color.WHITE), lamp.lampColour);
		assertEquals(81, lamp.lampWord);
		// In auto mode a swatch is refused with a toast and the lamp keeps white; the picked
		// colour is kept, as the next step shows.
		tap(main, R.id.mycolor_button_06);
		assertEquals("Auto mode is on: the colour is kept for custom mode", ShadowToast.getTextOfLatestToast());
		assertEquals(packed(Color.WHITE), lamp.lampColour);
		// Going back to custom sends the kept colour, pure blue (packed 0x00FF00), with word 80.
		tap(main, R.id.burner_custem_control);
		assertEquals(packed(Color.BLUE), lamp.lampColour);
		assertEquals(80, lamp.lampWord);
		tap(main, R.id.burner_auto_control);
		ColorPicker picker = (ColorPicker) main.findViewById(R.id.push_burner_colorpicker);
		float ring = Math.min(picker.getWidth(), picker.getHeight()) * 0.45f;
		// In auto mode a DOWN sends nothing, so lampWord stays 81.
		touch(picker, MotionEvent.ACTION_DOWN, 120, ring);
		assertEquals("nothing live in auto mode", 81, lamp.lampWord);
		// The lift at 240 degrees switches the app to custom (lampMode 80) and sends the colour
		// under the finger, which the assert shows is blue.
		touch(picker, MotionEvent.ACTION_UP, 240, ring);
		assertEquals("a lift switches to custom and sends", packed(Color.BLUE), lamp.lampColour);
		assertEquals(80, lamp.lampWord);
		assertEquals(80, main.lampMode);
	}

	@Test
	public void sentColourComesBackUnpackedTheSame() throws Exception {
		phone();
		MainActivity main = launch();
		connect(main);
		tap(main, R.id.bluetoothlamp_textview);
		tap(main, R.id.mycolor_button_07);
		// Zeroed so that the assertion below can only pass if the device's reply sets it again.
		main.lastColor = 0;
		// encodeCommand(3, 130) is the read-back key. The reply carries the last lampColour and
		// lampWord sent; for a swatch the word was 80, so it unpacks to brightness 0 and mode 80.
		MainActivity.connection.sendCommand(PlayerManager.encodeCommand(3, 130), 0, 0, new byte[0]);
		// Idling runs the reply before the asserts.
		shadowOf(getMainLooper()).idle();
		// Unpacking must undo packed(), so the purple swatch comes back as the same resource
		// colour.
		assertEquals(main.getResources().getColor(R.color.purper), main.lastColor);
		assertEquals(0, main.lastBrightness);
		assertEquals(80, main.lampMode);
	}

	@Test
	public void onOffPageSendsOnWithTheLastColourAndOff() throws Exception {
		phone();
		MainActivity main = launch();
		// Before a link, the light button shows the no-link dialog; after connecting, the image
		// still shows the on state.
		Session lamp = noLinkThenConnect(main, R.id.bluetoothoff_on_textview, R.id.lightbutton);
		ImageView light = (ImageView) main.findViewById(R.id.light_Open_imageView);
		assertEquals(R.drawable.light_on_image, shadowOf(light.getDrawable()).getCreatedFromResId());
		// Off sends colour 0 with brightness byte 0 and mode 80.
		tap(main, R.id.lightbutton);
		assertEquals(R.drawable.light_off_image, shadowOf(light.getDrawable()).getCreatedFromResId());
		assertEquals(0, lamp.lampColour);
		assertEquals(80, lamp.lampWord);
		// On again sends white at full brightness: 0xFFFFFF and 255 << 8 | 80 = 65360.
		tap(main, R.id.lightbutton);
		assertEquals(0xFFFFFF, lamp.lampColour);
		assertEquals(255 << 8 | 80, lamp.lampWord);
	}

	@Test
	public void onFromAllZeroUsesFullBrightness() throws Exception {
		phone();
		MainActivity main = launch();
		Session lamp = connect(main);
		// With colour and brightness both 0, switching on falls back to brightness 255 but keeps
		// colour 0.
		main.lastColor = 0;
		main.lastBrightness = 0;
		tap(main, R.id.bluetoothoff_on_textview);
		tap(main, R.id.lightbutton);
		assertEquals(255, main.lastBrightness);
		assertEquals(0, lamp.lampColour);
		assertEquals(255 << 8 | 80, lamp.lampWord);
	}
}
