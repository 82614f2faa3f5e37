/*
 * Renders one search result row per seller and picks a layout from the seller's business class.
 * The class code is looked up in StaticCode.PRODUCT_TYPE. The label chooses the hotel layout (酒店
 * or 民宿), the food layout (美食) or the default layout (特产 or 香铺); for any other label all three are
 * hidden, along with the image and dividers. Below that, the seller's products are parsed from a
 * JSON string and inflated as child views. Tapping the row opens the seller's product list, and
 * tapping a product opens one of two detail screens.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.NewSpecialtyInfoActivity;
import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

import java.util.List;

public class SearchAdapter extends BaseListViewAdapter {
	private Context mContext;
	private BitmapUtils bitmapUtils;

	public SearchAdapter(Context context) {
		this.mContext = context;
		// One BitmapUtils serves the thumbnail load of every row.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// mData comes from the base adapter, and its entries must be SellerInfoBean or the cast
		// fails.
		final SellerInfoBean sellerInfoBean = (SellerInfoBean) mData
				.get(position);
		// business_class is a comma list. The first entry that is not "1" is used, so "1,3" gives
		// 3. If every entry is "1", the first entry is used.
		String[] business_classArray = sellerInfoBean.getBusiness_class()
				.split(",");
		String businessClassName = business_classArray[0];
		for (int i = 0; i < business_classArray.length; i++) {
			if (!business_classArray[i].equals("1")) {
				businessClassName = business_classArray[i];
				break;
			}
		}
		// parseInt throws NumberFormatException if the chosen entry is blank or not a number.
		int type = Integer.parseInt(businessClassName);
		// Only this label, not the numeric code, decides the layout branch further down.
		final String businessClassStr = StaticCode.PRODUCT_TYPE.get(type);
		MyHolder holder;
		// All views for the three layouts are looked up once, because a recycled row may switch
		// from one layout to another on its next use.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_search, parent, false);
			holder.rootView = (LinearLayout) convertView
					.findViewById(R.id.root_view);
			holder.itemProducts = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// 默认布局
			holder.defaultLv = (LinearLayout) convertView
					.findViewById(R.id.default_item);
			holder.defaultTitle = (TextView) convertView
					.findViewById(R.id.default_title);

			// 美食布局
			holder.foodLv = (LinearLayout) convertView
					.findViewById(R.id.food_item);
			holder.foodTitle = (TextView) convertView
					.findViewById(R.id.food_item_title);
			// 酒店布局
			holder.hotelLv = (LinearLayout) convertView
					.findViewById(R.id.hotel_item);
			holder.hotelTitle = (TextView) convertView
					.findViewById(R.id.hotel_item_title);
			holder.hotelDistance = (TextView) convertView
					.findViewById(R.id.hotel_item_distacne);

			holder.defaultStar = (RatingBar) convertView
					.findViewById(R.id.default_evaluation_star);
			holder.foodStar = (RatingBar) convertView
					.findViewById(R.id.food_item_evaluation_star);
			holder.hotelScore = (TextView) convertView
					.findViewById(R.id.hotel_item_tv_score);
			holder.hotelComentCount = (TextView) convertView
					.findViewById(R.id.hotel_item_tv_coment_count);
			holder.hotelPerPrice = (TextView) convertView
					.findViewById(R.id.hotel_item_price);
			holder.defaultPrice = (TextView) convertView
					.findViewById(R.id.default_price);
			holder.foodPerPay = (TextView) convertView
					.findViewById(R.id.food_item_total_sale_num);
			holder.foodStartPrice = (TextView) convertView
					.findViewById(R.id.food_item_price);
			holder.foodAddress = (TextView) convertView
					.findViewById(R.id.food_item_address);
			holder.foodDistance = (TextView) convertView
					.findViewById(R.id.food_item_distance);
			// 标签
			holder.defaultTagLine = (LinearLayout) convertView
					.findViewById(R.id.default_tag_line);
			// 分割线
			holder.line = convertView.findViewById(R.id.line);
			// 荐图标
			holder.defaultTuijian = (ImageView) convertView
					.findViewById(R.id.default_tuijian);
			holder.foodTuijian = (ImageView) convertView
					.findViewById(R.id.food_tuijian);
			holder.hotelTuijian = (ImageView) convertView
					.findViewById(R.id.hotel_tuijian);
			holder.line2 = convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		// 该商家的商品列表
		List<SellerProductBean> sellerProductBeanList = JSONArray.parseArray(
				sellerInfoBean.getProducts(), SellerProductBean.class);
		// 点击item，跳转到ProductListActivity
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductListActivity.class);
				intent.putExtra("SellerInfoBean", sellerInfoBean);
				mContext.startActivity(intent);
			}
		});

		// 如果商品列表为空，隐藏该商品列表
		if (sellerProductBeanList.size() == 0) {
			// Old product children are left in place but hidden. They are cleared only when the
			// next non-empty list is shown.
			holder.itemProducts.setVisibility(View.GONE);
		} else {
			// Clearing is needed because a recycled row still holds the products of the seller it
			// showed before.
			holder.itemProducts.removeAllViews();
			holder.itemProducts.setVisibility(View.VISIBLE);
			for (int j = 0; j < sellerProductBeanList.size(); j++) {
				final SellerProductBean sellerProductBean = sellerProductBeanList
						.get(j);
				// Each inflated product view is wrapped in its own new LinearLayout before it is
				// added to the container.
				LinearLayout item = new LinearLayout(mContext);
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_products, null);
				TextView price = (TextView) view
						.findViewById(R.id.product_price);
				price.setText(mContext.getResources().getString(R.string.price,
						sellerProductBean.getPrice()));
				TextView oldPrice = (TextView) view
						.findViewById(R.id.product_old_price);
				// setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
				// old price is drawn crossed out.
				oldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				oldPrice.setText(mContext.getResources().getString(
						R.string.price, sellerProductBean.getOld_price()));
				TextView title = (TextView) view
						.findViewById(R.id.product_title);
				title.setText(sellerProductBean.getTitle());
				TextView info = (TextView) view.findViewById(R.id.product_info);
				info.setText(sellerProductBean.getContent());
				item.addView(view);

				String business_class = sellerInfoBean.getBusiness_class()
						+ ",0";
				// Unlike the row's layout choice, this key is simply the first entry, so "1,3"
				// gives 1 here but 3 above.
				final int key = Integer.parseInt(business_class.split(",")[0]);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The detail screen receives the product id, the type label for the
						// first-entry key, proTag 2, both beans and the seller's address.
						intent.putExtra("id", sellerProductBean.getId());
						intent.putExtra("type",
								StaticCode.PRODUCT_TYPE.get(key));
						intent.putExtra("proTag", 2);
						intent.putExtra("sellerProductBean", sellerProductBean);
						intent.putExtra("SellerInfoBean", sellerInfoBean);
						intent.putExtra("address", sellerInfoBean.getAddress());
						// Product class ids "4" and "1" open NewSpecialtyInfoActivity. Every other
						// id, including null, opens SpecialtyInfoActivity.
						if (TextUtils.equals(
								sellerProductBean.getProduct_class_id(), "4")
								|| TextUtils.equals(
										sellerProductBean.getProduct_class_id(),
										"1")) {

							intent.setClass(mContext,
									NewSpecialtyInfoActivity.class);
						} else {
							intent.setClass(mContext,
									SpecialtyInfoActivity.class);
						}
						mContext.startActivity(intent);
					}
				});
				holder.itemProducts.addView(item);
			}
		}

		// The star text is read for every seller, but only the food and default branches parse it,
		// and there it must be a valid float.
		String star_str = sellerInfoBean.getStar();
		// The image and dividers are shown again here because the last branch hides them, and a
		// recycled row may carry that state.
		holder.image.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.VISIBLE);
		holder.line2.setVisibility(View.VISIBLE);
		bitmapUtils.display(holder.image, sellerInfoBean.getPic_album_thumb()
				+ "");
		if (businessClassStr.equals("酒店") || businessClassStr.equals("民宿")) {
			// An is_top value of "1" shows the recommend icon. Any other value, including null,
			// hides it so that a recycled row does not keep it.
			if (TextUtils.equals(sellerInfoBean.getIs_top(), "1")) {
				holder.hotelTuijian.setVisibility(View.VISIBLE);
			} else {
				holder.hotelTuijian.setVisibility(View.GONE);
			}
			// Each of the first three branches makes exactly one sub-layout visible and hides the
			// other two.
			holder.hotelLv.setVisibility(View.VISIBLE);
			holder.foodLv.setVisibility(View.GONE);
			holder.defaultLv.setVisibility(View.GONE);
			holder.hotelTitle.setText(sellerInfoBean.getTitle());
			holder.hotelDistance.setText(sellerInfoBean.getDistance());
			holder.hotelScore.setText(mContext.getResources().getString(
					R.string.score, sellerInfoBean.getAvg_score()));
			holder.hotelComentCount.setText(mContext.getResources().getString(
					R.string.comment, sellerInfoBean.getTotal_comment_sum()));
			holder.hotelPerPrice.setText(sellerInfoBean.getLow_price());
		} else if (businessClassStr.equals("美食")) {
			if (TextUtils.equals(sellerInfoBean.getIs_top(), "1")) {
				holder.foodTuijian.setVisibility(View.VISIBLE);
			} else {
				holder.foodTuijian.setVisibility(View.GONE);
			}
			holder.hotelLv.setVisibility(View.GONE);
			holder.foodLv.setVisibility(View.VISIBLE);
			holder.defaultLv.setVisibility(View.GONE);

			holder.foodTitle.setText(sellerInfoBean.getTitle());
			holder.foodDistance.setText(sellerInfoBean.getDistance());
			holder.foodStar.setStar(Float.parseFloat(star_str));
			holder.foodPerPay.setText(mContext.getResources().getString(
					R.string.food_per_pay, sellerInfoBean.getAvg_price()));
			holder.foodStartPrice.setText(sellerInfoBean.getLow_price());
			holder.foodAddress.setText(sellerInfoBean.getAddress());
		} else if (businessClassStr.equals("特产") || businessClassStr.equals("香铺")) {
			if (TextUtils.equals(sellerInfoBean.getIs_top(), "1")) {
				holder.defaultTuijian.setVisibility(View.VISIBLE);
			} else {
				holder.defaultTuijian.setVisibility(View.GONE);
			}
			holder.hotelLv.setVisibility(View.GONE);
			holder.foodLv.setVisibility(View.GONE);
			holder.defaultLv.setVisibility(View.VISIBLE);

			holder.defaultTitle.setText(sellerInfoBean.getTitle());
			holder.defaultStar.setStar(Float.parseFloat(star_str));
			holder.defaultPrice.setText(sellerInfoBean.getLow_price());

			// 标签处理
			String[] tagLineName = sellerInfoBean.getTag().split(",");
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// One params object with a 10 pixel right margin is shared by every tag chip.
			params.setMargins(0, 0, 10, 0);
			if (tagLineName.length >= 1) {
				// Clearing keeps a recycled row from piling new chips onto old ones.
				holder.defaultTagLine.removeAllViews();
				holder.defaultTagLine.setVisibility(View.VISIBLE);
				for (int i = 1; i < tagLineName.length; i++) {
					TextView text = new TextView(mContext);
					text.setText(tagLineName[i]);
					text.setBackgroundResource(R.drawable.btn_shape_red);
					text.setPadding(0x0a, 5, 10, 5);
					text.setLayoutParams(params);
					text.setSingleLine();
					text.setEllipsize(TruncateAt.valueOf("END"));
					text.setTextColor(mContext.getResources().getColor(
							R.color.shuxian));
					holder.defaultTagLine.addView(text);
				}
			} else {
				holder.defaultTagLine.setVisibility(View.GONE);
			}
		} else {
			// 除酒店、美食、特产、和香铺外的商家
			holder.defaultLv.setVisibility(View.GONE);
			holder.hotelLv.setVisibility(View.GONE);
			holder.foodLv.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.line2.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the views of all three layouts together. Each bind fills only the group that its
	 * branch shows.
	 */
	private class MyHolder {
		private LinearLayout rootView;
		private LinearLayout itemProducts;
		private ImageView image;
		// 默认的
		private LinearLayout defaultLv;
		private TextView defaultTitle;
		private TextView defaultPrice;
		// 美食
		private LinearLayout foodLv;
		private TextView foodPerPay;
		private TextView foodTitle;
		private RatingBar foodStar;
		private TextView foodStartPrice;
		private TextView foodAddress;
		private TextView foodDistance;
		//酒店
		private LinearLayout hotelLv;
		private TextView hotelTitle;
		private RatingBar defaultStar;
		private TextView hotelScore;// 评分
		private TextView hotelComentCount;// 点评
		private TextView hotelPerPrice;// 人均消费
		private TextView hotelDistance;// 距离
		// 标签
		private LinearLayout defaultTagLine;
		// 分割线
		private View line;
		private View line2;
		// 推荐图标
		private ImageView defaultTuijian;
		private ImageView foodTuijian;
		private ImageView hotelTuijian;
	}
}
