/*
 * Shows a seller's page from the Parcelable extra SellerInfoBean. initTitleBar fills the header
 * details, and initView then builds one tab per product class, each hosting a ProductListFragment.
 * initView reads mSellerInfoBean, so it needs initTitleBar to have run first. Each fragment
 * receives its product class key and the whole seller bean through getBundle. Taps on comment,
 * back, address and phone go to onClick, which opens comments, the map page or a dial
 * confirmation, or shows a toast when the seller data it needs is empty.
 */
package com.ly.hengshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.page.ProductListFragment;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

/**
 * 产品展示列表
 * 
 */
public class ProductListActivity extends BaseAppCompatActivity implements
		View.OnClickListener {

	@BindView(android.R.id.tabhost)
	FragmentTabHost mTabHost;

	private SellerInfoBean mSellerInfoBean;

	private TextView mSellerTitle;

	@Override
	protected int bindLayoutId() {
		return R.layout.product_list_layout;
	}

	@Override
	protected void initTitleBar() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// Every later getter call goes through this bean, so the starting intent must carry the
		// SellerInfoBean extra.
		mSellerInfoBean = getIntent().getParcelableExtra("SellerInfoBean");
		mSellerTitle = (TextView) findViewById(R.id.seller_title);
		mSellerTitle.setVisibility(View.VISIBLE);
		mSellerTitle.setText(mSellerInfoBean.getType());
		ImageView topImage = (ImageView) findViewById(R.id.top_bg);
		bitmapUtils.display(topImage, mSellerInfoBean.getPic_album());

		// 营业时间
		TextView tvBinessTime = (TextView) findViewById(R.id.date_time);
		String business = "商家未录入营业时间";
		if (!TextUtils.isEmpty(mSellerInfoBean.getBusiness_time())) {
			business = mSellerInfoBean.getBusiness_time();
		}
		tvBinessTime.setText(business);
		// 地址
		TextView address = (TextView) findViewById(R.id.address);
		address.setText(mSellerInfoBean.getAddress());
		address.setOnClickListener(this);
		// 星级
		RatingBar ratingBar = (RatingBar) findViewById(R.id.evaluation_star);
		// The star value arrives as a string and must parse as a float, for example 4.5.
		ratingBar.setStar(Float.parseFloat(mSellerInfoBean.getStar()));
		// 数量
		TextView commentNum = (TextView) findViewById(R.id.comment_num);
		commentNum.setText(getResources().getString(R.string.comment,
				mSellerInfoBean.getTotal_comment_sum()));
		// 返回
		findViewById(R.id.back).setOnClickListener(this);
		// 分享
		findViewById(R.id.share).setVisibility(View.GONE);
		// 评价
		findViewById(R.id.comment).setOnClickListener(this);
		// 电话
		findViewById(R.id.phone).setOnClickListener(this);

		// This is the same view as mSellerTitle, so it replaces the type text set above, and the
		// seller title is what stays on screen.
		TextView title = (TextView) findViewById(R.id.seller_title);
		title.setVisibility(View.VISIBLE);
		title.setText(mSellerInfoBean.getTitle());
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.home_content);

		// Appending ,0 always adds class 0 as the last tab; for example, 1,3 becomes keys 1, 3 and
		// 0, and with 1 skipped below, the tabs are 3 and 0.
		String[] typeInt = (mSellerInfoBean.getBusiness_class() + ",0")
				.split(",");

		for (int i = 0; i < typeInt.length; i++) {
			int key = Integer.parseInt(typeInt[i]);

			if (key == 1) {
				// 简介不展示
				continue;
			}

			// Each key other than 1 needs an entry in both StaticCode maps to supply the tab icon
			// and title.
			int typeDrawable= StaticCode.PRODUCT_ICON_TYPE.get(key);
			String title = StaticCode.PRODUCT_TYPE.get(key);

			ProductListFragment fragment = new ProductListFragment();
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title);

			// 构建指示器
			View indicator = View.inflate(this, R.layout.tab_product_type,
					null);
			// 判断边界
			if ((i + 1) % 2 != 0) {
				// The parity follows i, which counts positions in the split list including a
				// skipped key 1, not the tab count; with 1,3,0, key 3 at i 1 keeps its side lines
				// and key 0 at i 2 loses them.
				indicator.findViewById(R.id.view_left)
						.setVisibility(View.GONE);
				indicator.findViewById(R.id.view_right).setVisibility(
						View.GONE);
			}
			TextView tabTitle = (TextView) indicator
					.findViewById(R.id.tab_title);
			ImageView tabIcon = (ImageView) indicator
					.findViewById(R.id.tab_icon);
			tabIcon.setImageResource(typeDrawable);
			tabTitle.setText(title);

			tabSpec.setIndicator(indicator);
			// The key goes to the fragment as a string under product_id, together with the seller
			// bean; the tab host only takes the class and creates the fragment itself.
			mTabHost.addTab(tabSpec, fragment.getClass(), getBundle(String.valueOf(key)));
		}

		// Opens the first tab that was built, which is the first class in the list other than 1.
		mTabHost.setCurrentTab(0);
		
	}
	
	private Bundle getBundle(String intentStr){
		Bundle bundle=new Bundle();
		bundle.putString("product_id", intentStr);
		bundle.putParcelable("seller_info", mSellerInfoBean);
		return bundle;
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
		case R.id.comment:
			if (TextUtils.isEmpty(mSellerInfoBean.getComment_url())) {
				mBaseApp.shortToast("无评价数据");
				break;
			}
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("comment_url", mSellerInfoBean.getComment_url());
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.address:
			gotoActivity(mSellerInfoBean);
			break;
		case R.id.phone:
			String phoneNumber = mSellerInfoBean.getPhone();
			if (TextUtils.isEmpty(phoneNumber)) {
				mBaseApp.shortToast("该商家无联系方式");
				break;
			}
			phone(phoneNumber);
			break;
		default:
			break;
		}
	}

	private void phone(final String number) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否拨打该号码:" + number);

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number already filled in, and the user
				// still has to place the call.
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:" + number));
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
	}

	/**
	 * 启动地图页面
	 * 
	 * @param sellerInfoBean
	 */
	private void gotoActivity(SellerInfoBean sellerInfoBean) {
		double longitude = Double.parseDouble(sellerInfoBean.getLongitude());
		double latitude = Double.parseDouble(sellerInfoBean.getLatitude());
		// Both strings must parse as doubles; a zero in either coordinate counts as no location,
		// and the map page receives latitude before longitude.
		if (longitude != 0 && latitude != 0) {
			GotoParkMapActivity.actionStart(this, latitude, longitude, null);
		} else {
			Toast.makeText(this, "商家未定位位置", Toast.LENGTH_LONG).show();
		}
	}
}
