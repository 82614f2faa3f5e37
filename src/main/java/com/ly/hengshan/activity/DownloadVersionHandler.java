package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.DownLoadAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of parksource/versionMatch for MyDownLoadActivity: the server's versions ("rows", one per
 * stored package, in the order sent) go with the stored packages into the expandable list.
 */
class DownloadVersionHandler extends Handler {
	private final MyDownLoadActivity activity;

	DownloadVersionHandler(MyDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject body = (JSONObject) msg.obj;
		JSONArray versions = body.has("rows") ? body.optJSONArray("rows") : body.optJSONArray("data");
		activity.expandableList = (ExpandableListView) activity.findViewById(R.id.expandableList);
		activity.adapter = new DownLoadAdapter(activity, activity.fileList,
				versions == null ? new JSONArray() : versions);
		activity.expandableList.setAdapter(activity.adapter);
	}
}
