/*
 * Turns scenic-spot JSON rows into a two-level expandable list. setGroups splits each row into the
 * group object and a child list built from its "tickets" array. The group and child views then
 * read these back through the inherited getGroup and getChild. groupList and childList run in
 * parallel: entry i of childList holds the tickets of group i, so both are always cleared and
 * appended together. convertView is reused when given, and every text field is set on each bind,
 * so a recycled row never keeps another spot's text.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * City tickets (TicketExpListActivity): a group per scenic spot (title, address), its tickets as
 * children (name, sale and list price). Rows are org.json JSONObjects.
 */
public class TicketExpListAdapter extends ExpandableItemAdapter {

	public TicketExpListAdapter(Context context, List groupList, List childList, View.OnClickListener listener) {
		super(context, groupList, childList, listener);
	}

	/** Shows these scenic spots in place of the ones shown, each with its "tickets". */
	public void setGroups(List<?> rows) {
		// Both lists are cleared before refilling so their indexes stay aligned; the rows passed
		// in replace what was shown rather than adding to it.
		groupList.clear();
		childList.clear();
		for (Object row : rows) {
			JSONObject group = (JSONObject) row;
			List<JSONObject> children = new ArrayList<JSONObject>();
			JSONArray tickets = group.optJSONArray("tickets");
			// optJSONArray gives null when "tickets" is missing or not an array; the null check in
			// the loop condition turns such a spot into a group with no children instead of
			// throwing.
			for (int i = 0; tickets != null && i < tickets.length(); i++) {
				children.add(tickets.optJSONObject(i));
			}
			groupList.add(group);
			childList.add(children);
		}
		// Notifies once, after the whole rebuild, so the list refreshes a single time.
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ticket_exp_group, parent, false);
		}
		JSONObject group = (JSONObject) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.title)).setText(group.optString("title"));
		((TextView) convertView.findViewById(R.id.address)).setText(group.optString("address"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ticket_exp_child, parent, false);
		}
		JSONObject ticket = (JSONObject) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.name)).setText(ticket.optString("ticket_name"));
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + ticket.optString("sale_price"));
		((TextView) convertView.findViewById(R.id.old_price)).setText("￥" + ticket.optString("retail_price"));
		return convertView;
	}
}
