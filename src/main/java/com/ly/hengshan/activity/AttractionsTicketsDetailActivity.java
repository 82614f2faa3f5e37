/*
 * Shows a scenic merchant's detail page with its ticket list. The merchant arrives as a Parcelable
 * "bean" extra and fills the header; its park_id is then sent in a GET to
 * "shop/park_ticket/queryList", whose "data" array is parsed into TicketsInfoBean objects. Those
 * are shown through TicketDetailAdapter together with the bean and the "type" extra. Taps on the
 * header rows open a confirm-then-dial dialog, the introduction screen or the comment page.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.TicketDetailAdapter;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.bean.TicketsInfoBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.view.ListViewForScrollView;
import com.ly.hengshan.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 景点商户 门票预订详情页
 */
public class AttractionsTicketsDetailActivity extends Activity implements View.OnClickListener {

	private ImageView left, right, image, phone;
	private TextView time, address, titleName, comment_num;
	private LinearLayout introduce_liner, comment_liner;
	private RatingBar star;
	private BitmapUtils bitmapUtils;
	private ListViewForScrollView list;
	private TicketDetailAdapter adapter;
	private List<Map<String, Object>> listData;
	/**
	 * Replaced in full by the list parsed from each successful reply.
	 */
	private List<TicketsInfoBean> mDatalist = new ArrayList<>();
	private ScenicMerchantsInfoBean bean;
	private Map<String, Object> shareMap;
	private String park_id, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attractions_tickets_detail);
		// initView must run first: it sets park_id from the bean, and initData sends it. Without a
		// bean, park_id stays null.
		initView();
		initData();
	}

	private void initView() {
		bean = getIntent().getParcelableExtra("bean");
		type = getIntent().getStringExtra("type");
		time = (TextView) findViewById(R.id.time);
		phone = (ImageView) findViewById(R.id.phone);
		introduce_liner = (LinearLayout) findViewById(R.id.introduce_liner);
		bitmapUtils = new BitmapUtils(this);
		star = (RatingBar) findViewById(R.id.evaluation_star);
		image = (ImageView) findViewById(R.id.image);
		comment_liner = (LinearLayout) findViewById(R.id.comment_liner);
		comment_num = (TextView) findViewById(R.id.comment_num);
		titleName = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		list = (ListViewForScrollView) findViewById(R.id.list);
		list.setFocusable(false);
		left = (ImageView) findViewById(R.id.iv_back);
		right = (ImageView) findViewById(R.id.iv_share);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		phone.setOnClickListener(this);
		introduce_liner.setOnClickListener(this);
		comment_liner.setOnClickListener(this);

		if (bean != null) {
			titleName.setText(bean.getTitle());
			time.setText(bean.getBusiness_time());
			// The rating arrives as a string; a null or non-numeric value makes parseFloat throw
			// here.
			star.setStar(Float.parseFloat(bean.getStar()));
			address.setText(bean.getAddress());
			comment_num.setText(bean.getComment_num() + "评论");
			bitmapUtils.display(image, bean.getAlbum());
			park_id = bean.getPark_id();
		}
	}

	private void initData() {

		Map<String, Object> map = new HashMap<>();
		map.put("park_id", park_id);
		PostUtils.get(handler, "shop/park_ticket/queryList", map, 0);

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");

			// Only code 0 is handled; other codes leave the list empty.
			switch (code) {
			case 0:
				String value = bundle.getString("value");
				JSONObject json = JSONObject.parseObject(value);
				String data = json.getString("data");
				mDatalist = JSONArray.parseArray(data, TicketsInfoBean.class);

				// With an empty ticket array no adapter is set, so the list shows nothing.
				if (!mDatalist.isEmpty()) {

					adapter = new TicketDetailAdapter(AttractionsTicketsDetailActivity.this, mDatalist, bean, type);
					list.setAdapter(adapter);
				}
				break;
			}

		};
	};

	private void share() {

	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			share();
			break;
		case R.id.phone:
			// The dialog reads the number from the bean, so without one the tap does nothing.
			if (bean == null) break;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否拨打该号码:" + bean.getPhone());
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 提示框中的“确认”事件处理

					Intent intent = new Intent();
					// DIAL only opens the dialer with the number filled in; the user still presses
					// call, so no call permission is needed.
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + bean.getPhone()));
					startActivity(intent);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				// 提示框中的“取消”事件处理
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); // 关闭alertDialog
				}
			});
			builder.create().show();

			break;

		case R.id.introduce_liner:
			Intent intentIntroduce = new Intent(this, ScenicspotIntroduceActivity.class);
			// The bean is passed on under the same "bean" key it was received with.
			bundle.putParcelable("bean", bean);
			intentIntroduce.putExtras(bundle);
			startActivity(intentIntroduce);
			break;

		case R.id.comment_liner:
			if (bean == null) break;
			Intent intentComment = new Intent(this, CommentActivity.class);
			// The comment page gets only the bean's comment URL, not the whole bean.
			intentComment.putExtra("comment_url", bean.getComment_url());
			startActivity(intentComment);
			break;
		}
	}
}
