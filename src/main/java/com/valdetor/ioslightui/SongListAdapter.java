/*
 * Lists songs with name, author and formatted duration. Row views are reused through a holder kept
 * in each view's tag. The row at MainActivity.trackIndex gets a highlight color.
 */
package com.valdetor.ioslightui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.btw.tm_smartbulb.R;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * A raw list shared by reference with the caller. Each item is cast to Song in getView.
	 */
	private ArrayList songs;

	public SongListAdapter(ArrayList arrayList, Context context) {
		this.context = context;
		this.songs = arrayList;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder songViewHolder;
		// A new row is inflated and its child views are looked up only when there is no recycled
		// view. A recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			songViewHolder = new SongViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.music_list_item, null);
			songViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.music_list_item_name);
			songViewHolder.authorView = (TextView) convertView
					.findViewById(R.id.music_list_item_author);
			songViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.music_list_item_time);
			songViewHolder.background = (RelativeLayout) convertView
					.findViewById(R.id.music_list_item_bg_layout);
			convertView.setTag(songViewHolder);
		} else {
			songViewHolder = (SongViewHolder) convertView.getTag();
		}
		
		Song song = (Song) songs.get(position);
		songViewHolder.nameView.setText(song.getName());
		songViewHolder.authorView.setText(song.getAuthor());
		songViewHolder.timeView.setText(Song.formatTime(song.getDuration()));
		
		/** 判断是否被选中的音乐  */
		songViewHolder.background.setBackgroundColor(this.context.getResources().getColor(R.color.white));
		// trackIndex is static on MainActivity, so all adapters highlight the same position.
		if (position == MainActivity.trackIndex) {
			songViewHolder.background.setBackgroundColor(this.context.getResources().getColor(R.color.muaic_item_select));
		}
		
		return convertView;
	}
}
