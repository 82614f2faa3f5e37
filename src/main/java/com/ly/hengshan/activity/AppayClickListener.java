package com.ly.hengshan.activity;

import android.view.View;
import android.widget.Toast;

/**
 * "Pay" button of WeixinPayActivity: sends the signed pay request to WeChat (here the stand-in,
 * which answers unpaid).
 */
public class AppayClickListener implements View.OnClickListener {
	private final WeixinPayActivity activity;

	public AppayClickListener(WeixinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.payReq.sign == null) {
			Toast.makeText(activity, "请先签名", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.sendPayRequest();
	}
}
