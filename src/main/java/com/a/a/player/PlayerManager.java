/*
 * Tracks a connected speaker's player state by polling it over a Protocol built on the
 * connection's session, and notifies listeners only when a cached value changes. Construction
 * queries the features, and also the song list when bit 4 is set. After a short wait it fires the
 * one-shot ReadyListener and starts polling on the handler's thread. Each status reply is applied
 * in song, time, equalizer and device parts, and the next poll follows 400 ms later. A 1 s
 * watchdog retries missed replies or disconnects. SongInfoReader and PlaylistLoader share the
 * protocol, handler and fields.
 */
package com.a.a.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.a.a.connect.Connection;
import com.speaker.sdk.protocol.DeviceStatus;
import com.speaker.sdk.protocol.EqualizerStatus;
import com.speaker.sdk.protocol.Protocol;
import com.speaker.sdk.protocol.ResultListener;
import com.speaker.sdk.protocol.SongEntry;
import com.speaker.sdk.protocol.SongListCallback;
import com.speaker.sdk.protocol.SongStatus;
import com.speaker.sdk.protocol.StatusCallback;
import com.speaker.sdk.protocol.TimeMessage;
import com.speaker.sdk.protocol.TimeStatus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlayerManager {

	/**
	 * Last values taken from the device; the apply methods notify only when a reply differs from
	 * these.
	 */
	private int songIndex;
	private int equalizerMode;
	private int volume;
	private int volumeFlag;
	private int songFlag;
	private int songFlagValue;
	private int playerMode;
	private int loopFlag;
	private int trackIndex;
	private int  songDuration;
    private int songPosition;
    private int trackMode;
    private int modeA;
    private int modeB;
    private int elapsedTime;
    private int remainingTime;
    private int playState;
    private int stopState;
    private int volumeLevel;
	private int shuffleFlag;
	private int repeatFlag; 
	
	private boolean playing = false;
    /**
     * Set when repeat or shuffle turns to 1; forces one extra onModeChanged on a later status
     * while in a playing mode.
     */
    private boolean modeDirty; 
	
	//有关mp3文件信息的相关编码格式，用于解析成字符串
	static String[] audioFormats = { "MP3", "WMA", "WAV", "FLAC", "APE", "MP3",
			"MP3" };
	/**
	 * Indexed by encoding codes from the device; a code outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String[] textEncodings = { "GBK", "UTF-16LE", "UTF-16BE", "UTF-8" };

	private PlaybackListener playbackCallback = null;
	private ModeListener modeListener = null;

	private ReadyListener initCallback = null;
	DataListener dataListener = null;
	private EqualizerListener equalizerListener = null;
	private TimeListener timeListener = null;

	int currentSongIndex;
	boolean hasLyric = false;

	ArrayList songList = new ArrayList();
	CountDownLatch listLatch = null;
	CountDownLatch featureLatch = null;

	boolean active = true;
	boolean listReady = false;
    /**
     * Overwritten by the feature reply; 1091 has bit 4 clear, so without that reply no song list
     * is requested or awaited.
     */
    long featureMask = 1091L;
    boolean polling = true;
    Protocol protocol;
    Connection connection;
    int pollMissCount = 0;
    int songCount;
    private TrackListener trackListener = null;
    private VolumeListener volumeListener = null;
	private StatusListener statusListener = null;
	private SongInfoReader songInfoReader;
	private PlaylistLoader playlistLoader;
	private PlaylistListener playlistListener = null;
	/**
	 * Watchdog posted 1 s after each poll. If polling is still false, the reply is missing: misses
	 * at counts 0 to 24 retry, so the 26th consecutive miss disconnects. Any reply resets the
	 * count.
	 */
	Runnable pollTask = new Runnable() {
		public synchronized void run() {
			if (!polling) {
				if (pollMissCount < 25) {
					Log.w("BluzManager", "poll no reponse");
					resumePolling();
				} else {
					Log.w("BluzManager", "poll quit");
					connection.disconnect(null);
				}
				pollMissCount++;
			}
		}
	};
	
	/**
	 * Replaces any pending watchdog, then polls. It is skipped while a request is outstanding or
	 * the manager is inactive; while inactive, the loop stays idle until setActive(true).
	 */
	private Runnable pollRetryTask = new Runnable() {
		public synchronized void run() {
			if (polling && active) {
				handler.removeCallbacks(pollTask);
				handler.postDelayed(pollTask, 1000L);
				requestStatus();
			}
		}
	};
	
	
	/**
	 * The no-argument constructor binds it to the constructing thread's Looper, which is where
	 * initialize and both poll tasks run.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
				case 258:
					notifyReady();
					break;
			}
			
		}
	};
	private Holder holder;
	
	
	public PlayerManager(Context context, Connection cnn, ReadyListener rl) {
		Log.v("BluzManager", "BluzManager create");
		connection = cnn;
		initCallback = rl;
		initProtocol();
	}

	/**
	 * Adds a per-category offset when the id lies in that category's range, else returns -1.
	 * Example: category 1 with id 0x18 gives 24 + 20480 = 20504. Category 2 accepts 0 to 9 or 0x32
	 * to 0x3b, because && binds before ||.
	 */
	public static int encodeCommand(int category, int songId) {
		
		//根据类别 和 歌曲id编码成 四个字节 
		int entityId = -1;
		switch (category) {
		case 1:
			if (songId >= 0x18 && songId <= 0x21)
				entityId = songId + 20480;
			break;
		case 2:
			if (songId >= 0x0 && songId <= 0x9 || songId >= 0x32
					&& songId <= 0x3b)
				entityId = songId + 17152;
			break;
		case 3:
			if (songId >= 0x80 && songId <= 0xbf)
				entityId = songId + 20736;
			break;
		case 4:
			if (songId >= 0x80 && songId <= 0xbf)
				entityId = songId + 21248;
			break;
		case 5:
			if (songId >= 0x80 && songId <= 0xbf)
				entityId = songId + 16640;
			break;
		}
		return entityId;
	}

	private SongInfo convertSong(SongEntry song) {
		SongInfo item = new SongInfo();
		item.index = song.index;
		item.title = decodeString(song.name, textEncodings[song.encoding]);
		return item;
	}

	/**
	 * Device mode 2 maps to 1 and any other mode to 2; equalizerMode starts at 0, so the first
	 * reply always notifies.
	 */
	private void applyEqualizer(EqualizerStatus equalizer) {
		if (equalizer == null) {
			return;
		}
		int value = 2; 
		if (equalizer.mode == 2) {
			value = 1;
		}
		
		if (equalizerMode != value) {
			equalizerMode = value;
			if (equalizerListener != null) {
				equalizerListener.onEqualizer(equalizerMode);
			}
		}	
	}

	private void applyStatus(DeviceStatus status) {
		if (status == null) {
			return;
		}

		if (volume != status.volume || volumeFlag != status.volumeFlag) {
			volume = status.volume;
			volumeFlag = status.volumeFlag;
			if (playbackCallback != null) {
				playbackCallback.onVolumeFlagChanged(volume, volumeFlag != 0);
			}
		}

		if (songFlagValue != status.songFlagValue || songFlag != status.songFlag) {
			songFlagValue = status.songFlagValue;
			songFlag = status.songFlag;
			if (playbackCallback != null) {
				playbackCallback.onSongFlagChanged(songFlagValue,
						songFlag == 1);
			}
		}

		if (songIndex != status.songIndex) {
			songIndex = status.songIndex;
			if (playbackCallback != null) {
				playbackCallback.onSongChanged(songIndex);
			}
		}

		if (modeA != status.modeA) {
			modeA = status.modeA;
			if (modeListener != null) {
				modeListener.onModeA(modeA);
			}
		}

		if (modeB != status.modeB) {
			modeB = status.modeB;
			if (modeListener != null) {
				modeListener.onModeB(modeB);
			}
		}

		// isPlayingMode still sees the old mode here. A modeDirty flag set by the repeat or
		// shuffle blocks below acts only on a later status.
		if (playerMode != status.mode || (isPlayingMode() && modeDirty)) {
			modeDirty = false;
			
			Log.i("BluzManager", "mode changed. from " + playerMode + " to " + status.mode);
			
			playerMode = status.mode;

			resetState();

			if (this.playbackCallback != null) {
				this.playbackCallback.onModeChanged(playerMode);
			}
		}

		// applySong runs before this in each reply, so it can use the known songs only from the
		// next status.
		if (status.songListReady != 0 && songInfoReader != null) {
			songInfoReader.markSongsKnown();
		}

		// The cache moves only while a listener is set, so a new listener hears any level
		// differing from the last one reported.
		if (volumeLevel != status.volumeLevel && volumeListener != null) {    //音量等级
			volumeLevel = status.volumeLevel;
			volumeListener.onVolume(volumeLevel);
		}

		if (status.repeat != repeatFlag) {
			repeatFlag = status.repeat;
			if (repeatFlag == 1) {
				modeDirty = true;
			}
			if (statusListener != null) {
				statusListener.onRepeatChanged(repeatFlag != 0);
			}
		}

		if (status.shuffle != shuffleFlag) {
			shuffleFlag = status.shuffle;
			if (shuffleFlag == 1) {
				modeDirty = true;
			}
			if (statusListener != null) {
				statusListener.onShuffleChanged(shuffleFlag != 0);
			}
		}

		if (status.loop != loopFlag) {
			loopFlag = status.loop;
			if (statusListener != null) {
				statusListener.onLoopChanged(loopFlag != 0);
			}
		}

		if (status.playlistEvent != 0 && playlistListener != null) {
			if (status.playlistEvent == 1) {
				playlistListener.onPlaylistSelect(status.playlistId, status.playlistSongIndex, new SongStateListener() {
				});
			} else if (status.playlistEvent == 5) {
				playlistListener.onPlaylistStart();
			} else {
				playlistListener.onPlaylistItem(status.playlistSongIndex);
			}
		}
		// In modes 0, 3, 4 and 8, the previous playing value stays.
		if(isPlayingMode()){
			if(status.playing ==1){
				playing = true;
			}else{
				playing = false;
			}
		}
		
	}
	
	

	private void applySong(SongStatus item) {
		if (item == null) {
			return;
		}

		songDuration = item.duration;
		songPosition = item.position;
		songCount = item.songCount;
		
		int state = 2;
		if (item.trackMode == 2) {
			state = 1;
		}

		if (trackMode != state) {
			trackMode = state;
			if(trackListener != null)
			{
				trackListener.onTrackModeChanged(trackMode);
			}
		}

		if (trackIndex != item.trackIndex) {
			trackIndex = item.trackIndex;
			if (trackListener != null) {
				trackListener.onTrackIndexChanged(trackIndex);
			}
		}

		// Id 0 is ignored. Until songInfoReader knows the songs, currentSongIndex is not updated,
		// so the same change is caught again on a later status.
		if (item.songId != 0) {
			if (item.songId != currentSongIndex && songInfoReader != null
					&& songInfoReader.hasSongs()) {
				Log.i("BluzManager", "song changed. from " + currentSongIndex
						+ " to " + item.songId + ", lyric:" + item.lyric);
				
				currentSongIndex = item.songId;
				hasLyric = item.lyric == 0 ? false : true;
				
				songInfoReader.requestSongInfo();
			}
		}
	}

	private void applyTime(TimeStatus time) {
		if (time == null) {
			return;
		}
		// Elapsed time is held back until PlaylistLoader has set listReady.
		if (elapsedTime != time.elapsedTime && listReady) {
			elapsedTime = time.elapsedTime;
			if (timeListener != null) {
				timeListener.onElapsedTimeChanged(elapsedTime);
			}
		}

		if (remainingTime != time.remainingTime) {
			remainingTime = time.remainingTime;
			if (timeListener != null) {
				timeListener.onRemainingTimeChanged(remainingTime);
			}
		}

		// updating 1 gives 3 regardless of status; otherwise status 0 gives 1, and any other
		// status gives 2.
		int state;
		if (time.updating == 1) {
			state = 3;
		} else if (time.status == 0) {
			state = 1;
		} else {
			state = 2;
		}

		if (playState != state) {
			playState = state;
			if (timeListener != null) {
				timeListener.onPlayStateChanged(playState);
			}
		}

		// Advances from 1 to 2 when updating starts and from 2 to 3 when it ends, loading the
		// playlist at that step; other values stay as they are.
		if (time.updating == 1 && stopState == 1) {
			stopState = 2;
		} else if (time.updating == 0 && stopState == 2) {
			stopState = 3;
			if (playlistLoader != null) {
				playlistLoader.load();
			}
		}
	}

	/**
	 * Decodes up to a terminator: the first zero byte, or for UTF-16 the first zero pair at an
	 * even offset. Example: 41 00 42 00 00 00 gives "AB" as UTF-16LE but "A" as GBK. Without a
	 * terminator, UTF-16 drops an odd last byte. An unsupported charset returns null.
	 */
	static String decodeString(byte bytes[], String charset) {
		int length = bytes.length;
		int i;
		if (!charset.startsWith("UTF-16")) {
			for (i = 0; i < length
					&& bytes[i] != 0;) {
				i++;
			}
		} else {
			for (i = 0; i + 1 < length
					&& (bytes[i] != 0 || bytes[i + 1] != 0); i += 2) {
			}
		}

		String decodeStr = null;
		try {
			decodeStr = new String(bytes, 0, i, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodeStr;
	}

	/**
	 * Removing first keeps at most one pollRetryTask pending; the latest call sets the delay.
	 */
	private void scheduleCallback(int milliSeconds) {
		this.handler.removeCallbacks(pollRetryTask);
		this.handler.postDelayed(pollRetryTask, milliSeconds);
	}

	/**
	 * Runs on the handler thread 100 ms after construction. It waits up to 2 s for features and,
	 * if bit 4 is set, up to 1 s for the list. Then it starts polling in 100 ms and notifies
	 * readiness; timeouts just continue.
	 */
	final void initialize() {

		try {
			featureLatch.await(2000L, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isFeatureSupported(4)) {
			try {
				listLatch.await(1000L, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		scheduleCallback(100);

		notifyReady();
	}

	private void initProtocol() {
		protocol = new Protocol(connection.getSession());
		requestFeatures();
		handler.postDelayed(new Runnable() {
			public void run() {
				initialize();
			}
		}, 100L);
	}

	private void requestFeatures() {
		featureLatch = new CountDownLatch(1);
		protocol.queryFeatures(new ResultListener() {
			public void onResult(int type, int low, int high, byte data[]) {
				// low word is unsigned, so it must not spill into the high word
				featureMask = ((long) high << 32) | (low & 0xFFFFFFFFL);
				Log.i("BluzManager", "feature suport:" + featureMask);
				// Requesting the list before counting down means listLatch already exists when
				// initialize checks bit 4.
				if (isFeatureSupported(4)) {
					requestSongList();
				}
				featureLatch.countDown();
			}
		});
	}

	/**
	 * On a non-null reply, each item's flags become 0x100 OR its device index, and its index is
	 * renumbered from 0x10. For example, device indices 3 and 7 give flags 0x103 and 0x107 with
	 * indices 16 and 17. A null reply keeps the old list but still releases the latch.
	 */
	final void requestSongList() {
		listLatch = new CountDownLatch(1);
		protocol.querySongList(new SongListCallback() {
			public void onSongList(List list) {
				if (list != null) {
					songList.clear();
					
					int index = 0x10;
					for (SongEntry item : (List<SongEntry>)list) {
						SongInfo i = convertSong(item);
						i.flags = (0x100 | i.index);
						i.index = (index++);
						songList.add(i);
					}
				}
				listLatch.countDown();
			}
		});
	}

	/**
	 * One-shot: the listener is dropped after the first call, so later triggers from initialize,
	 * message 258, SongInfoReader or PlaylistLoader do nothing.
	 */
	final void notifyReady() {
		if (initCallback != null) {
			initCallback.onReady();
			initCallback = null;
		}
	}

	private void resetState() {
		if (songInfoReader != null) {
			songInfoReader.clear();
		}
		if (holder != null) {
			holder = null;
		}
	}

	// 请求设备状态信息。
	final synchronized void requestStatus() {
		// Marks a request outstanding for the watchdog. The reply applies the song, time,
		// equalizer and then device parts, zeroes the miss count and schedules the next poll.
		polling = false;
		protocol.queryStatus(new StatusCallback() {
			public void onStatus(DeviceStatus status, SongStatus song,
					TimeStatus time, EqualizerStatus eq) {
				applySong(song);
				applyTime(time);
				applyEqualizer(eq);
				applyStatus(status);
				pollMissCount = 0;
				resumePolling();
			}
		});
	}

	/**
	 * Every value outside 0, 3, 4 and 8 counts as playing, including the -1 set by
	 * setPlaybackListener.
	 */
	private boolean isPlayingMode() {
		switch (playerMode) {
		case 0:
		case 3:
		case 4:
		case 8:
			return false;

		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		default:
			return true;
		}
	}

	final void resumePolling() {
		polling = true;
		scheduleCallback(400);
	}

	/**
	 * 同步当前时间 。
	 */
	public void syncTime() {

		// The year is split into two bytes by % 256 and / 256; the month adds 1 because
		// Calendar.MONTH counts from 0.
		Calendar instance = Calendar.getInstance();
		TimeMessage msg = new TimeMessage();
		msg.yearLow = (byte) (instance.get(Calendar.YEAR) % 256);
		msg.yearHigh = (byte) (instance.get(Calendar.YEAR) / 256);
		msg.month = (byte) (instance.get(Calendar.MONTH) + 1);
		msg.day = (byte) (instance.get(Calendar.DATE));
		msg.hour = (byte) (instance.get(Calendar.HOUR_OF_DAY));
		msg.minute = (byte) (instance.get(Calendar.MINUTE));
		msg.second = (byte) (instance.get(Calendar.SECOND));
		this.protocol.syncTime(msg);

	}

	/**
	 * 设置音量 。
	 */
	public void setVolume(int value) {
		protocol.setVolume(value);
	}

	/**
	 * 发送控制命令 。
	 */
	public void sendCommand(int command, int arg1, int arg2, byte data[]) {
		
		protocol.sendCommand(command, arg1, arg2, data);
	}

	/**
	 * 设置过程数据监听。
	 * 
	 * @param listener
	 */
	public void setDataListener(final DataListener listener) {
		// The wrapper reads the field on each result, so reassigning dataListener needs no new
		// registration.
		this.dataListener = listener;
		protocol.setDataListener(new ResultListener() {
			public void onResult(int category, int size, int flags, byte data[]) {
				if (dataListener != null) {
					dataListener.onData(category, size, flags, data);
				}
			}
		});
	}

	/**
	 * 设置获取当前播放器状态的监听器
	 * 
	 * @param listener
	 */
	public void setPlaybackListener(PlaybackListener listener) {	
		// These -1 values make the next status report volume, song flag, song and mode again,
		// unless the device itself sends -1.
		songIndex = -1;
		songFlagValue = -1;
		volume = -1;
		playerMode = -1;
		this.playbackCallback = listener;
	}

	/**
	 * 设置
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		
		// false makes pollRetryTask skip; true restarts polling in 100 ms.
		this.active = active;;
		if(active){
			scheduleCallback(100);
		}
	}
	

	/**
	 * 退出管理器
	 */
	public void stop() {
		protocol.release();
		active = false;
		handler.removeCallbacks(pollTask);
		resetState();
	}
	
	/**
	 * 设置重复模式
	 * @param mode
	 */
	public void setRepeatMode(int mode){
		protocol.setRepeatMode(mode);
	}

	public boolean isFeatureSupported(int bit) {
		return (featureMask & (1L << bit)) != 0L;
	}
	
	

}
