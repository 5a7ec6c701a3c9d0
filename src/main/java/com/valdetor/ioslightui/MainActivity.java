/*
 * Shows a screen with five tabs and plays local audio files taken from the device media store.
 * Each tab swaps a fragment into one container and recolors the tab bar. The track list, the
 * static trackIndex and the single MediaPlayer are shared state. controlPlayback moves the index
 * and rebuilds the player, and audio-focus changes pause or resume it. A notification's previous,
 * pause and next buttons send the broadcasts that ControlReceiver is registered for. A Connection
 * session is opened in onCreate, and a PlayerManager can be built on it by initConnection. Both
 * are torn down in onDestroy or by the double-Back exit, which rely on onResume having assigned
 * audioManager.
 */
package com.valdetor.ioslightui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.connect.Connection;
import com.a.a.connect.ConnectionFactory;
import com.a.a.connect.ConnectionListener;
import com.a.a.player.DataListener;
import com.a.a.player.PlayerManager;
import com.widget.toast.AppToast;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener,
		View.OnClickListener {

	public int lampMode = 80;
	DeviceListFragment linkFragment;
	MusicCommandReceiver headsetReceiver;
	ComponentName mediaButtonReceiver;
	/**
	 * Cleared by onPause when a PlayerManager exists and set again by onResume when one exists.
	 * onResume switches back to the device-list tab only while this is true and there is no
	 * PlayerManager.
	 */
	boolean resumeOnFocus = true;
	public ControlReceiver receiver;
	Connection session;
	/**
	 * Static, so the PlayerManager outlives this instance and is read elsewhere as
	 * MainActivity.connection. initConnection sets it, and releaseConnection and onDestroy null
	 * it.
	 */
	public static PlayerManager connection;
	Handler handler = new ProgressHandler(this); 
	Runnable loadRunnable = new LoadTracksRunnable(this);
	/**
	 * Holds Song objects filled in by loadTracks. onCreate creates it only when it is still null.
	 */
	public ArrayList tracks;
	/**
	 * Static index into tracks, where -1 means no track has been chosen yet. controlPlayback wraps
	 * it into 0..size-1 before reading a track.
	 */
	public static int trackIndex = -1;
	public int currentTab;
	public int deviceVolume;
	public int lastBrightness;
	public int timerMinutes;
	public int lastColor;
	public int timerHours;
	PlaybackListener playListener;
	public AudioManager audioManager;
	/**
	 * Time in ms of the last Back press that showed the exit toast. It starts at 0, so the first
	 * press always shows the toast.
	 */
	private long lastBackPress = 0;
	private TextView titleView;
	private TextView linkTab;
	private TextView musicTab;
	private TextView lampTab;
	private TextView offTab;
	private TextView settingTab;
	public android.media.MediaPlayer mediaPlayer;
	/** Set when a transient focus loss paused the track, so regaining focus resumes it. */
	private boolean pausedForFocus;
	private CallStateListener callStateListener;

	private ConnectionListener sessionListener = new BluetoothConnectListener(this);
	boolean connected = true;
	DataListener dataListener = new DeviceStatusListener(this);

	/**
	 * Posts notification id 0, so each call replaces the last one and cancelNotification removes
	 * it. The three buttons fire broadcasts whose actions are exactly the ones registered for
	 * ControlReceiver in onCreate: FLAG 1 is pause, 2 is next and 3 is previous.
	 */
	void showNotification(String title, String artist) {
		Intent intentnotification = new Intent(getApplicationContext(),
				com.valdetor.ioslightui.MainActivity.class);

		// Tapping the notification returns to the existing MainActivity.
		intentnotification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingintent = PendingIntent.getActivity(
				getApplicationContext(), 0, intentnotification, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		RemoteViews remoteviews = new RemoteViews(getPackageName(),
				com.btw.tm_smartbulb.R.layout.notification);
		notification.tickerText = title;
		notification.icon = com.btw.tm_smartbulb.R.mipmap.ic_launcher;
		notification.contentIntent = pendingintent;
		notification.contentView = remoteviews;
		remoteviews.setTextViewText(com.btw.tm_smartbulb.R.id.notification_title, title);
		remoteviews.setTextViewText(com.btw.tm_smartbulb.R.id.notification_text, artist);
		Intent intentpause = new Intent("com.valdetor.pause.broadcast");
		intentpause.putExtra("FLAG", 1);

		// All three broadcast PendingIntents use request code 0. They still stay distinct because
		// their actions differ, and the action is part of the intent identity that PendingIntent
		// matches on.
		PendingIntent pendingintentpause = PendingIntent.getBroadcast(this, 0,
				intentpause, 0);
		remoteviews.setOnClickPendingIntent(com.btw.tm_smartbulb.R.id.iv_pause,
				pendingintentpause);
		Intent intentnext = new Intent("com.valdetor.next.broadcast");
		intentnext.putExtra("FLAG", 2);

		PendingIntent pendingintentnext = PendingIntent.getBroadcast(this, 0,
				intentnext, 0);
		remoteviews.setOnClickPendingIntent(com.btw.tm_smartbulb.R.id.iv_next,
				pendingintentnext);
		Intent intentpre = new Intent("com.valdetor.broadcast");
		intentpre.putExtra("FLAG", 3);
		PendingIntent pendingintentpre = PendingIntent.getBroadcast(this, 0,
				intentpre, 0);
		remoteviews.setOnClickPendingIntent(com.btw.tm_smartbulb.R.id.iv_previous,
				pendingintentpre);
		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationmanager.notify(0, notification);
	}

	/**
	 * Replaces whatever fragment occupies fragment_content. commit is asynchronous, so the swap
	 * happens on a later pass of the main thread.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(com.btw.tm_smartbulb.R.id.fragment_content, fragment)
				.commit();
	}

	/**
	 * Rebuilds tracks from the external audio media store. A null cursor shows the no-music toast
	 * and leaves tracks empty, because the list was cleared first.
	 */
	final void loadTracks() {
		tracks.clear();
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "_display_name", "title", "duration",
						"artist", "album", "year", "mime_type", "_size",
						"_data" }, null, null, null);
		if (cursor == null) {
			Toast.makeText(this, getString(com.btw.tm_smartbulb.R.string.no_music),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Loops by count and calls moveToNext before each read, so the first pass moves from
			// the position before the first row onto row 0.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToNext();
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				String title = cursor
						.getString(cursor.getColumnIndex("title"));
				String artist = cursor
						.getString(cursor.getColumnIndex("artist"));
				String album = cursor.getString(cursor
						.getColumnIndex("album"));
				long duration = cursor.getLong(cursor
						.getColumnIndex("duration"));
				long size = cursor.getLong(cursor.getColumnIndex("_size"));
				String uri = cursor.getString(cursor
						.getColumnIndex("_data"));
				// Worked example: a 900 KB clip (921,600 bytes) fails size > 1,048,576 and is
				// skipped, even when its path exists.
				java.io.File file = new java.io.File(uri);
				// only files that exist and are larger than 1 MB
				if (file.exists() && size > 1024 * 1024) {
					Song s = new Song();
					s.setId(id);
					s.setTitle(title);
					s.setArtist(artist);
					s.setAlbum(album);
					s.setSize(size);
					s.setPath(uri);
					s.setDuration(duration);
					tracks.add(s);
				}
			}
		}
		// Reached only when the cursor was non-null.
		cursor.close();
	}
	/**
	 * Releases audio focus and receivers first, then the PlayerManager, then the session. The
	 * double-Back exit calls this before System.exit.
	 */
	private void releaseAll() {
		releaseAudioFocus();
		releaseConnection();
		releaseSession();
	}

	/**
	 * abandonAudioFocus is called on audioManager unconditionally, so this needs onResume to have
	 * assigned it.
	 */
	private void releaseAudioFocus() {
		audioManager.abandonAudioFocus(this);
		if (audioManager != null)
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		if (headsetReceiver != null)
			unregisterReceiver(headsetReceiver);
	}

	/**
	 * Detaches the listener, calls start on the session and drops the reference, so getSession
	 * would create a new session.
	 */
	private void releaseSession() {
		if (session != null) {
			session.addListener(null);
			session.start();
			session = null;
		}
	}

	/**
	 * Detaches the playback listener, stops the PlayerManager and nulls the static field, so any
	 * later reader of MainActivity.connection sees no player.
	 */
	private void releaseConnection() {
		if (connection != null) {
			connection.setPlaybackListener(null);
			connection.stop();
			connection = null;
		}
	}

	/**
	 * Builds a PlayerManager bound to the current session, or clears the static connection when
	 * there is no session.
	 */
	final void initConnection() {
		if (session == null) {
			connection = null;
		} else {
			connection = new PlayerManager(this, session,
					new DeviceReadyListener(this));
		}
	}

	/**
	 * Highlights tab 0 (link), 1 (music), 2 (lamp), 3 (on/off) or 4 (settings). The chosen tab
	 * gets toolbar_layout_color text and its active drawable, and the other four get toolbar_text
	 * and their grey or off drawables. Each branch sets all five tabs, so after a call with 0 to 4
	 * exactly one tab is highlighted. Any other value leaves the bar unchanged.
	 */
	public void selectTab(int tab) {
		if (tab == 0) {
			linkTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_layout_color));
			linkTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.link_mode), null, null);
			musicTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			musicTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.strong_mode_gray), null,
					null);
			lampTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			lampTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_lamp_off), null,
					null);
			offTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			offTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_set_off), null,
					null);
			settingTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			settingTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.setting_mode_gray),
					null, null);

		} else if (tab == 1) {
			linkTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			linkTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.link_mode_gray), null,
					null);
			musicTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_layout_color));
			musicTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.strong_mode), null,
					null);
			lampTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			lampTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_lamp_off), null,
					null);
			offTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			offTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_set_off), null,
					null);
			settingTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			settingTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.setting_mode_gray),
					null, null);
		} else if (tab == 2) {
			linkTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			linkTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.link_mode_gray), null,
					null);
			musicTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			musicTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.strong_mode_gray), null,
					null);
			lampTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_layout_color));
			lampTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_lamp_on), null,
					null);
			offTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			offTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_set_off), null,
					null);
			settingTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			settingTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.setting_mode_gray),
					null, null);
		} else if (tab == 3) {
			linkTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			linkTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.link_mode_gray), null,
					null);
			musicTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			musicTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.strong_mode_gray), null,
					null);
			lampTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			lampTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_lamp_off), null,
					null);
			offTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_layout_color));
			offTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources()
							.getDrawable(
									com.btw.tm_smartbulb.R.drawable.toolbar_set_on),
					null, null);
			settingTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			settingTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.setting_mode_gray),
					null, null);
		} else if (tab == 4) {
			linkTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			linkTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.link_mode_gray), null,
					null);
			musicTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			musicTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.strong_mode_gray), null,
					null);
			lampTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			lampTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_lamp_off), null,
					null);
			offTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_text));
			offTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.toolbar_set_off), null,
					null);
			settingTab.setTextColor(getResources().getColor(
					com.btw.tm_smartbulb.R.color.toolbar_layout_color));
			settingTab.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(
							com.btw.tm_smartbulb.R.drawable.setting_mode), null,
					null);
		}
	}

	/**
	 * Only one listener is kept. controlPlayback reports state changes and stops to it, and skips
	 * the call while it is null.
	 */
	public void setPlayListener(PlaybackListener playbacklistener) {
		playListener = playbacklistener;
	}

	// 0 = play, 1 = pause, 2 = previous, 3 = next
	public synchronized void controlPlayback(int flag) {
		// The method is synchronized on the activity, so concurrent callers cannot interleave
		// index moves with player rebuilds. With an empty list, every flag only shows the no-music
		// toast.
		if (tracks.size() == 0) {
			AppToast.create(this, getString(
					com.btw.tm_smartbulb.R.string.no_music), AppToast.DEFAULT_DURATION).show();
			return;
		}
		switch (flag) {
		case 0: {

			// Play with no track chosen starts the first track. With a paused player it resumes in
			// place and returns. With no player, or one already playing, it falls through and
			// rebuilds the current track from the start.
			if (trackIndex == -1) {
				trackIndex = 0;
			} else {
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					if (playListener != null) {
						playListener.onPlaybackStateChanged(mediaPlayer, false);
					}
					return;
				}
			}
			break;
		}
		case 1: {
			// Pause always returns here. The notification is cancelled only when something was
			// actually playing.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				if (playListener != null) {
					playListener.onPlaybackStateChanged(mediaPlayer, false);
				}
				cancelNotification();
			}
			return;
		}
		case 2: {
			if (trackIndex == -1) {
				trackIndex = 0;
			} else {
				trackIndex--;
			}
			break;
		}
		case 3: {
			if (trackIndex == -1) {
				trackIndex = 0;
			} else {
				trackIndex++;
			}
			break;
		}
		}
		// Wraps the index in both directions. With 5 tracks, next from index 4 gives 5, which
		// becomes 0, and previous from index 0 gives -1, which becomes 4. This also catches an
		// index left out of range after the list shrank.
		if (trackIndex > tracks.size() - 1) {
			trackIndex = 0;
		} else if (trackIndex < 0) {
			trackIndex = tracks.size() - 1;
		}
		if (playListener != null) {
			playListener.onPlaybackStopped();
		}
		// The old player is stopped and released before a new one is built, so at most one
		// MediaPlayer is held at a time.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Song song = (Song) tracks.get(trackIndex);
		android.net.Uri uri = android.net.Uri.parse(song.getPath());
		mediaPlayer = new android.media.MediaPlayer();
		mediaPlayer.reset();
		// The stream type must be set before prepare for it to take effect.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// prepare() runs synchronously on the calling thread. A failure is logged and the player
		// released, so the next play, previous or next builds a new one.
		try {
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.setOnPreparedListener(new TrackPreparedListener(this,
					song));
			mediaPlayer.prepare();
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.release();
		mediaPlayer = null;
	}

	public void setTitleText(String title) {
		// A null title leaves the current text in place.
		if (title != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Creates the default Connection on first use and returns that same one until releaseSession
	 * or onDestroy clears it.
	 */
	public Connection getSession() {
		if (session == null) {
			session = ConnectionFactory
					.createDefault(this);
		}
		return session;
	}

	/**
	 * Removes notification id 0, the one showNotification posts.
	 */
	public void cancelNotification() {
		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationmanager.cancel(0);
	}

	/**
	 * What OK and Cancel do is left to DialogOkListener and DialogCancelListener, each of which is
	 * given this activity.
	 */
	public void showDisconnectDialog() {
		DialogOkListener oklistener;
		DialogCancelListener cancellistener;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(com.btw.tm_smartbulb.R.string.dialog_title_warning);
		builder.setMessage(getResources().getString(
				com.btw.tm_smartbulb.R.string.dialog_message_disconncect));
		oklistener = new DialogOkListener(this);
		builder.setPositiveButton(com.btw.tm_smartbulb.R.string.ok, oklistener);

		cancellistener = new DialogCancelListener(this);

		builder.setNegativeButton(com.btw.tm_smartbulb.R.string.action_cancel,
				cancellistener);
		builder.create().show();
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		// Regaining focus resumes only a track that a transient loss paused.
		case AudioManager.AUDIOFOCUS_GAIN:
			if (mediaPlayer != null && pausedForFocus)
				mediaPlayer.start();
			pausedForFocus = false;
			break;

		// A permanent loss pauses the track without touching pausedForFocus.
		case AudioManager.AUDIOFOCUS_LOSS:
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Records whether this loss is what paused the track. A track the user had already
			// paused gives isPlaying false and therefore a false flag, so a later GAIN leaves it
			// paused.
			pausedForFocus = mediaPlayer != null && mediaPlayer.isPlaying();
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// Handled the same as a transient loss: the track is paused rather than played at
			// lower volume.
			pausedForFocus = mediaPlayer != null && mediaPlayer.isPlaying();
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.btw.tm_smartbulb.R.id.bluetoothlink_textview:
			// currentTab starts at 0 and onCreate already shows linkFragment, so tapping the link
			// tab first does nothing. Each check skips reloading a tab that is already showing.
			if (currentTab != 0) {
				currentTab = 0;
				if (linkFragment == null) {
					// The device-list fragment is kept and reused, while every other tab gets a
					// new fragment instance on each switch.
					linkFragment = new DeviceListFragment();
				}
				showFragment(linkFragment);
				setTitleText(getString(
						com.btw.tm_smartbulb.R.string.link_text));
				selectTab(0);
			}
			break;
		case com.btw.tm_smartbulb.R.id.bluemusic_textview:
			if (currentTab != 1) {
				currentTab = 1;
				showFragment(new MusicFragment());
				setTitleText(getString(
						com.btw.tm_smartbulb.R.string.music_text));
				selectTab(1);
			}
			break;
		case com.btw.tm_smartbulb.R.id.bluetoothlamp_textview:
			if (currentTab != 2) {
				currentTab = 2;
				showFragment(new ColorFragment());
				setTitleText(getString(
						com.btw.tm_smartbulb.R.string.lamp_text));
				selectTab(2);
			}
			break;
		case com.btw.tm_smartbulb.R.id.bluetoothoff_on_textview:
			if (currentTab != 3) {
				currentTab = 3;
				showFragment(new LightFragment());
				setTitleText(getString(
						com.btw.tm_smartbulb.R.string.open_text));
				selectTab(3);
			}
			break;
		case com.btw.tm_smartbulb.R.id.bluetoothsetting_textview:
			if (currentTab != 4) {
				currentTab = 4;
				showFragment(new SettingFragment());
				setTitleText(getString(
						com.btw.tm_smartbulb.R.string.setting_text));
				selectTab(4);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.btw.tm_smartbulb.R.layout.activity_main);

		// Analytics encryption is turned on, and the update check runs on any network, not only
		// Wi-Fi.
		AnalyticsConfig.enableEncrypt(true);

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		/* 进行友盟在线升级 */
		UmengUpdateAgent.update(this);

		Toolbar toolbar = (Toolbar) findViewById(com.btw.tm_smartbulb.R.id.main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titleView = (TextView) findViewById(com.btw.tm_smartbulb.R.id.toolbar_title);
		linkTab = (TextView) findViewById(com.btw.tm_smartbulb.R.id.bluetoothlink_textview);
		musicTab = (TextView) findViewById(com.btw.tm_smartbulb.R.id.bluemusic_textview);
		lampTab = (TextView) findViewById(com.btw.tm_smartbulb.R.id.bluetoothlamp_textview);
		offTab = (TextView) findViewById(com.btw.tm_smartbulb.R.id.bluetoothoff_on_textview);
		settingTab = (TextView) findViewById(com.btw.tm_smartbulb.R.id.bluetoothsetting_textview);
		linkTab.setOnClickListener(this);
		musicTab.setOnClickListener(this);
		lampTab.setOnClickListener(this);
		offTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);

		// The list is created, and a background thread started with loadRunnable, only when the
		// list is still null.
		if (tracks == null) {
			tracks = new ArrayList();
			new Thread(loadRunnable).start();
		}
		session = getSession();
		// sessionListener is attached here. releaseSession and onDestroy replace it with null.
		session.addListener(sessionListener);
		if (linkFragment == null) {
			linkFragment = new DeviceListFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(com.btw.tm_smartbulb.R.id.fragment_content,
				linkFragment).commit();
		((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
				callStateListener = new CallStateListener(this),
				android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
		// The filter's three actions match the notification buttons in showNotification. This
		// receiver and the call-state listener registered just above are both undone in onDestroy.
		receiver = new ControlReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valdetor.pause.broadcast");
		intentFilter.addAction("com.valdetor.next.broadcast");
		intentFilter.addAction("com.valdetor.broadcast");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Uses audioManager without a check, so it relies on onResume having assigned it.
		audioManager.abandonAudioFocus(this);
		audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener,
				android.telephony.PhoneStateListener.LISTEN_NONE);
		cancelNotification();
		// Unlike releaseSession, this teardown also clears the session callback.
		if (session != null) {
			session.setCallback(null);
			session.addListener(null);
			session.start();
			session = null;
		}
		// Clearing the static field means a new MainActivity has no PlayerManager until
		// initConnection runs.
		if (connection != null) {
			connection.setPlaybackListener(null);
			connection.stop();
			connection = null;
		}
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back needs two presses within 2000 ms to exit. A press at 10,000 ms shows the toast
			// and stamps the time, a second press at 11,500 ms exits, and a second press at 12,500
			// ms only shows the toast again.
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(this,
						getString(com.btw.tm_smartbulb.R.string.exit_text),
						Toast.LENGTH_SHORT).show();
				lastBackPress = System.currentTimeMillis();
			} else {
				// Cancels the notification and releases focus, the PlayerManager and the session
				// before ending the process.
				cancelNotification();
				releaseAll();
				System.exit(0);
			}
			result = false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The Menu key is consumed. Keys other than Back and Menu get the default handling.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only when a PlayerManager exists is it deactivated and resumeOnFocus cleared, so the
		// next onResume reactivates it instead of switching tabs.
		if (connection != null) {
			connection.setActive(false);
			resumeOnFocus = false;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Asks players listening on the music-service command action to pause, then takes lasting
		// audio focus for STREAM_MUSIC. audioManager is first assigned here.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		sendBroadcast(intent);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		// With no PlayerManager and resumeOnFocus true, the screen goes back to the device-list
		// tab. If a PlayerManager is present, it is reactivated. If one existed at onPause but is
		// gone now, resumeOnFocus is false and neither branch runs.
		if (resumeOnFocus && connection == null) {
			getSupportFragmentManager().beginTransaction().replace(com.btw.tm_smartbulb.R.id.fragment_content, linkFragment)
					.commit();
			selectTab(0);
			setTitleText(getString(com.btw.tm_smartbulb.R.string.link_text));
		} else if (connection != null) {
			connection.setActive(true);
			resumeOnFocus = true;
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
