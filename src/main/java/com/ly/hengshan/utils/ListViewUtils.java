/*
 * Replaces a ListView's empty-state view with a freshly inflated layout that shows a fixed image
 * and the given text.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;

public class ListViewUtils {
	
	/**
	 * 显示空视图
	 * @param lv
	 * @param emptyView
	 * @param text
	 * @param activity
	 */
	public static void showEmptyListView(ListView lv,int emptyView,String text,Context activity){
		View view = LayoutInflater.from(activity).inflate(emptyView, null, false);
		ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.jijangshangjia);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		emptyText.setText(text);
		// The new view is added to the list's parent, so the list must already sit in a ViewGroup,
		// and the layout must contain empty_image and empty_text. Any earlier empty view is
		// removed first, so repeated calls do not stack views.
		ViewGroup parent = (ViewGroup) lv.getParent();
		if (lv.getEmptyView() != null) {
			parent.removeView(lv.getEmptyView());
		}
		parent.addView(view);
		lv.setEmptyView(view);
	}
}
