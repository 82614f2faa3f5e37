/*
 * Supplies the counts, items and ids of a two-level list from two parallel lists. getGroupView and
 * getChildView are left to subclasses, which can use the inflater, context and click listener kept
 * here.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Expandable list adapter over a group list and a parallel list of child lists (the children of
 * group i are childList.get(i)). Subclasses supply the group and child views.
 */
public abstract class ExpandableItemAdapter extends BaseExpandableListAdapter {

	protected Context context;
	protected LayoutInflater mInflater;
	protected List groupList;
	protected List childList;
	protected View.OnClickListener listener;

	public ExpandableItemAdapter(Context context, List groupList, List childList, View.OnClickListener listener) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.childList = childList;
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no matching entry in childList reports no children, so childList may be
		// shorter than groupList. For example, 3 groups and 2 child lists give group 2 zero
		// children.
		return groupPosition < childList.size() ? ((List) childList.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each childList element must itself be a List; these casts are unchecked.
		return ((List) childList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within their group, and hasStableIds returns false so the list
		// does not rely on ids across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
