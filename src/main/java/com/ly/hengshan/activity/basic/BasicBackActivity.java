/*
 * Abstract base activity that, once a layout is set, makes the view with id back finish the
 * activity, and that registers itself with ActivityCollector.
 */
package com.ly.hengshan.activity.basic;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.ActivityCollector;

public abstract class BasicBackActivity extends BasicActivity{
	
	/**
	 * 返回监听器（有按钮为基本父类）
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.e("BasicBackActivity", "BasicBackActivity");
			finish();
		}
	};
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ActivityCollector.addActivity(this);
		// Every layout passed in must contain a TextView with id back; otherwise findViewById
		// returns null and setting the listener throws.
		TextView backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
}
