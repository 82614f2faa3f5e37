/*
 * Each tab is a TextView taking an equal share of the row. A tab with a list gets its own
 * focusable PopupWindow, and mPopupWindow remembers the one opened last so any tap can close it
 * first. select keeps one tab selected at a time. PopOneListView reports picks back through
 * onSelected, which finds the tab in mTabOfList by the list view.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.hengshan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of filter tabs. A tab added with a PopOneListView opens that list under the row (a second
 * tap closes it) and shows the entry picked from it. A plain tab is selected on tap and its text
 * goes to the OnTabMenuListener.
 */
public class DropMenuTabView extends LinearLayout {

	private OnTabMenuListener mOnTabMenuListener;
	/**
	 * Maps each drop-down list view to its tab so onSelected can relabel that tab. Adding the same
	 * list twice keeps only the later tab.
	 */
	private final Map<View, TextView> mTabOfList = new HashMap<View, TextView>();
	/**
	 * The drop-down opened most recently. It may already have been dismissed, for example by a
	 * touch outside it.
	 */
	private PopupWindow mPopupWindow;
	private TextView mSelectedTab;

	public DropMenuTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public DropMenuTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnItemClickListener(OnTabMenuListener onTabMenuListener) {
		mOnTabMenuListener = onTabMenuListener;
	}

	public void addSortExpandTab(String text, PopOneListView listView) {
		addItemToExpandTab(text, listView);
	}

	public void addItemToExpandTab(String text, final PopOneListView listView) {
		final TextView tab = newTab(text);
		mTabOfList.put(listView, tab);
		final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read before closePopup. Otherwise a second tap on an open tab would find it
				// closed and reopen it instead of leaving it closed.
				boolean open = popupWindow.isShowing();
				closePopup();
				if (!open) {
					mPopupWindow = popupWindow;
					popupWindow.showAsDropDown(DropMenuTabView.this);
				}
			}
		});
	}

	public void addSortTab(String text) {
		addItemOnlyTab(text);
	}

	public void addItemOnlyTab(final String text) {
		final TextView tab = newTab(text);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopup();
				select(tab);
				if (mOnTabMenuListener != null) {
					mOnTabMenuListener.onClick(text);
				}
			}
		});
	}

	/** Called by a PopOneListView when an entry is picked. */
	void onSelected(PopOneListView listView, String value) {
		closePopup();
		TextView tab = mTabOfList.get(listView);
		if (tab != null) {
			// The tab's title is replaced by the picked entry's text, so the original title is no
			// longer shown.
			tab.setText(value);
			select(tab);
		}
	}

	private void select(TextView tab) {
		if (mSelectedTab != null) {
			mSelectedTab.setSelected(false);
		}
		mSelectedTab = tab;
		tab.setSelected(true);
	}

	private void closePopup() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	private TextView newTab(String text) {
		TextView tab = new TextView(getContext());
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 24, 0, 24);
		tab.setTextColor(getResources().getColorStateList(R.color.drop_menu_tab_text));
		// Zero width with weight 1 splits the row equally between all tabs.
		addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return tab;
	}

	public interface OnTabMenuListener {
		void onClick(String text);
	}
}
