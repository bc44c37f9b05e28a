/*
 * Adapts a list of maps with keys roomNo, mediName and disTime to rows of the customlist layout.
 * Each row's views are cached in a Holder stored as the row's tag. A room header shows only when
 * no earlier row has the same room.
 */
package com.evvidor.nursetaskminder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseTaskList extends BaseAdapter {
	LayoutInflater inflater;
	Context con;
	private ArrayList<HashMap<String, String>> list_task;
	Holder holder;

	public BaseTaskList(ArrayList<HashMap<String, String>> list_task1,
			Context con) {
		this.con = con;
		this.list_task = list_task1;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list_task.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId give no real data, so callers must read list_task directly.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View row, ViewGroup parent) {
		// A fresh Holder is made on each call but is replaced by the tagged one when a row is
		// recycled.
		holder = new Holder();
			if (row == null) {
				row = inflater.inflate(R.layout.customlist, null);
				holder.header=(RelativeLayout) row.findViewById(R.id.re_top);
				holder.tv_room = (TextView) row.findViewById(R.id.TV_title);
				holder.tv_task = (TextView) row.findViewById(R.id.TV_value);
				holder.tv_times = (TextView) row
						.findViewById(R.id.TV_timevalue);
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			
			// Reset to visible first because a recycled row may still carry GONE from its last
			// use.
			holder.header.setVisibility(View.VISIBLE);
			// show the room header only on the first row of each room
			for(int a=0;a<position;a++){
				if(list_task.get(position).get("roomNo").equals(list_task.get(a).get("roomNo"))){
					holder.header.setVisibility(View.GONE);
				}
			}
			
			holder.tv_room.setText(list_task.get(position).get("roomNo"));
			holder.tv_task.setText(list_task.get(position).get("mediName"));
			holder.tv_times.setText(list_task.get(position).get("disTime"));

		return row;

	}

}
