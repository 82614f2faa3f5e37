/*
 * Form for sending a consultation message. Submitting first requires app.isLogin, then non-empty
 * text, and then posts the park id and content to the consult action through PostUtils. The reply
 * comes back to handler as a Bundle: code 0 means the request completed, and the JSON in value
 * must then report code 0 and success true before the screen closes. Any other code is passed to
 * app.toastError.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈和投诉提交数据界面
 *
 */
public class ConsultationActivity extends BasicAppCompatActivity implements View.OnClickListener {

	private EditText et_feedback;
	private String content;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls need the inflated
		// views.
		setContentView(R.layout.activity_consultation);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_sub).setOnClickListener(this);
		title.setText(getString(R.string.submit_feedback));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_sub:
			// When not logged in, the login screen is opened on top and this form stays behind it,
			// so the typed text is kept for another try.
			boolean isLoginSuc = app.isLogin;
			if (isLoginSuc) {
				if (checkData()) {
					submitInfo();
				}
			} else {
				Toast.makeText(this, "请登录!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this,
						UserLoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证信息
	 */
	private boolean checkData() {
		// Only the empty string is rejected; text of just spaces passes and is sent as is.
		if (!TextUtils.isEmpty(et_feedback.getText().toString())) {
			content = et_feedback.getText().toString();
		} else {
			Toast.makeText(this, "请输入咨询内容!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 提交信息
	 */
	private void submitInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("park_id", SwitchAppTool.PARK_ID);
		map.put("content", content);
		// PostUtils gets the handler that receives the reply and this activity as context.
		PostUtils.invoker(handler, "consult", map,this);

	}
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, which is
	 * the main thread, so the Toasts and finish below run on the UI thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Bundle bundle = msg.getData();
				int code = bundle.getInt("code");
				if (code == 0) {
					String value = bundle.getString("value");
					JSONObject jsonObject = JSONObject.parseObject(value);
					// success is compared as text, so both a JSON true and the string "true" pass.
					// For example, {"code":0,"success":true} gives "true" and a success toast.
					int codeJson = Integer.parseInt(jsonObject.get("code")
							.toString());
					String success = jsonObject.get("success").toString();
					if (codeJson == 0 && success.equals("true")) {
						Toast.makeText(ConsultationActivity.this, "提交成功!",
								Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else {
						Toast.makeText(ConsultationActivity.this, "提交失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					app.toastError(code, ConsultationActivity.this);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};
}
