/*
 * Shows a poverty-alleviation page with a looping image carousel and position dots, three summary
 * figures, and a list of households loaded from the server. onCreate runs initView first, which
 * finds the views and starts the carousel. setLinstener runs next and needs viewPager to be set
 * already. initData runs last and posts a request whose reply reaches the handler field. That
 * handler fills the summary text views and builds the list adapter. The carousel's self-repeating
 * message and the page listener both end in updateIntroAndDot, and onDestroy clears the repeating
 * message.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.CarouselAdapter;
import com.ly.hengshan.adapter.PoverAlleviationAdapter;
import com.ly.hengshan.bean.AdvInfo;
import com.ly.hengshan.bean.PovertyAlleviationBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class PovertyAlleviationActivity extends Activity implements
		View.OnClickListener {

	private CarouselAdapter carouselAdapter;
	private List<PovertyAlleviationBean> mDatalist = new ArrayList<PovertyAlleviationBean>();
	private ImageView back;
	private ListViewForScrollView list;
	private TextView pkh_num;
	private TextView today_total_amount;
	private TextView total_amount;
	private TextView title;
	private PoverAlleviationAdapter adapter;
	private ViewPager viewPager;
	private LinearLayout mDotLayout;

	/**
	 * Captions for the carousel, paired by index with the drawables in initView; the loop there
	 * indexes this array by the drawable count, so it needs at least as many entries.
	 */
	private String[] news_resources;

	// 广告条数据
	private ArrayList<AdvInfo> listBean = new ArrayList<AdvInfo>();
	// 循环轮播
	private Handler mMyHandler = new Handler() {
		// Each message moves one page forward and reposts itself 3000 ms later, so the single post
		// in initView keeps the carousel turning until onDestroy removes pending messages.
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			mMyHandler.sendEmptyMessageDelayed(0, 3000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poverty_alleviation);
		initView();
		setLinstener();
		initData();
	}

	private void initData() {
		String URL = "_tourism/fptk";
		// Sends no parameters; the reply arrives as a Message on the handler field, which reads
		// code and value from its data bundle.
		PostUtils.invoker(handler, URL, null, PovertyAlleviationActivity.this);
	}

	private void setLinstener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.i("Activity", "position: " + position);
				// Fires for both automatic and swiped page changes, which keeps the lit dot in
				// step with the shown page.
				updateIntroAndDot();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int p) {

			}

		});

	}

	private void updateIntroAndDot() {
		// The pager position is far larger than the item count, so the remainder gives the real
		// item; for example, position 1073741824 with three items gives 1, which lights the second
		// dot.
		int currentPage = viewPager.getCurrentItem() % listBean.size();
		for (int i = 0; i < mDotLayout.getChildCount(); i++) {
			mDotLayout.getChildAt(i).setEnabled(i == currentPage);
		}
	}

	private void initDots() {

		// Makes one 15x15 pixel dot per carousel item, so it must run after listBean is filled;
		// every dot but the first gets a 30 pixel left gap.
		for (int i = 0; i < listBean.size(); i++) {
			View view = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					15, 15);
			if (i != 0) {
				params.leftMargin = 30;
			}
			params.bottomMargin = 10;
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.selector_dot);
			mDotLayout.addView(view);
		}
	}

	private void FillView(JSONObject phkJson) {
		// Each value is read as a string from the parsed data object; the count gets the household
		// unit appended, and both amounts get the yuan sign in front.
		pkh_num.setText(phkJson.getString("pkh_num") + "户");
		today_total_amount.setText("￥"+phkJson.getString("today_total_amount"));
		total_amount.setText("￥"+phkJson.getString("total_amount"));
	}

	private void initView() {
		news_resources = new String[] { "贫困户张三的家", "贫困区高山云雾茶急售",
				"小儿麻痹患者李四的家" };
		int[] img_resources = { R.drawable.pkh1, R.drawable.pkh2,
				R.drawable.pkh3 };
		for (int i = 0; i < img_resources.length; i++) {
			listBean.add(new AdvInfo(img_resources[i], news_resources[i]));
		}

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		mDotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		initDots();
		carouselAdapter = new CarouselAdapter(listBean, this);
		viewPager.setAdapter(carouselAdapter);
		// 从中间且与第一张对齐的位置开始，便于左右无限滑动
		viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % listBean.size());
		// With three items the start position is 1073741823, whose remainder by 3 is 0, so the
		// first dot is lit before any scrolling.
		updateIntroAndDot();
		mMyHandler.sendEmptyMessageDelayed(0, 3000);
		
		pkh_num = (TextView) findViewById(R.id.pkh_num);
		today_total_amount = (TextView) findViewById(R.id.today_total_amount);
		total_amount = (TextView) findViewById(R.id.total_amount);
		back = (ImageView) findViewById(R.id.left_icon);
		back.setImageResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("精准扶贫");
		
		back.setOnClickListener(this);
		list = (ListViewForScrollView) findViewById(R.id.list);
		list.setFocusable(false);
	}

	/**
	 * Activity销毁
	 */
	@Override
	public void onDestroy() {
		// Drops the pending carousel message so the advance-and-repost loop stops once the
		// activity is destroyed.
		mMyHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				Bundle bundle = msg.getData();
				int code = bundle.getInt("code");
				// Only code 0 is acted on; any other code leaves the summary and the list
				// untouched.
				if (code == 0) {
					String value = bundle.getString("value");
					// The reply's data field is itself a JSON string, so it is parsed a second
					// time to reach pkh_num, the two amounts and the pkh household array.
					String data = JSONObject.parseObject(value).getString(
							"data");
					JSONObject phkJson = JSONObject.parseObject(data);
					String pkh = phkJson.getString("pkh");
					FillView(phkJson);
					// Replaces mDatalist with a newly parsed list on each reply and wraps it in a
					// fresh adapter.
					mDatalist = JSONArray.parseArray(pkh,
							PovertyAlleviationBean.class);
					adapter = new PoverAlleviationAdapter(
							PovertyAlleviationActivity.this, mDatalist);
					list.setAdapter(adapter);
				}
			} catch (Exception e) {
				// A parse failure is only printed, so any view already filled before it keeps its
				// new text.
				e.printStackTrace();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;

		default:
			break;
		}

	}
}
