/*
 * Shows a static about-us screen: onCreate inflates activity_about, and init sets the header title
 * and hides the right-hand header icon. init looks its views up in that layout, so it depends on
 * setContentView having run first.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;

public class AboutUsActivity extends BasicActivity {
	private void setupHeader() {
		TextView titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("关于我们");
		ImageView headerRight = (ImageView) findViewById(R.id.headerRight);
		headerRight.setVisibility(View.GONE);

	}

	@Override
	protected void init() {
		setupHeader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
