package com.ly.hengshan.activity;

import android.view.View;

/**
 * "Unified order" button of WeixinPayActivity: builds the signed order request and keeps its
 * fields as the screen's result map. No WeChat Pay server can be reached from the app (payment is a
 * stand-in), so no prepay id comes back: the screen says so.
 */
public class UnifiedOrderClickListener implements View.OnClickListener {
	private final WeixinPayActivity activity;

	public UnifiedOrderClickListener(WeixinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String body = activity.buildUnifiedOrder();
		activity.resultMap = body == null ? null : activity.parseXml(body);
		Object prepayId = activity.resultMap == null ? null : activity.resultMap.get("prepay_id");
		activity.prepayIdView.setText(prepayId == null ? "未获得 prepay_id（微信支付不可用）" : prepayId.toString());
	}
}
