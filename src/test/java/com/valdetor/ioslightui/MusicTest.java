/*
 * Checks the music page against the media store and Robolectric's MediaPlayer. It covers which
 * songs are listed and how, play, pause, next and previous with wrap-around, seeking, an
 * unreadable file, and control by broadcasts, media buttons, calls and audio focus. It also covers
 * the disabled state with no songs, the device volume popup and time formatting. Songs come from
 * LaunchApp.song(), and playing() turns the player and trackIndex into a track name, so every step
 * is checked by name.
 */
package com.valdetor.ioslightui;

import static android.os.Looper.getMainLooper;
import static com.valdetor.ioslightui.LaunchApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.btw.tm_smartbulb.R;
import com.speaker.sdk.transport.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/**
	 * Of the three songs, Small is under 1 MB and not listed, so the list holds Morning at index 0
	 * and Evening at index 1. The music tab is opened before returning.
	 */
	private MainActivity music(boolean songs) throws Exception {
		phone();
		if (songs) {
			song("Morning", "The Lamps", 3_000_000, 185_000);
			song("Small", "Nobody", 500_000, 20_000);
			song("Evening", "Speaker Band", 1_500_000, 242_000);
		}
		MainActivity main = launch();
		tap(main, R.id.bluemusic_textview);
		return main;
	}

	/**
	 * Idles after the broadcast so that the app's receiver has handled it before the caller
	 * asserts.
	 */
	private static void send(MainActivity main, Intent intent) {
		main.sendBroadcast(intent);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * A command intent made of the action plus a "command" extra such as play or previous.
	 */
	private static Intent command(String command) {
		return new Intent("com.bluetooth.music.musicservicecommand").putExtra("command", command);
	}

	private static Intent button(int keyCode) {
		// Only a key-down event is sent, with no matching key-up.
		return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Names the track at MainActivity.trackIndex only while a player exists and is playing; a
	 * paused or absent player gives "nothing".
	 */
	private String playing(MainActivity main) {
		return main.mediaPlayer != null && main.mediaPlayer.isPlaying()
				? ((Song) main.tracks.get(MainActivity.trackIndex)).getName() : "nothing";
	}

	@Test
	public void listsSongsOverOneMegabyteWithTitleArtistAndTime() throws Exception {
		MainActivity main = music(true);
		ListView list = (ListView) main.findViewById(R.id.fragment_music_listView);
		// Two of three rows: Small's 500_000 bytes fall below the 1 MB cut.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Evening", ((android.widget.TextView) row.findViewById(R.id.music_list_item_name)).getText().toString());
		assertEquals("Speaker Band", ((android.widget.TextView) row.findViewById(R.id.music_list_item_author)).getText().toString());
		// 242_000 ms is 4 minutes 2 seconds.
		assertEquals("04:02", ((android.widget.TextView) row.findViewById(R.id.music_list_item_time)).getText().toString());
	}

	@Test
	public void playsPausesStepsAndSeeks() throws Exception {
		MainActivity main = music(true);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first play starts track 0 and posts one notification.
		tap(main, R.id.music_play);
		assertEquals("Morning", playing(main));
		assertEquals(1, shadowOf(notifications).size());
		// This is 3.5 s of looper time. The display truncates to whole seconds, giving 00:03, and
		// the total for 185_000 ms is 03:05.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals("00:03", text(main, R.id.current_Time));
		assertEquals("03:05", text(main, R.id.total_Time));
		tap(main, R.id.music_play);
		assertEquals("nothing", playing(main));
		// Pausing removes the notification.
		assertEquals(0, shadowOf(notifications).size());
		tap(main, R.id.music_play);
		assertEquals("Morning", playing(main));
		// Resuming continues from the paused position, which is at least the 3000 ms already
		// played.
		assertTrue("resumes where it paused", main.mediaPlayer.getCurrentPosition() >= 3000);
		tap(main, R.id.music_foward);
		assertEquals("Evening", playing(main));
		tap(main, R.id.music_foward);
		// Next from the last of two tracks wraps to index 0, and previous from index 0 wraps to
		// index 1.
		assertEquals("wraps to the first", "Morning", playing(main));
		tap(main, R.id.music_rewind);
		assertEquals("wraps to the last", "Evening", playing(main));
		ListView list = (ListView) main.findViewById(R.id.fragment_music_listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		assertEquals("Morning", playing(main));
		SeekBar seek = (SeekBar) main.findViewById(R.id.play_SeekBar);
		// setProgress does not call onStopTrackingTouch, so the test calls the listener directly.
		// 92_500 ms is half of Morning's 185_000 ms, so progress 50 seeks to half the track.
		seek.setProgress(50);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		shadowOf(getMainLooper()).idle();
		assertEquals(92_500, main.mediaPlayer.getCurrentPosition());
		tap(main, R.id.music_play);
		// The paused player is kept so the test can check that next releases it, which Robolectric
		// reports as state END.
		MediaPlayer paused = main.mediaPlayer;
		tap(main, R.id.music_foward);
		assertEquals("Evening", playing(main));
		assertEquals("a paused player is released on next", ShadowMediaPlayer.State.END, shadowOf(paused).getState());
	}

	@Test
	public void aSongThatCannotBeReadIsReleasedAndNextPlays() throws Exception {
		phone();
		song("Broken", "Nobody", 2_000_000, 100_000);
		song("Evening", "Speaker Band", 1_500_000, 242_000);
		// Makes preparing Broken's path, row 0's index 9, throw an IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse((String) MediaStore.rows.get(0)[9])), new IOException("unreadable"));
		MainActivity main = launch();
		tap(main, R.id.bluemusic_textview);
		tap(main, R.id.music_play);
		// After the failure no player is kept, and next still moves on to Evening.
		assertNull(main.mediaPlayer);
		tap(main, R.id.music_foward);
		assertEquals("Evening", playing(main));
	}

	@Test
	public void notificationMediaButtonsCommandsCallsAndFocusDriveThePlayer() throws Exception {
		MainActivity main = music(true);
		tap(main, R.id.bluetoothlink_textview);
		// The device is connected before the broadcasts are sent.
		connect(main);
		// Starting from trackIndex -1, FLAG 2 on the next action plays index 0 and then index 1;
		// FLAG 3 on com.valdetor.broadcast steps back.
		send(main, new Intent("com.valdetor.next.broadcast").putExtra("FLAG", 2));
		assertEquals("Morning", playing(main));
		send(main, new Intent("com.valdetor.next.broadcast").putExtra("FLAG", 2));
		assertEquals("Evening", playing(main));
		send(main, new Intent("com.valdetor.broadcast").putExtra("FLAG", 3));
		assertEquals("Morning", playing(main));
		send(main, new Intent("com.valdetor.pause.broadcast").putExtra("FLAG", 1));
		// Pausing keeps the track index at 0, so the headset hook below resumes Morning.
		assertEquals("nothing", playing(main));
		assertEquals(0, MainActivity.trackIndex);
		send(main, button(KeyEvent.KEYCODE_HEADSETHOOK));
		assertEquals("Morning", playing(main));
		send(main, button(KeyEvent.KEYCODE_MEDIA_NEXT));
		assertEquals("Evening", playing(main));
		send(main, command("previous"));
		assertEquals("Morning", playing(main));
		send(main, command("togglepause"));
		assertEquals("nothing", playing(main));
		send(main, command("play"));
		assertEquals("Morning", playing(main));
		// A ringing call, reported through the telephony shadow, pauses playback.
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		shadowOf(getMainLooper()).idle();
		assertEquals("a call pauses", "nothing", playing(main));
		// Regaining focus after a pause caused by a call does not restart the track.
		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals("regained focus keeps a paused track paused", "nothing", playing(main));
		tap(main, R.id.music_play);
		// A transient loss pauses and the next gain resumes; a second gain while already playing
		// changes nothing.
		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals("nothing", playing(main));
		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals("regained focus resumes", "Morning", playing(main));
		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals("Morning", playing(main));
		// A permanent loss pauses.
		main.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals("lost focus pauses", "nothing", playing(main));
		// Destroying the activity must end its phone-state listening, which leaves the event flags
		// at LISTEN_NONE.
		running.destroy();
		assertEquals("the call listener goes with the screen", PhoneStateListener.LISTEN_NONE,
				shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
	}

	@Test
	public void withoutSongsTheButtonsAreOffAndPlayTellsNoMusic() throws Exception {
		MainActivity main = music(false);
		// With no listed songs, play and next are disabled.
		assertFalse(main.findViewById(R.id.music_play).isEnabled());
		assertFalse(main.findViewById(R.id.music_foward).isEnabled());
		SeekBar seek = (SeekBar) main.findViewById(R.id.play_SeekBar);
		// Stopping a seek with no songs only shows the "No music" toast.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals("No music", ShadowToast.getTextOfLatestToast());
		// Reset so that the next toast check can only pass if the media-button path shows a toast
		// of its own.
		ShadowToast.reset();
		tap(main, R.id.bluetoothlink_textview);
		connect(main);
		send(main, button(KeyEvent.KEYCODE_MEDIA_PLAY));
		assertEquals("No music", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volumeButtonSetsTheDeviceVolume() throws Exception {
		MainActivity main = music(true);
		// Before a link, the volume image shows the no-link dialog; after connecting, the test
		// taps it again.
		Session lamp = noLinkThenConnect(main, R.id.bluemusic_textview, R.id.push_volue_sound_image);
		tap(main, R.id.push_volue_sound_image);
		android.widget.PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		SeekBar volume = (SeekBar) popup.getContentView().findViewById(R.id.pop_sound_seekbar);
		// The popup's bar runs from 0 to 31 and starts at 16.
		assertEquals(31, volume.getMax());
		assertEquals(16, volume.getProgress());
		// setProgress fires the bar's change listener, which sends the volume to the device and
		// stores it in deviceVolume.
		volume.setProgress(25);
		assertEquals(25, lamp.volume);
		assertEquals(25, main.deviceVolume);
	}

	@Test
	public void formatsTimeAsMinutesAndSeconds() {
		// Times are floored to whole seconds, and minutes are not folded into hours: 59_999 ms is
		// 00:59 and 3_661_000 ms is 61:01.
		assertEquals("00:59", Song.formatTime(59_999));
		assertEquals("03:05", Song.formatTime(185_000));
		assertEquals("61:01", Song.formatTime(3_661_000));
	}
}
