/*
 * Binds seller products to list rows. getView takes the SellerProductBean at a position from the
 * inherited mData list and reuses or inflates a row whose child views are cached in a ViewHolder.
 * It then fills in the thumbnail, title, content, price, struck-through old price and sales count.
 * Thumbnails load through one BitmapUtils built in the constructor.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerProductBean;

public class NewProductListAdapter extends BaseListViewAdapter {
	private Context mContext;
	private BitmapUtils mBitmapUtil;

	public NewProductListAdapter(Context context) {
		super();
		mContext = context;
		mBitmapUtil = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item in the inherited mData list must be a SellerProductBean, or this cast throws
		// ClassCastException.
		SellerProductBean sellerProductBean = (SellerProductBean) mData
				.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_hotel_list_item_romms, null);
			holder.album_thumb = (ImageView) convertView
					.findViewById(R.id.album_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.account = (TextView) convertView.findViewById(R.id.account);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			// The holder is kept on the row's tag, so a recycled convertView takes the else branch
			// and skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Prefixing "" makes the URL a String even when the getter returns null, which then
		// becomes the text "null".
		mBitmapUtil.display(holder.album_thumb, "" + sellerProductBean.getAlbum_thumb());
		holder.title.setText(sellerProductBean.getTitle());
		holder.content.setText(sellerProductBean.getContent());
		holder.price.setText("￥" + sellerProductBean.getPrice());
		holder.oldPrice.setText("￥" + sellerProductBean.getOld_price());
		holder.account.setText("销量:"+sellerProductBean.getSale_count());
		// OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the view's other paint flags
		// and strikes through the old price on every bind, recycled rows included.
		holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	private class ViewHolder {
		ImageView album_thumb;
		TextView title;
		TextView content;
		TextView price;
		TextView account;
		TextView oldPrice;
	}
}
