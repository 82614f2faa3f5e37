/*
 * Lists the users who liked a note in the OldcommRowAdapter layout, with face, nickname and
 * signature.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * Users who liked a note (PraiseListActivity): face and name.
 */
public class PraiseListAdapter extends OldcommRowAdapter {
	public PraiseListAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		return row.optString("user_album");
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("nickname");
	}

	@Override
	protected String text(JSONObject row) {
		// The signature fills the text line and the last line stays empty.
		return row.optString("signature");
	}

	@Override
	protected String time(JSONObject row) {
		return "";
	}
}
