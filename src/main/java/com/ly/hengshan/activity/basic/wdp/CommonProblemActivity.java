/*
 * Shows one question and its optional reply, passed as a JSON string in the intent extra info. The
 * type extra picks the heading: 0 or absent gives the common-problems title, and any other value
 * gives the my-problems title. The reply block is hidden when there is no reply text.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

/**
 * 常见问题描述界面
 *
 */
public class CommonProblemActivity extends BaseAppCompatActivity implements View.OnClickListener {

	private TextView problem;
	private TextView problem_time;
	private LinearLayout mLin_reply;
	private TextView mReply;
	private TextView mReply_time;
	private Intent intent;
	private String info;
	private JSONObject infoObj;

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_common_problem_item;
	}
	@Override
	protected void initTitleBar() {
	}
	@Override
	protected void initView() {
		ImageView back=(ImageView)findViewById(R.id.back_arrow);
		TextView title =(TextView)findViewById(R.id.title);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// The default of 0 makes a missing type extra show the common-problems title.
		int type = getIntent().getIntExtra("type", 0);
		if(type==0){
			title.setText("常见问题");
		}else{
			title.setText("我的问题");
		}
	}
	@Override
	protected void initData() {
		intent = getIntent();
		info = intent.getStringExtra("info");
		// The info extra must be a JSON object string; without it infoObj is null and the reads
		// below throw.
		infoObj = JSONObject.parseObject(info);
		problem = (TextView) findViewById(R.id.problem);
		problem_time = (TextView) findViewById(R.id.problem_time);
		mLin_reply = (LinearLayout) findViewById(R.id.lin_reply);
		mReply = (TextView) findViewById(R.id.reply);
		mReply_time = (TextView) findViewById(R.id.reply_time);
		// content and insert_time are required; a missing key makes toString throw.
		problem.setText(infoObj.get("content").toString());
		problem_time.setText(infoObj.get("insert_time").toString());
		// getString returns null for a missing or null reply_content, and isEmpty treats null and
		// "" alike, so either hides the reply block. reply_time is read only when a reply exists.
		if(TextUtils.isEmpty(infoObj.getString("reply_content"))){
			mLin_reply.setVisibility(View.GONE);
			mReply.setVisibility(View.GONE);
		}else{
			mLin_reply.setVisibility(View.VISIBLE);
			mReply.setVisibility(View.VISIBLE);
			mReply.setText(infoObj.get("reply_content").toString());
			mReply_time.setText(infoObj.get("reply_time").toString());
		}
	}
	@Override
	protected void executeData() {
		super.executeData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;

		default:
			break;
		}
	}
}
