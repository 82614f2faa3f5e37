package com.ly.hengshan.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.CommonFragmentInfo;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;

/**
 * Shows one page under a title bar: the page whose CommonFragmentInfo key came under
 * "bundle_key_fragment" (UIHelper.showCommonActivity). A page that wants the title bar's right
 * icon (it implements ICallBack.IRightIconClick, as the car parks do) gets it, and a tap on it
 * goes to the page. The spot grid is an activity of its own (ViewSpotActivity): this screen
 * opens it in its place. An unknown key closes the screen.
 */
public class CommonActivity extends BaseAppCompatActivity implements View.OnClickListener {

	public static final String BUNDLE_KEY_FRAGMENT = "bundle_key_fragment";

	private CommonFragmentInfo mInfo;

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_common;
	}

	@Override
	protected void initTitleBar() {
		mInfo = CommonFragmentInfo.valueOfKey(getIntent().getIntExtra(BUNDLE_KEY_FRAGMENT, 0));
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if (mInfo != null) {
			title.setText(mInfo.getmTitle());
		}
	}

	@Override
	protected void initView() {
		if (mInfo == null) {
			finish();
			return;
		}
		if (mInfo == CommonFragmentInfo.SCENIC_SPOT_GRID) {
			startActivity(new Intent(this, ViewSpotActivity.class));
			finish();
			return;
		}
		Fragment fragment;
		try {
			fragment = mInfo.getmClz().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (fragment instanceof ICallBack.IRightIconClick) {
			ImageView rightIcon = (ImageView) findViewById(R.id.right_icon);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setOnClickListener(this);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_arrow:
				finish();
				break;
			case R.id.right_icon:
				if (RefreshUtils.iRightIconClick != null) {
					RefreshUtils.iRightIconClick.onRightIconClick();
				}
				break;
			default:
				break;
		}
	}
}
