/*
 * Seeks the current track when the user releases the progress bar. Dragging alone does nothing.
 */
package com.valdetor.ioslightui;

import android.widget.SeekBar;

import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;

class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MusicFragment fragment;

    MusicSeekBarListener(MusicFragment musicfragment) {
        fragment = musicfragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (fragment.mainActivity.mediaPlayer != null
				&& fragment.mainActivity.mediaPlayer.isPlaying()) {
			int progress = seekbar.getProgress();
			seekbar.setProgress(progress);
			// Progress is treated as a percentage of the duration. For example, a 240000 ms track
			// at progress 25 seeks to 240000 * 25 / 100 = 60000 ms, and playback then continues.
			fragment.mainActivity.mediaPlayer.seekTo(fragment.mainActivity.mediaPlayer.getDuration() * progress / 100);
			fragment.mainActivity.mediaPlayer.start();
        } else {
            // Seeking happens only while the player is playing. A paused or missing player gets an
            // error toast instead.
            NoticeToast.makeText(fragment.mainActivity,
					fragment.getString(R.string.no_music),
                    NoticeToast.STYLE_ERROR).show();
        }
    }
}
