/*
 * Hosts three fragment pages (hotel, food and the happy tab) in one container and switches between
 * them with a row of text tabs. init binds the header and tabs from the layout that onCreate sets,
 * then initFragments adds all three pages once and shows the page chosen by the ambFlag extra, or
 * the first. After that, switchTab only shows and hides the existing instances, so pages are not
 * recreated on tab changes, and it recolors the tabs to match. Tab indexes are 0-based in
 * switchTab and 1-based in setTabColor.
 */
package com.ly.hengshan.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.page.NewJiudianPage;
import com.ly.hengshan.page.NewMeishiPage;
import com.ly.hengshan.page.NewYulePage;
import com.ly.hengshan.page.basic.BasicFragmentActivity;

public class AmbitusActivity extends BasicFragmentActivity implements
		OnClickListener {

	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	private FragmentTransaction transaction;
	private TextView backBtn;
	private FrameLayout contentLayout;
	private TextView titleView;
	private LinearLayout btnLayout;
	private TextView hotelTab, foodTab, happyTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ambitus);
	}

	/**
	 * Shows fragments[i] and hides every other page in one faded transaction. An i outside 0 to 2
	 * matches no page, so all three end up hidden, and setTabColor then gets a value with no case
	 * and leaves the colors unchanged.
	 */
	private void switchTab(int i) {
		transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		for (int s = 0; s < fragments.length; s++) {
			if (i == s) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[s]);
			}
		}
		transaction.commit();
		// Shifts to the 1-based numbering of setTabColor: index 0 (hotel) becomes case 1.
		setTabColor(i+1);
	}

	private void initFragments() {
		fragments = new Fragment[] { new NewJiudianPage(),
				new NewMeishiPage(), new NewYulePage() };

		fragmentManager = getSupportFragmentManager();

		transaction = fragmentManager.beginTransaction();
		// All three pages go into the same container up front, and their array order is the index
		// that switchTab and onClick use.
		transaction.add(R.id.content, fragments[0]);
		transaction.add(R.id.content, fragments[1]);
		transaction.add(R.id.content, fragments[2]);
		transaction.show(fragments[0]).hide(fragments[1]).hide(fragments[2]);
		// commitAllowingStateLoss lets the add proceed even if the activity state was already
		// saved, at the cost of losing this transaction on restore.
		transaction.commitAllowingStateLoss();
		if (getIntent().hasExtra("ambFlag")) {
			// ambFlag is 1-based, so ambFlag 2 selects index 1, the food page; the 0 default is
			// not reached because hasExtra was checked.
			switchTab(getIntent().getIntExtra("ambFlag", 0) - 1);
		} else {
			switchTab(0);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setTabColor(int i) {
		switch (i) {
		case 1: // 酒店
			hotelTab.setTextColor(getResources().getColor(R.color.green));
			foodTab.setTextColor(getResources().getColor(R.color.black6));
			happyTab.setTextColor(getResources().getColor(R.color.black6));
			break;
		case 2:// 美食
			hotelTab.setTextColor(getResources().getColor(R.color.black6));
			foodTab.setTextColor(getResources().getColor(R.color.green));
			happyTab.setTextColor(getResources().getColor(R.color.black6));
			break;
		case 3:// 乐子
			hotelTab.setTextColor(getResources().getColor(R.color.black6));
			foodTab.setTextColor(getResources().getColor(R.color.black6));
			happyTab.setTextColor(getResources().getColor(R.color.green));
			break;
		}
	}

	@Override
	protected void init() {
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		contentLayout = (FrameLayout) findViewById(R.id.content);
		btnLayout = (LinearLayout) findViewById(R.id.layout_btn);
		btnLayout.setVisibility(View.VISIBLE);
		titleView.setText("周边");
		foodTab = (TextView) findViewById(R.id.tv_food);
		foodTab.setOnClickListener(this);
		hotelTab = (TextView) findViewById(R.id.tv_hotel);
		hotelTab.setOnClickListener(this);
		happyTab = (TextView) findViewById(R.id.tv_happy);
		happyTab.setOnClickListener(this);
		// Must come after the tab lookups above, because switchTab recolors hotelTab, foodTab and
		// happyTab and would hit null fields otherwise.
		initFragments();;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hotel:
			switchTab(0);
			break;
		case R.id.tv_food:
			switchTab(1);
			break;
		case R.id.tv_happy:
			switchTab(2);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

}
