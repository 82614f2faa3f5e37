/*
 * Public-affairs screen with four entries: complaints open TouSuActivity and the survey opens
 * HuoDongActivity with a questionnaire URL. Consulting opens TourismConsultingActivity, and the
 * emergency number row asks for confirmation before opening the dialer. Taps on the entries are
 * routed by view id through this activity's onClick. The title-bar back arrow has its own listener
 * that finishes the screen.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.TouSuActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

/**
 * 政务公开
 */
public class AdministrationActivity extends BaseAppCompatActivity implements View.OnClickListener{

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_administration;
	}
	@Override
	protected void initTitleBar() {
		// The title bar views start hidden in the shared layout and are shown here.
		ImageView back=(ImageView)findViewById(R.id.back_arrow);
		TextView title =(TextView)findViewById(R.id.title);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText(getResources().getString(R.string.title_bar_administration));
	}
	@Override
	protected void initView() {
		// All four entries share this activity as listener, and onClick tells them apart by id.
		findViewById(R.id.complaint).setOnClickListener(this);
		findViewById(R.id.investigate).setOnClickListener(this);
		findViewById(R.id.lin_counsel).setOnClickListener(this);
		LinearLayout phoneNumber=(LinearLayout) findViewById(R.id.tel_emergency_rescue_phone_number);
		phoneNumber.setOnClickListener(this);

	}
	@Override
	protected void initData() {
	}
	@Override
	protected void executeData() {
		super.executeData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complaint:
			Intent intent =new Intent(this, TouSuActivity.class);
			startActivity(intent);
			break;
		case R.id.investigate:
			Intent intent1 =new Intent(this, HuoDongActivity.class);
			// The app data must hold questionnaireUrl; if getData returns null, toString throws
			// and the screen is not opened. The huodong extra carries the page heading.
			intent1.putExtra("url", mBaseApp.getData("questionnaireUrl").toString());
			intent1.putExtra("huodong", "问卷调查");
			startActivity(intent1);
			break;
		case R.id.lin_counsel:
			Intent intent2 =new Intent(this, TourismConsultingActivity.class);
			startActivity(intent2);
			break;
		case R.id.tel_emergency_rescue_phone_number:
			// A confirmation dialog guards against accidental taps before the number is handed to
			// the phone app.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否拨打该号码");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					// The DIAL action opens the dialer with the number filled in but does not
					// place the call, so no call permission is needed.
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:"+getResources().getString(R.string.emergency_rescue_phone_number)));
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		case R.id.back_arrow:
			finish();
			break;
		default:
			break;
		}

	}
}
