/*
 * Shows a completed-trade screen. init looks up the views, sets the title and order text, then
 * registers this activity as click listener for the like label and the grid.
 */
package com.ly.hengshan.business;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;

public class TradeEndActivity extends BasicBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
	private TextView title;
	private TextView tvStatus;
	private TextView tvOrderNo;
	private TextView tvLike;
	private GridView gridView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_end);
	}

	/**
	 * initView must run before initData, because initData writes into tvOrderNo, which is looked
	 * up only in initView.
	 */
	@Override
	protected void init() {
		initView();
		initData();
	}

	private void initData() {
		// Fixed text; the order number here is not read from any input or intent.
		String orderNo = "您的订单已完成 订单号:5140000009993000";
		tvOrderNo.setText(orderNo);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("交易完成");

		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		tvLike = (TextView) findViewById(R.id.tv_like);
		tvLike.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		default:
			break;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
