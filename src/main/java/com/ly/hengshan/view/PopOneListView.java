package com.ly.hengshan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ly.hengshan.R;
import com.ly.hengshan.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-column choice list that drops down under a DropMenuTabView tab. Picking an entry
 * closes the drop-down, puts the entry's text on the tab and passes the entry's key and value to
 * the OnSelectListener.
 */
public class PopOneListView extends LinearLayout {

	private ListView mListView;
	private List<KeyValueBean> mData;
	private DropMenuTabView mDropMenuTabView;
	private OnSelectListener mOnSelectListener;

	public PopOneListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.white);
		mListView = new ListView(context);
		addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyValueBean bean = mData.get(position);
				if (mDropMenuTabView != null) {
					mDropMenuTabView.onSelected(PopOneListView.this, bean.getValue());
				}
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(bean.getKey(), bean.getValue());
				}
			}
		});
	}

	/** The name only tells menus apart for the caller; the list works the same way. */
	public PopOneListView(Context context, String name) {
		this(context);
	}

	public void setCallBackAndData(List<KeyValueBean> data, DropMenuTabView dropMenuTabView,
			OnSelectListener onSelectListener) {
		mData = data;
		mDropMenuTabView = dropMenuTabView;
		mOnSelectListener = onSelectListener;
		List<String> values = new ArrayList<String>();
		for (KeyValueBean bean : data) {
			values.add(bean.getValue());
		}
		mListView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_pop_one_list, values));
	}

	public interface OnSelectListener {
		void getValue(String key, String value);
	}
}
