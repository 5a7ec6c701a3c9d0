/*
 * Item-click listener for the song list.
 */
package com.valdetor.ioslightui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Plays the tapped song: "next" steps from the row before it (from -1 it starts at row 0).
 */
class SongListClickListener implements AdapterView.OnItemClickListener {
    final MusicFragment fragment;

    SongListClickListener(MusicFragment musicFragment) {
        fragment = musicFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // trackIndex is static and shared. Tapping row 4 sets it to 3, so the next command (code
        // 3) that follows lands on row 4.
        MainActivity.trackIndex = position - 1;
        fragment.mainActivity.controlPlayback(3);
    }
}
