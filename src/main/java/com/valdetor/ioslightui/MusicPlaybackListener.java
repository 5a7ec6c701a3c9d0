/*
 * Carries playback events from MainActivity to the music page. It enables controls when a playlist
 * appears, and it switches the play icon and starts or stops progress updates.
 */
package com.valdetor.ioslightui;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.btw.tm_smartbulb.R;

class MusicPlaybackListener implements PlaybackListener {
	final MusicFragment fragment;
	final ImageView rewindButton;
	final ImageView forwardButton;

	MusicPlaybackListener(MusicFragment musicFragment, ImageView rewindButton,
			ImageView forwardButton) {
		fragment = musicFragment;
		this.rewindButton = rewindButton;
		this.forwardButton = forwardButton;
	}

	@Override
	public void onPlaylistAvailable() {
		// Buttons are enabled only when the track list is non-null and has entries. Otherwise
		// nothing changes.
		if (fragment.mainActivity.tracks != null
				&& !fragment.mainActivity.tracks.isEmpty()) {
			fragment.playButton.setEnabled(true);
			rewindButton.setEnabled(true);
			forwardButton.setEnabled(true);
		}
	}

	@Override
	public void onPlaybackStopped() {
		fragment.handler.removeCallbacks(fragment.progressUpdater);
	}

	@Override
	public void onPlaybackStateChanged(MediaPlayer mediaPlayer, boolean firstTime) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// A first-time start also begins progress updates and refreshes the list, so the newly
			// playing row is highlighted. Later changes only reset the icon.
			if (!firstTime) {
				fragment.playButton.setImageResource(R.drawable.pasue);
			} else {
				fragment.playButton.setImageResource(R.drawable.pasue);
				fragment.handler.post(fragment.progressUpdater);
				fragment.songAdapter.notifyDataSetChanged();
			}
		} else {
			// A null or paused player stops the progress updates and shows the play image.
			fragment.handler.removeCallbacks(fragment.progressUpdater);
			fragment.playButton.setImageResource(R.drawable.play);

		}
	}
}
