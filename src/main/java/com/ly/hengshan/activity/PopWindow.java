/*
 * Shows a JSON-backed list in a drop-down popup under an anchor view and passes item taps to a
 * subclass through onItemClicked. The constructor only stores the context, starting index, anchor
 * and data. initPopWindow builds and shows a new popup on each call.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.GuideListAdapter;

import org.json.JSONArray;

public abstract class PopWindow {

	private Context context;
	private int index;
	private JSONArray jsonArray;
	private View view;
	/**
	 * Static, so all instances share one reference, which points to the popup built by the latest
	 * initPopWindow call.
	 */
	private static PopupWindow popupWindow = null;

	public PopWindow(Context context, int position, View view,
			JSONArray jsonArray) {
		super();
		this.context = context;
		this.index = position;
		this.view = view;
		this.jsonArray = jsonArray;
	}

	public  void initPopWindow() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_popupwindow, null);

		popupWindow = null;
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, 600);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Reads the shared field at touch time, so it dismisses whichever popup was built last;
		// the event is consumed only when a dismissal happened.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isCancel = false;
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					isCancel = true;
				}
				return isCancel;
			}
		});
		ListView listView = (ListView) contentView.findViewById(R.id.lv_files);
		final GuideListAdapter adapter = new GuideListAdapter(context,
				jsonArray);
		listView.setAdapter(adapter);
		// Marks the starting index and scrolls to it, so the current choice is highlighted and in
		// view.
		adapter.setSelectedPosition(index);
		adapter.notifyDataSetChanged();
		listView.setSelection(index);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list tap does not dismiss the popup here; the subclass decides what follows.
				onItemClicked(adapter,position);
				
			}
		});
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		/* x偏移量，y偏移量 */
		popupWindow.showAsDropDown(view, 0, -200);
	}
	
	public abstract void onItemClicked(GuideListAdapter adapter, int position);

}
