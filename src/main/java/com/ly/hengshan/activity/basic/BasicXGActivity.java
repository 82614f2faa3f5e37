package com.ly.hengshan.activity.basic;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen a push notification can open: when it was opened from one, the notification's custom
 * content (JSON) goes to HandleMsg.
 */
public abstract class BasicXGActivity extends BasicActivity {

	@Override
	protected void onStart() {
		super.onStart();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			try {
				HandleMsg(new JSONObject(click.getCustomContent()));
			} catch (JSONException e) {
				// not a JSON message: nothing to handle
			}
		}
	}

	protected abstract void HandleMsg(JSONObject msg);
}
