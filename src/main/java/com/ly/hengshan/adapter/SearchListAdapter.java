/*
 * Renders search results in one of two layouts fixed at construction. Type 0 shows sellers with a
 * Fresco image, a name and a star rating. Type 1 shows products with a BitmapUtils thumbnail,
 * title, content and price. In both, highlight paints red every literal match in the title of the
 * keyword stored under key 0 of the SparseArray. Only seller rows respond to taps, opening the
 * seller's product list.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.view.RatingBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseListViewAdapter {
	private Context mContext;
	private BitmapUtils mBitmapUtil;
	/**
	 * Selects both the layout that is inflated and the class each entry of mData is cast to.
	 */
	private int mSearchType;
	private String mTitleType;
	private SparseArray<String> mKeyWord;

	public SearchListAdapter(Context context, SparseArray<String> keyword,
			int type, String titleType) {
		this.mContext = context;
		mBitmapUtil = new BitmapUtils(mContext);
		mSearchType = type;
		mTitleType = titleType;
		mKeyWord = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			// The type never changes after construction, so every recycled view already has the
			// layout this type needs.
			switch (mSearchType) {
			case 0:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.mall_list_item, parent, false);
				holder.hotelBg = (SimpleDraweeView) convertView
						.findViewById(R.id.hotel_bg);
				holder.hotelName = (TextView) convertView
						.findViewById(R.id.hotel_name);
				holder.star = (RatingBar) convertView
						.findViewById(R.id.im_star);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hotel_list_item_romms, parent, false);
				holder.album_thumb = (ImageView) convertView
						.findViewById(R.id.album_thumb);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(holder);
				break;

			default:
				break;
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (mSearchType) {
		case 0:
			final SellerInfoBean sellerInfoBean = (SellerInfoBean) mData
					.get(position);
			Uri imageUrl = Uri.parse(sellerInfoBean.getPic_album() + "");
			holder.hotelBg.setImageURI(imageUrl);
			String title = sellerInfoBean.getTitle();
			// The keyword must be present under key 0, because highlight cannot quote a null
			// target.
			SpannableString ss = highlight(title, mKeyWord.get(0));
			holder.hotelName.setText(ss);
			String starStr = sellerInfoBean.getStar();
			holder.star.setStar(Float.parseFloat(starStr));
			// The bean is tagged with the title type before it is handed to ProductListActivity.
			sellerInfoBean.setType(mTitleType);
			// Only the image, not the whole row, opens the seller's product list.
			holder.hotelBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ProductListActivity.class);
					intent.putExtra("SellerInfoBean", sellerInfoBean);
					mContext.startActivity(intent);
				}
			});
			break;
		case 1:
			final SellerProductBean sellerProductBean = (SellerProductBean) mData
					.get(position);
			mBitmapUtil.display(holder.album_thumb,
					sellerProductBean.getAlbum_thumb() + "");
			String titleProduct = sellerProductBean.getTitle();
			SpannableString titleProductStr = highlight(titleProduct,
					mKeyWord.get(0));
			holder.title.setText(titleProductStr);
			holder.content.setText(sellerProductBean.getContent());
			holder.price.setText(sellerProductBean.getPrice());
			break;
		default:
			break;
		}
		return convertView;
	}

	private class ViewHolder {
		private SimpleDraweeView hotelBg;
		private TextView hotelName;
		private RatingBar star;
		private ImageView album_thumb;
		private TextView title;
		private TextView content;
		private TextView price;
	}

	/**
	 * Returns the text with every match of target colored red, and regex characters in target are
	 * matched literally. For search "abcab" and target "ab", the spans cover 0 to 2 and 3 to 5.
	 */
	public static SpannableString highlight(String search, String target) {
		SpannableString spannable = new SpannableString(search);
		// 关键字按字面匹配
		Pattern p = Pattern.compile(Pattern.quote(target));
		Matcher m = p.matcher(search); // 获取matcher对象
		while (m.find()) {
			// A new span object is made for each match, because setting the same span again would
			// move it instead of adding a second one.
			CharacterStyle span = new ForegroundColorSpan(Color.RED);// 需要重复！
			spannable.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
