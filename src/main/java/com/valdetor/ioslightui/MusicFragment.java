/*
 * Hosts the music page. It fills a song list from MainActivity.tracks, forwards the control
 * buttons to MainActivity.controlPlayback, and shows a device-volume popup. While a track plays, a
 * Runnable posted on a Handler keeps the time and seek bar current. The Runnable is started in
 * onResume or by MusicPlaybackListener, and stopped in onPause or when playback stops. A listener
 * registered with the activity in onCreateView lets playback events update this page's views. That
 * listener is cleared in onDestroyView.
 */
package com.valdetor.ioslightui;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.btw.tm_smartbulb.R;
import com.umeng.analytics.MobclickAgent;

public class MusicFragment extends Fragment implements
		View.OnClickListener {

	MainActivity mainActivity;
	/**
	 * The adapter wraps a SongListAdapter. onResume calls notifyDataSetChanged on it, so the
	 * highlighted row follows MainActivity.trackIndex.
	 */
	com.d.a.a.a.a_2 songAdapter;

	/**
	 * Used to post and cancel progressUpdater. MusicPlaybackListener reaches it through this field
	 * as well.
	 */
	Handler handler = new Handler();
	ImageView playButton;

	TextView currentTimeView;
	TextView totalTimeView;
	SeekBar progressBar;
	Runnable progressUpdater = new ProgressUpdater(this);

	// Inflates the music page and wires the song list and player controls.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_music, container, false);
		// Set on every view creation. This needs mainActivity from onAttach.
		mainActivity.currentTab = 1;

		ListView songView = (ListView) view
				.findViewById(R.id.fragment_music_listView);
		if (!mainActivity.tracks.isEmpty()) {
			SongListAdapter songListAdapter = new SongListAdapter(
					mainActivity.tracks, mainActivity);
			songAdapter = new com.d.a.a.a.a_2(
					songListAdapter);
			songAdapter.a(songView);
			songView.setAdapter(songAdapter);
		}
		songView.setOnItemClickListener(new SongListClickListener(this));

		ImageView nextButton = (ImageView) view
				.findViewById(R.id.music_foward);
		nextButton.setOnClickListener(this);
		ImageView previousButton = (ImageView) view
				.findViewById(R.id.music_rewind);
		previousButton.setOnClickListener(this);
		view.findViewById(R.id.push_volue_sound_image).setOnClickListener(this);
		((ImageView) view.findViewById(R.id.push_volue_sound_image))
				.setOnClickListener(this);

		currentTimeView = (TextView) view.findViewById(R.id.current_Time);
		totalTimeView = (TextView) view.findViewById(R.id.total_Time);
		playButton = (ImageView) view.findViewById(R.id.music_play);
		playButton.setOnClickListener(this);

		progressBar = (SeekBar) view.findViewById(R.id.play_SeekBar);
		progressBar.setThumbOffset(0);
		progressBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));

		// With no tracks, the controls start disabled. MusicPlaybackListener.onPlaylistAvailable
		// enables them once tracks exist.
		if (mainActivity.tracks.isEmpty()) {
			nextButton.setEnabled(false);
			previousButton.setEnabled(false);
			playButton.setEnabled(false);
		}

		ListView listView = (ListView) view
				.findViewById(R.id.fragment_music_listView);
		SongListAdapter adapter = new SongListAdapter(mainActivity.tracks,
				mainActivity);
		songAdapter = new com.d.a.a.a.a_2(adapter);
		songAdapter.a(listView);
		listView.setAdapter(songAdapter);

		listView.setOnItemClickListener(new SongListClickListener(
				this));

		// Lets the activity drive this page's buttons and progress. onDestroyView() sets the listener
		// back to null.
		mainActivity.setPlayListener(new MusicPlaybackListener(this,
				previousButton, nextButton));

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		// 判断正在播放音乐的状态
		if (mainActivity.mediaPlayer != null
				&& mainActivity.mediaPlayer.isPlaying()) {
			// The progress runnable is posted only while playing, and onPause() removes it again.
			handler.post(progressUpdater);
			// The button shows the pause image while playing, matching onClick, which sends 1 in
			// that state.
			playButton.setImageResource(R.drawable.pasue);
		} else {
			playButton.setImageResource(R.drawable.play);

		}
		if (songAdapter != null) {
			songAdapter.notifyDataSetChanged();
		}
		MobclickAgent.onPageStart("MusicFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the callback here stops progress updates while the page is not visible.
		handler.removeCallbacks(progressUpdater);
		MobclickAgent.onPageEnd("MusicFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, the activity no longer holds a listener that points at this view's old
		// buttons.
		mainActivity.setPlayListener(null);
	}

	private void showVolumePopup() {
		// Without a connection, only the error dialog shows and no popup opens.
		if (MainActivity.connection == null) {
			new SweetAlertDialog(
					mainActivity,
					SweetAlertDialog.ERROR_TYPE)
					.setTitleText(getString(R.string.hint_text))
					.setContentText(getString(R.string.no_link_error))
					.show();
		} else {
			View contentView = LayoutInflater.from(mainActivity).inflate(
					R.layout.popwind, null);

			PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Focusable lets the popup take input. Since outside touches are off, it is not closed
			// by touches outside it.
			popupWindow.setFocusable(true);
			SeekBar volunmeSeekBar = (SeekBar) contentView
					.findViewById(R.id.pop_sound_seekbar);
			// Volume steps run from 0 to 31. The start value comes from mainActivity.deviceVolume.
			volunmeSeekBar.setMax(31);
			volunmeSeekBar.setProgress(mainActivity.deviceVolume);
			volunmeSeekBar
					.setOnSeekBarChangeListener(new VolumeSeekListener(this));

			popupWindow.setBackgroundDrawable(new PaintDrawable(getResources().getColor(
					R.color.toolbar_text_cheoose)));
			popupWindow.setOutsideTouchable(false);

			popupWindow.showAsDropDown(playButton);// 点击之后，相对于音乐播放的图标安置弹出框

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_rewind:
			mainActivity.controlPlayback(2);
			break;
		case R.id.music_play:
			// The play button sends 1 while the player is playing and 0 otherwise. Rewind sends 2
			// and forward sends 3.
			if (mainActivity.mediaPlayer != null
					&& mainActivity.mediaPlayer.isPlaying()) {
				mainActivity.controlPlayback(1);
			} else {
				mainActivity.controlPlayback(0);
			}
			break;
		case R.id.music_foward:
			mainActivity.controlPlayback(3);
			break;
		case R.id.push_volue_sound_image:
			showVolumePopup();
			break;
		}
	}

}
