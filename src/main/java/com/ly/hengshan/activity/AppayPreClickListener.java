package com.ly.hengshan.activity;

import android.view.View;
import android.widget.Toast;

/**
 * "Sign" button of WeixinPayActivity: fills and signs the pay request from the unified order's
 * result; without a unified order first there is nothing to sign.
 */
public class AppayPreClickListener implements View.OnClickListener {
	private final WeixinPayActivity activity;

	public AppayPreClickListener(WeixinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.resultMap == null) {
			Toast.makeText(activity, "请先生成预支付订单", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.buildPayRequest();
		activity.prepayIdView.setText(activity.signLog.toString());
	}
}
