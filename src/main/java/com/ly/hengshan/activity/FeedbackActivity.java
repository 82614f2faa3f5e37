/*
 * Collects free-text feedback, posts it to the complaint endpoint, and closes the screen when the
 * server reports success. feedHandler reads the reply: code 0 carries JSON with success and msg
 * fields, and other codes go to toastError.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseAppCompatActivity implements View.OnClickListener{
	private EditText mEditTextFeed;
	/**
	 * A code 0 reply that cannot be parsed or lacks success is only printed, leaving the screen
	 * open with no message.
	 */
	Handler feedHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");
			if(code == 0){
				String val = data.getString("value");
				try {
					JSONObject json = new JSONObject(val);
					if(json.getBoolean("success")){
						mBaseApp.shortToast("反馈成功");
						FeedbackActivity.this.finish();
					}else{
						// On failure the server's msg text is shown as it is, and the user can
						// edit and send again.
						mBaseApp.shortToast(json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				mBaseApp.toastError(code,data,FeedbackActivity.this);
			}
		}
	};
	@Override
	protected int bindLayoutId() {
		return R.layout.activity_feedback;
	}
	@Override
	protected void initTitleBar() {
		ImageView backIv = (ImageView) findViewById(R.id.back_arrow); // 返回
		TextView title = (TextView) findViewById(R.id.title);
		
		backIv.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);
		title.setText("意见反馈");
	}

	@Override
	protected void initView() {
		mEditTextFeed = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.btn_sub).setOnClickListener(this);
	}
	/**
	 * Nothing is loaded on start; the screen needs no server data before input.
	 */
	@Override
	protected void initData() {
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_sub:
			subFeedback();
			break;
		case R.id.back_arrow:
			finish();
			break;
		}
	}
	
	private void subFeedback() {
		// Only a fully empty field is rejected; text made only of spaces is sent.
		if(mEditTextFeed.getText() == null || mEditTextFeed.getText().toString().equals("")){
			mBaseApp.shortToast("请输入宝贵意见");
		}else{
			String feedback = mEditTextFeed.getText().toString();
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("content",feedback);
			PostUtils.invoker(this.feedHandler, "complaint", map, this);
		}
	}

}
