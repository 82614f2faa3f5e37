/*
 * Receives callbacks from the push SDK's base receiver and mostly just logs which one fired. Text
 * messages and shown notifications are parsed as JSON so that their type field can be logged. A
 * JSONException from either is caught and printed. Notification clicks are ignored.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends XGPushBaseReceiver {

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {
		Log.e("context", "onRegisterResult");
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.e("context", "onUnregisterResult");
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.e("context", "onSetTagResult");
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.e("context", "onDeleteTagResult");
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage textMessage) {
		Log.e("context", "context");
		try {
			// The whole string form of the message is parsed; if it is not JSON or has no type
			// key, the exception is caught and printed.
			JSONObject jsonObject = new JSONObject(textMessage.toString());
			Log.e("tag", jsonObject.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult clickedResult) {
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult showedResult) {
		Log.e("context", "onNotifactionShowedResult");
		Log.e("xgPushShowedResult", showedResult.toString());
		Log.e("getActivity", showedResult.getActivity());
		Log.e("getActivity", showedResult.getNotificationActionType() + "");

		try {
			// The custom content must be a JSON object string with a type key for this log line to
			// appear.
			JSONObject jsonObject = new JSONObject(showedResult.getCustomContent());
			Log.e("type", jsonObject.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
