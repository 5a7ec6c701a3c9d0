/*
 * Holds one song row's three text views and its background so a recycled row can be refilled
 * directly.
 */
package com.valdetor.ioslightui;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder {
    final SongListAdapter adapter;
    TextView nameView;
    TextView authorView;
    TextView timeView;
    RelativeLayout background;

    SongViewHolder(SongListAdapter songListAdapter) {
        adapter = songListAdapter;
    }
}
