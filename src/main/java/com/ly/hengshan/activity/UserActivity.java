/*
 * Shows a user's profile page with that user's travel posts in a pull-to-refresh list. onCreate
 * only sets the layout, and the base list activity's initView then wires the header views, adds a
 * floating header to the list and requests the profile through ApiClient, with userInfoHandler as
 * the callback. The profile owner comes from the "userId" extra or, when that is absent, from
 * "park_user_id" together with "parkId". Both loadUserInfo and loadTravels read the intent the
 * same way, so userId and parkId stay in step. Travel pages are fetched by ListPageTask, and the
 * page counter is shared by refresh and loadTravels.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BackListActivity  implements View.OnClickListener{

	/**
	 * Inflated in initHeader and added as a list header, so it scrolls with the travel list.
	 */
	private View headerView;
	ImageView addFocusIcon;
	TextView userName, locationView, followCountView, fansCountView, dzCountView,
			headerFbCount, fbCountView;
	private TextView footprintView;
	private ImageView icBack, icCart, icMsg, icSetting, bg_user;
	MyImageView iconImage;
	BitmapUtils bitmapUtils;
	ListView listView;
	LinearLayout floatLayout;
	/**
	 * Chooses, in onClick, between an unfollow confirmation and a new follow request.
	 */
	boolean isFollowed;
	String userId, parkId;
	/**
	 * Next page to request: loadTravels sends the current value and then increments it, and
	 * refresh resets it to 1.
	 */
	private int page = 1;
	private Handler userInfoHandler = new UserInfoHandler(this);
	private DataCallback travelListener = new TravelListListener(this);
	Handler attentionHandler = new AttentionHandler(this);
	int count;

	/**
	 * Needs listView to be assigned first, because it adds a header view and a scroll listener to
	 * it; initView sets listView before calling this. Only the back icon is shown here, and the
	 * setting, message and cart icons are hidden.
	 */
	private void initHeader() {
		icBack = (ImageView) findViewById(R.id.iv_back);
		icBack.setVisibility(View.VISIBLE);
		icBack.setOnClickListener(this);
		icSetting = (ImageView) findViewById(R.id.iv_setting);
		icSetting.setVisibility(View.GONE);
		icMsg = (ImageView) findViewById(R.id.iv_msg);
		icMsg.setVisibility(View.GONE);
		icCart = (ImageView) findViewById(R.id.iv_cart);
		icCart.setVisibility(View.GONE);

		bg_user = (ImageView) findViewById(R.id.bg_user);
		iconImage = (MyImageView) findViewById(R.id.iv_icon);
		iconImage.setRect_adius(360);
		userName = (TextView) findViewById(R.id.tv_name);
		locationView = (TextView) findViewById(R.id.tv_talk);

		this.followCountView = (TextView) findViewById(R.id.tv_guanzhu);
		this.followCountView.setOnClickListener(this);

		this.fansCountView = (TextView) findViewById(R.id.tv_fensi);
		this.fansCountView.setOnClickListener(this);

		this.dzCountView = (TextView) findViewById(R.id.tv_zanguo);
		this.dzCountView.setOnClickListener(this);

		footprintView = (TextView) findViewById(R.id.tv_zuji);
		footprintView.setVisibility(View.GONE);

		// With a null parent, the root layout parameters from the XML are not applied; the list
		// applies its own when the view is added as a header.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.header_float_user, null);

		headerFbCount = (TextView) headerView.findViewById(R.id.tv_fb_cnt);
		listView.addHeaderView(headerView);
		listView.setOnScrollListener(new ScrollListener(this));
	}

	void loadUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The "userId" extra wins; otherwise this is a park's page, and only on that path is
		// park_id sent with the request.
		if (hasIntentExtra("userId")) {
			userId = getIntent().getStringExtra("userId");
		} else {
			parkId = getIntent().getStringExtra("parkId");
			userId = getIntent().getStringExtra("park_user_id");
			params.put("park_id", parkId);
		}

		addFocusIcon = (ImageView) findViewById(R.id.iv_addFocus);
		Log.e("userId", userId);
		// Hides the follow icon when the page belongs to the logged-in user, so nobody can follow
		// themselves.
		if (userId.equals(app.userId)) {
			addFocusIcon.setVisibility(View.GONE);
		}
		addFocusIcon.setOnClickListener(this);

		// cur_user_id identifies the viewer, and userid identifies the profile being fetched.
		params.put("cur_user_id", app.userId);
		params.put("userid", userId);

		ApiClient.request(userInfoHandler, "user/queryById", params,
				this);
	}

	/**
	 * Starts again from the first page and restores pulling from the end, so later pulls load more
	 * pages.
	 */
	final void refresh() {
		page = 1;
		setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);
		loadTravels();
	}

	/**
	 * Uses the same extra lookup as loadUserInfo. A user page filters by userid and a park page by
	 * park_id, and both ask for 12 items per page.
	 */
	final void loadTravels() {
	    String url;
	    if (hasIntentExtra("userId")) {
	        userId = getIntent().getStringExtra("userId");
	        url = "http://api.travel.example/"
	                +"user_travel/query?userid="
	                + userId + "&" + "limit=12";
	    }
	    else {
	        parkId = getIntent().getStringExtra("parkId");
	        userId = getIntent().getStringExtra("park_user_id");
	        url = "http://api.travel.example/"
	                + "user_travel/query?park_id="
	                + parkId + "&" + "limit=12";
	    }

		// The post-increment sends the current page. For example, right after refresh this
		// requests page 1 and leaves page at 2 for the next load.
		new ListPageTask(pullListView, adapter, page++).setListener(travelListener)
				.execute(url);
	}

	/**
	 * When the viewer is not logged in, opens the login screen instead of following. Otherwise it
	 * asks the server to make app.userId follow this page's userId.
	 */
	final void attention() {
		Intent intent = new Intent();
		if (!app.isLogin) {
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("attention_id", userId);
			params.put("userid", app.userId);
			ApiClient.request(attentionHandler, "user/attention", params,
					this);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		// The follow, fans and liked counts each open their own grid screen for this page's
		// userId.
		case R.id.tv_guanzhu:
			intent.putExtra("userId", userId);
			intent.setClass(this, GuanzhuGridActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_fensi:
			intent.putExtra("userId", userId);
			intent.setClass(this, FansGridActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_zanguo:
			intent.putExtra("userId", userId);
			intent.setClass(this, ZanguoGridActivity.class);
			startActivity(intent);
			break;
		// When isFollowed is true this builds a confirmation with an unfollow action; otherwise it
		// sends a follow request straight away.
		case R.id.iv_addFocus:
			if (isFollowed) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setMessageText("确定取消对他的关注吗？");
				dialog.setConfirmButton("确定", new UnfollowClickListener(this));
			} else {
				attention();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(0x04000000, 0x04000000);
		}
		setContentView(R.layout.users_layout);

	}

	/**
	 * The order matters: listView must be taken from pullListView before initHeader uses it, and
	 * the header views exist before loadUserInfo's reply arrives.
	 */
	@Override
	protected void initView() {
		bitmapUtils = new BitmapUtils(this);
		listView = pullListView.getRefreshableView();
		floatLayout = (LinearLayout) this.findViewById(R.id.ll_float);
		fbCountView = (TextView) this.findViewById(R.id.tv_fb_cnt);
		initHeader();

		loadUserInfo();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the travel list only when a result comes back for this screen's request code
		// with the expected result code.
		if (requestCode == RequestCodes.USER_PAGE_REQUEST
				&& resultCode == RequestCodes.USER_PAGE_RESULT) {
			refresh();
		}
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new TravelAdapter(this, items, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new RefreshListener(this);
	}

}
