/*
 * Shows a profile page for either a user (extra "userId") or a park account (extras "parkId" and
 * "park_user_id"). It has a header with name, signature, avatar and counts, and the account's
 * travel notes shown as a grid or a list. init binds the views. onResume requests the profile on
 * every return, and userInfoHandler and travelHandler receive this activity. The grid and list
 * buttons rebuild the adapter from travelList in the chosen mode, and a tap opens
 * TravelDetailActivity with the note's id.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.TravelGridAdapter;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.RequestCodes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 个人发布的游记列表，还有个人信息
 * </pre>
 */
public class UcenterFoundActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 视图声明区
	private ImageView backView, settingView, msgView, cartView;
	private ImageView gridButton, listButton;
	private MyImageView avatarView;
	private TextView nameView, talkView, attentionView, fansView, zanguoView;
	private TextView trailView;// 足迹view，不显示
	GridView gridView;
	ListView listView;
	private BitmapUtils bitmapUtils;

	/**
	 * 显示方式：1图片网格；2图片列表，默认网格显示
	 */
	int viewMode = 1;

	/**
	 * Replaced in loadUserInfo and loadTravels from the intent. In the park branch it comes from
	 * "park_user_id" and is null if that extra is absent.
	 */
	private String userId = "1";
	private String parkId;
	/**
	 * 我的发布数
	 */
	TextView feedCountView;
	/**
	 * 默认提示语
	 */
	TextView defaultMsgView;
	/**
	 * 没有发布时显示的区域
	 */
	RelativeLayout defaultLayout;

	// 内容区
	TravelGridAdapter adapter;// 游记列表适配器

	/**
	 * No method in this class assigns it. The mode switches and item clicks read it, and a null
	 * value makes the switches only toggle visibility.
	 */
	JSONArray travelList;// 全局：游记列表

	@Override
	protected void init() {
		
		defaultMsgView=(TextView)findViewById(R.id.defaultMsg);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setVisibility(View.VISIBLE);
		settingView = (ImageView) findViewById(R.id.iv_setting);
		settingView.setVisibility(View.GONE);
		msgView = (ImageView) findViewById(R.id.iv_msg);
		msgView.setVisibility(View.GONE);
		cartView = (ImageView) findViewById(R.id.iv_cart);
		cartView.setVisibility(View.GONE);
		
		SwipeRefreshLayout rl_root= (SwipeRefreshLayout) findViewById(R.id.root_refreshlayout); 
		// Turns off the swipe gesture; nothing here refreshes by pulling.
		rl_root .setEnabled(false);
		defaultLayout=(RelativeLayout)findViewById(R.id.defaultRl);
		backView.setOnClickListener(this);
		avatarView = (MyImageView) findViewById(R.id.iv_icon);
		avatarView.setRect_adius(360);
		avatarView.setOnClickListener(this);
		gridButton = (ImageView) findViewById(R.id.iv_grid);
		gridButton.setOnClickListener(this);
		listButton = (ImageView) findViewById(R.id.iv_list);
		listButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tv_name);
		talkView = (TextView) findViewById(R.id.tv_talk);
		attentionView = (TextView) findViewById(R.id.tv_guanzhu);
		attentionView.setOnClickListener(this);
		fansView = (TextView) findViewById(R.id.tv_fensi);
		fansView.setOnClickListener(this);
		zanguoView = (TextView) findViewById(R.id.tv_zanguo);
		zanguoView.setOnClickListener(this);
		feedCountView = (TextView) findViewById(R.id.tv_fb_cnt);
		gridView = (GridView) findViewById(R.id.gv_ucenter);
		gridView.setOnItemClickListener(this);
		listView=(ListView)findViewById(R.id.lv_ucenter);
		// gridView and listView share this item listener, so positions from either view index
		// travelList the same way.
		listView.setOnItemClickListener(this);
	}

	Handler userInfoHandler = new UcenterUserInfoHandler(this);

	/**
	 * 在view中显示用户信息
	 * 
	 * @param jo
	 *            用户信息内容
	 */
	final void showUserInfo(JSONObject jo) {
		try {
			Log.e("ddd", getIntent().hasExtra("userId") + "");
			nameView.setText(jo.getString("nickname"));
			talkView.setText(jo.getString("signature"));
			// 设置头像
			bitmapUtils.display(avatarView, "http://upload.example/"
					+ jo.getString("user_album"));
			attentionView.setText(jo.getString("attention_count") + "\n关注");
			fansView.setText(jo.getString("fans_count") + "\n粉丝");
			zanguoView.setText(jo.getString("good_count") + "\n赞过");
		} catch (Exception e) {
			Log.e("e_initUserInfo", e.toString());
		}
	}

	Handler travelHandler = new UcenterTravelHandler(this);

	/**
	 * load travels for the list/grid view
	 */
	final void loadTravels() {
		Map params = new HashMap<>();
		// A "userId" extra selects the user branch. Otherwise, notes are looked up by park_id
		// alone, with no userid sent.
		if(containsExtra("userId")){
			userId = getIntent().getStringExtra("userId");
			params.put("userid", userId);
		} else {
			parkId = getIntent().getStringExtra("parkId");
			userId=getIntent().getStringExtra("park_user_id");
			params.put("park_id", parkId);
		}
		
		// Only the first 10 notes are requested. Nothing here asks for page 2.
		params.put("limit", 10);
		params.put("page", 1);
		ApiClient.request(travelHandler, "user_travel/query", params, this);
	}

	protected void loadUserInfo() {
		// 获取顶部用户信息数据
		trailView = (TextView) findViewById(R.id.tv_zuji);
		trailView.setVisibility(View.GONE);
		// The footprint view and R.id.ddd are hidden on every load.
		findViewById(R.id.ddd).setVisibility(View.GONE);
		Map params = new HashMap<>();
		if (containsExtra("userId")) {
			userId = getIntent().getStringExtra("userId");
		} else {
			parkId = getIntent().getStringExtra("parkId");
			userId=getIntent().getStringExtra("park_user_id");
			params.put("park_id", parkId);
		}
		// userid is sent in both branches. The park branch sends park_id as well.
		params.put("userid", userId);
		ApiClient.request(userInfoHandler, "user/queryById", params, this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:// 后退按钮
			// RESULT_BACK is returned only from this button.
			setResult(RequestCodes.RESULT_BACK);
			finish();
			break;
		case R.id.iv_grid:// 网格点击
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// The adapter is rebuilt with the new viewMode, so the same travelList shows as a grid
			// in mode 1 and as a list in mode 2. If travelList is null, only visibility changes,
			// and the shown view keeps whatever adapter it had.
			adapter = null;
			viewMode = 1;
			if (travelList != null) {
				// 支持网格图或列表
				adapter = new TravelGridAdapter(UcenterFoundActivity.this, travelList, viewMode, null);
				gridView.setAdapter(adapter);
			}
			break;
		case R.id.iv_list:// 列表点击
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = null;
			viewMode = 2;
			if (travelList != null) {
				adapter = new TravelGridAdapter(UcenterFoundActivity.this, travelList, viewMode, null);
				listView.setAdapter(adapter);
			}
			break;
		case R.id.tv_guanzhu: // 关注
			// The follow, fans and liked screens all get the userId resolved by the last load,
			// including the park account's user id.
			intent.putExtra("userId", userId);
			intent.setClass(this, GuanzhuGridActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_fensi:// 粉丝
			intent.putExtra("userId", userId);
			intent.setClass(this, FansGridActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_zanguo:// 赞过
			intent.putExtra("userId", userId);
			intent.setClass(this, ZanguoGridActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ucenter_found);
		this.bitmapUtils = new BitmapUtils(UcenterFoundActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 跳转到游记详情
		try {
			// arg2 indexes travelList directly. gridView and listView register this listener in
			// initialize.
			JSONObject holder = travelList.getJSONObject(arg2);
			Intent intent = new Intent();
			intent.putExtra("id", holder.getString("id"));
			intent.setClass(UcenterFoundActivity.this, TravelDetailActivity.class);
			startActivity(intent);
		} catch (Exception ex) {
			Log.e("e", ex.toString());
		}
	}

	/**
	 * 回到页面时加载个人信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The profile is fetched again on each return, so counts changed on the screens opened
		// from here are shown when the user comes back.
		loadUserInfo();
	}

}
