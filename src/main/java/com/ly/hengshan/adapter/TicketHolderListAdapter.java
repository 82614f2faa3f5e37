/*
 * Binds each holder object from the inherited data list into a reused row and wires the row's edit
 * control to the editor screen. The holder is handed over as its JSON text along with the request
 * code StaticCode.EDIT_TICKET_HOLDER_CODE.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.EditTicketHolderActivity;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of TicketHolderListActivity: a ticket holder's name, phone and ID number, and an edit
 * button that opens EditTicketHolderActivity on that holder.
 */
public class TicketHolderListAdapter extends BasicListViewAdapter {

	public TicketHolderListAdapter(Context context, List<JSONObject> jary, View.OnClickListener listener) {
		super(context, jary, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ticket_holder, parent, false);
		}
		// final so the click listener created below can capture this row's object. A new listener
		// is set on every bind, replacing the one a recycled view held, so a tap always edits the
		// holder now shown.
		final JSONObject json = data.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(json.optString("nickname"));
		((TextView) convertView.findViewById(R.id.tvPhone)).setText(json.optString("phone"));
		((TextView) convertView.findViewById(R.id.tvNo)).setText(json.optString("idno"));
		convertView.findViewById(R.id.tvEdit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter to have been built with an Activity as its
				// context; any other Context makes this throw ClassCastException when tapped.
				EditTicketHolderActivity.actionStart((Activity) context, json.toString(),
						StaticCode.EDIT_TICKET_HOLDER_CODE);
			}
		});
		return convertView;
	}
}
