/*
 * Logs in with a phone number and an SMS code. The get-code button checks the number, locks
 * itself, starts a countdown and asks the server to send a code, and CodeHandler receives the
 * reply. The login button checks the number and code, then posts them to Users_reg/Verify_code,
 * adding the saved push token when one exists, and LoginHandler receives the reply.
 */
package com.ly.hengshan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BasicBackActivity implements
		View.OnClickListener {

	private EditText phoneInput, codeInput;
	private TextView loginButton;
	TextView getCodeButton;
	String savedToken;
	private String phone;
	Handler codeHandler = new CodeHandler(this);

	@SuppressLint("HandlerLeak")
	Handler loginHandler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	public static boolean isValidPhone(String phone) {
		// Matches exactly 11 digits beginning with 1, because matches() tests the whole string. A
		// ten-digit number, or one that starts with another digit, fails.
		Pattern pattern = Pattern.compile("^[1][0-9][0-9]{9}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	@Override
	protected void init() {
		// 加载UI视图
		initViews();
	}

	private void initViews() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("快捷登陆");
		ImageView iv = (ImageView) findViewById(R.id.headerRight);
		iv.setVisibility(View.GONE);
		// login
		phoneInput = (EditText) findViewById(R.id.phone);
		codeInput = (EditText) findViewById(R.id.yzm);
		getCodeButton = (TextView) findViewById(R.id.getYzm);
		getCodeButton.setOnClickListener(this);
		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
	}

	private void startCountdown() {
		// Runs for 60000 ms in total with a 1000 ms step, which gives sixty ticks.
		CodeCountDown c = new CodeCountDown(LoginActivity.this, 60000, 1000);
		c.start();
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> para = new HashMap<String, Object>();
		// Read and trimmed on every click, so both branches see the current input.
		phone = phoneInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.getYzm: // 如果id为带验证码的按钮id就执行以下代码
			// isValidPhone on the trimmed text already rejects empty input. The length test only
			// skips the regex for a blank field.
			if (phoneInput.getText().length() == 0 || !isValidPhone(phone)) {
				ToastUtil.showMessage("手机格式不正确！");
			} else {
				// The button is locked before the request goes out, so repeated taps cannot ask
				// for more codes during the countdown.
				getCodeButton.setClickable(false);
				getCodeButton.setEnabled(false);
				getCodeButton.setBackgroundResource(R.drawable.btn_shape_pressed1);
				startCountdown(); // 倒计时开始
				para.put("mobile_num", phone);
				ApiClient.requestWithOptions(codeHandler,
						"Users_reg/get_mobile_num", para, this, null, false);
			}
			break;

		case R.id.login:// 如果id为登录按钮的id就执行以下代码
			para.put("mobile_num", phone);
			// The code is sent untrimmed, although the emptiness check below trims it.
			para.put("Verify_code", codeInput.getText().toString());
			// 保存用户PUSH设备信息，需要登录的时候尝试上传push设备信息
			if (hasKey("pushToken"))
				para.put("token", ToastUtil.getValue(
						"pushToken").toString());
			// The phone is checked first, so a bad number is reported even when the code is blank.
			if (!isValidPhone(phone)) {
				ToastUtil.showToast("请输入正确的手机号");
			} else if ((codeInput.getText().toString().trim().length()) == 0) {
				ToastUtil.showToast("请输入手机验证码");
			} else if (codeInput.getText() == null) {
				ToastUtil.showToast("请输入验证码");
			} else {
				ApiClient.request(loginHandler,
						"Users_reg/Verify_code", para, this);
			}
			break;
		default:
			break;
		}
	}
}
