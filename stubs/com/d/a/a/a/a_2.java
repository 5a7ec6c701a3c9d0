// Stand-in for a list-animation adapter wrapper (not served under this name): hands every call to
// the wrapped adapter and animates nothing.
package com.d.a.a.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class a_2 extends BaseAdapter {
	private final BaseAdapter adapter;
	private AbsListView listView;

	public a_2(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** Keeps the list the rows belong to. */
	public void a(AbsListView listView) {
		this.listView = listView;
	}

	public int getCount() {
		return adapter.getCount();
	}

	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}
}
