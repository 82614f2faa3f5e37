/*
 * Lets the user submit a refund request, with a written reason, for the order whose id arrives in
 * the order_id extra. Submitting trims the text, rejects empty input with a toast, and sends the
 * request through AppApi with mHandler as the reply target. On success the handler notifies any
 * registered order-refresh listeners and closes the page. Any other code is handed to toastError.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.RefreshUtils;

/**
 * 退款申请页面
 * 
 */
public class RefundOrderActivity extends BasicAppCompatActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_order);
		initTitleBar();
		findViewById(R.id.btn_sub).setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.title_refund_order));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		case R.id.btn_sub:
			EditText editTextContent = (EditText) findViewById(R.id.et_feedback);
			String content = editTextContent.getText().toString().trim();
			// Whitespace-only input trims to empty, so it is refused before any request is sent.
			if (TextUtils.isEmpty(content)) {
				app.shortToast(getResources().getString(R.string.null_input));
				break;
			}
			String orderId = getIntent().getStringExtra("order_id");
			AppApi.refundOrder(orderId, app.userid, content, mHandler, 0);
			break;
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			if (code == 0) {
				app.shortToast("退款申请已发出，请耐心等待结果");
				// Both refresh hooks are static fields that may be unset, so each one is called
				// only when it is not null.
				if (RefreshUtils.orderRefresh != null){
					RefreshUtils.orderRefresh.onOrderRefresh();
				}
				
				if (RefreshUtils.orderActivityRefresh != null){
					RefreshUtils.orderActivityRefresh.onOrderRefresh();
				}
				
				finish();
			} else {
				app.toastError(code, bundle, RefundOrderActivity.this);
			}
		}

	};

}
