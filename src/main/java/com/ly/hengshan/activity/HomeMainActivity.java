/*
 * Runs the app's main screen, which holds four fragments in one container and switches between
 * them with four bottom radio buttons. init sets up the buttons, adds all fragments in one
 * transaction with only the home page visible, then starts the network requests: the update check,
 * the city list when it is not cached, and the first page of activities. It also opens the local
 * share list when the local cache holds anything. Tapping a button shows one fragment and hides
 * the other three, and the index of each button matches its slot in the fragments array. The back
 * key uses a two-press exit whose pending flag is a static field.
 */
package com.ly.hengshan.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.page.HomeMainPage;
import com.ly.hengshan.page.NewFindPage;
import com.ly.hengshan.page.SpecialtyFragment;
import com.ly.hengshan.page.UserPage;
import com.ly.hengshan.page.basic.BasicFragmentActivity;
import com.ly.hengshan.service.MusicService;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.LocalCache;
import com.ly.hengshan.utils.VersionChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 首页
 * 
 */
public class HomeMainActivity extends BasicFragmentActivity implements
		android.view.View.OnClickListener {

	/* 两次退出标记 */
	static Boolean exitPending = false;
	VersionChecker versionChecker;
	// 4个轮换的Fragment
	public Fragment homeFragment = new HomeMainPage();
	public Fragment newFindFragment = new NewFindPage();
	public Fragment specialtyFragment = new SpecialtyFragment();
	public Fragment userFragment = new UserPage();

	// 底部菜单4个Button
	private RadioButton tabHome;
	private RadioButton tabSpecialty;
	private RadioButton tabNewFind;
	private RadioButton tabUser;
	/**
	 * The button order here matches the fragments array (home 0, specialty 1, newFind 2, user 3),
	 * so one index picks both a button and a page in selectTab.
	 */
	private RadioButton[] tabButtons;
	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	/**
	 * Kept as a field but begun afresh in every showFragment call and in init, so it never carries
	 * state from one switch to the next.
	 */
	FragmentTransaction transaction;

	/**
	 * Receives the result of the app_activity/query request made in init.
	 */
	private Handler activityHandler = new HomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
		}
		return false;
	}

	private void exitApp() {
		// 判断2次点击事件时间
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new ExitResetTask(this), 2000);
		} else {
			// Stops the music service, blanks the cached "homeData", reports the kill to analytics
			// and clears every notification. System.exit(0) then ends the process, so no later
			// lifecycle callbacks run.
			Intent i = new Intent();
			i.setClass(this, MusicService.class);
			stopService(i);
			PrefsHelper.put("homeData", "");
			// 友盟统计使用
			MobclickAgent.onKillProcess(HomeMainActivity.this);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.cancelAll();
			System.gc();
			System.exit(0);
		}
	}

	/**
	 * Shows the page at index and hides every other page in one faded transaction. If index is
	 * outside 0 to 3, every page is hidden and none is shown. The tab buttons are not changed
	 * here.
	 */
	private void showFragment(int index) {
		transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		for (int i = 0; i < fragments.length; i++) {
			if (index == i) {
				transaction.show(fragments[index]);
			} else {
				transaction.hide(fragments[i]);
			}
		}
		// Unlike init, this uses commit, which throws IllegalStateException if it runs after the
		// activity has saved its state.
		transaction.commit();
	}

	private void checkUpdate() {
		versionChecker = new VersionChecker(this);
		Map<String, Object> para = new HashMap<String, Object>();
		// The request always sends id 2. UpdateCallback gets this activity, and versionChecker is
		// created just before the request.
		para.put("id", 2);// 固定id
		ApiClient.request(new UpdateCallback(this), "about/update", para,
				this);
	}

	@Override
	protected void init() {
		PrefsHelper.put("app_tag", 1);
		this.tabHome = (RadioButton) findViewById(R.id.RadioButton0);
		this.tabSpecialty = (RadioButton) findViewById(R.id.RadioButton1);
		this.tabNewFind = (RadioButton) findViewById(R.id.RadioButton2);
		this.tabUser = (RadioButton) findViewById(R.id.RadioButton3);
		tabButtons = new RadioButton[] { tabHome, tabSpecialty, tabNewFind,
				tabUser };

		this.tabHome.setOnClickListener(this);
		this.tabSpecialty.setOnClickListener(this);
		this.tabNewFind.setOnClickListener(this);
		this.tabUser.setOnClickListener(this);
		// Home starts checked so the bar agrees with the home page, which is the only fragment
		// shown below.
		if (tabHome.isChecked() == false) {
			tabHome.setChecked(true);
		}

		// 注册Fragment初始化
		fragments = new Fragment[] { homeFragment, specialtyFragment,
				newFindFragment, userFragment, };
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// The order in which fragments are added does not matter, because the next statement sets
		// the visibility of each one.
		transaction.add(R.id.content, homeFragment);
		transaction.add(R.id.content, newFindFragment);
		transaction.add(R.id.content, userFragment);
		transaction.add(R.id.content, specialtyFragment);
		transaction.show(homeFragment).hide(newFindFragment)
				.hide(specialtyFragment).hide(userFragment);
		transaction.commitAllowingStateLoss();

		// 检查软件是否需要更新
		checkUpdate();

		// The city list is fetched only when preferences have no "CITY" key, and
		// PrefsHelper.handler handles the reply.
		if (!PrefsHelper.contains("CITY")) {
			// 读取城市数据
			ApiClient.requestWithOptions(PrefsHelper.handler, "utils/queryCity", null,
					this, null, false);
		}

		// 获取首页活动
		Map<String, Object> ps = new HashMap<String, Object>();
		// The server receives page 1 with a limit of 6, both sent as strings.
		ps.put("page", String.valueOf(1));
		ps.put("limit", String.valueOf(6));
		ApiClient.request(activityHandler, "app_activity/query", ps,
				this);

		if (!LocalCache.read(this).equals("")) {
			// 保存上传的记录
			LocalShareListActivity.start(this, true);
		}
	}

	/**
	 * Switches the page and sets each button's checked state to match, e.g. selectTab(3) shows the
	 * user page, checks tabUser and unchecks the other three. It relies on tabButtons and
	 * fragments having the same length.
	 */
	public void selectTab(int index) {
		showFragment(index);
		for (int i = 0; i < fragments.length; i++) {
			if (index == i) {
				tabButtons[i].setChecked(true);
			} else {
				tabButtons[i].setChecked(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on only to the user page. The other three fragments never receive
		// them.
		userFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RadioButton0:// 首页
			showFragment(0);
			break;
		case R.id.RadioButton1:
			showFragment(1);
			break;
		case R.id.RadioButton2:
			showFragment(2);
			break;
		case R.id.RadioButton3:// 我
			showFragment(3);
			break;
		// Any unknown view id falls back to the home page.
		default:
			showFragment(0);
			break;
		}
	}
}
