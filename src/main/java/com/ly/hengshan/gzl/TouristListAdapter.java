/*
 * Each row shows three kind tags whose colour marks selection, backed by three lists of selected
 * row positions that callers read through the getters. bind gives each tag a click handler that
 * toggles the row in that kind's list, respects the kind's cap and takes the row out of the other
 * kinds; every change redraws through notifyDataSetChanged.
 */
package com.ly.hengshan.gzl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BasicListViewAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's travellers for a route order: each row is picked as an adult, an elder or a child
 * (tapping the chosen kind again drops it), no more of each kind than the order holds. The
 * selections are the rows' positions in the list, as text.
 */
public class TouristListAdapter extends BasicListViewAdapter {
	private final List<String> manSelected = new ArrayList<String>();
	private final List<String> oldManSelected = new ArrayList<String>();
	private final List<String> childSelected = new ArrayList<String>();
	/**
	 * Caps per kind, fixed at construction; a cap of 0 makes that kind unselectable, since the
	 * size check fails at once.
	 */
	private final int manCnt, oldManCnt, childCnt;

	public TouristListAdapter(Context context, List<JSONObject> data, View.OnClickListener listener,
			int manCnt, int oldManCnt, int childCnt) {
		super(context, data, listener);
		this.manCnt = manCnt;
		this.oldManCnt = oldManCnt;
		this.childCnt = childCnt;
	}

	public List<String> getManSelected() {
		return manSelected;
	}

	public List<String> getOldManSelected() {
		return oldManSelected;
	}

	public List<String> getChildSelected() {
		return childSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tourist, parent, false);
		}
		JSONObject json = data.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(json.optString("nickname"));
		((TextView) convertView.findViewById(R.id.tvNo)).setText(json.optString("idno"));
		// Positions are stored as strings so List.remove(Object) removes by value rather than by
		// index.
		String pos = String.valueOf(position);
		bind((TextView) convertView.findViewById(R.id.tvMan), pos, manSelected, manCnt);
		bind((TextView) convertView.findViewById(R.id.tvOldMan), pos, oldManSelected, oldManCnt);
		bind((TextView) convertView.findViewById(R.id.tvChild), pos, childSelected, childCnt);
		return convertView;
	}

	private void bind(TextView kind, final String pos, final List<String> selected, final int max) {
		kind.setTextColor(selected.contains(pos) ? Color.RED : Color.GRAY);
		kind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the kind already chosen for this row unselects it, even when that
				// kind's cap is reached.
				if (selected.remove(pos)) {
					notifyDataSetChanged();
					return;
				}
				if (selected.size() >= max) {
					Toast.makeText(context, "该类出行人已选够", Toast.LENGTH_SHORT).show();
					return;
				}
				// Clearing the row from every kind first keeps it in at most one list; for
				// example, an adult tapped as child moves from manSelected to childSelected.
				manSelected.remove(pos);
				oldManSelected.remove(pos);
				childSelected.remove(pos);
				selected.add(pos);
				notifyDataSetChanged();
			}
		});
	}
}
