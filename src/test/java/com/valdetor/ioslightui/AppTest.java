/*
 * Robolectric tests of the splash screen, the tabs and key handling, built on the LaunchApp
 * helpers phone, launch, tap and text.
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static com.valdetor.ioslightui.LaunchApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.btw.tm_smartbulb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashOpensTheMainScreenWhenItEnds() {
		phone();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// One second of looper time lets the splash animation end, so AnimationEndListener can
		// start MainActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachTabShowsItsPageTitleAndHighlight() throws Exception {
		phone();
		MainActivity main = launch();
		int[] tabs = { R.id.bluetoothlink_textview, R.id.bluemusic_textview, R.id.bluetoothlamp_textview,
				R.id.bluetoothoff_on_textview, R.id.bluetoothsetting_textview };
		Class[] pages = { DeviceListFragment.class, MusicFragment.class, ColorFragment.class,
				LightFragment.class, SettingFragment.class };
		String[] titles = { "Devices", "Music", "Lamp", "On/Off", "Settings" };
		int accent = main.getResources().getColor(R.color.toolbar_layout_color);
		// Visiting tabs 1 to 4 first and tab 0 last makes the starting tab change too. Each step
		// checks the title, the fragment class and the label colours.
		for (int i : new int[] { 1, 2, 3, 4, 0 }) {
			tap(main, tabs[i]);
			assertEquals(titles[i], text(main, R.id.toolbar_title));
			assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getClass());
			for (int t = 0; t < tabs.length; t++) {
				// True only for the tapped tab's label; every other label must not be in the
				// accent colour.
				assertEquals(t == i, ((TextView) main.findViewById(tabs[t])).getCurrentTextColor() == accent);
			}
		}
	}

	@Test
	public void backShowsTheExitHintAndMenuIsConsumed() throws Exception {
		phone();
		MainActivity main = launch();
		// The first Back returns false but still shows the exit hint, while Menu is consumed by
		// returning true.
		assertFalse(main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertTrue(main.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, null));
	}
}
