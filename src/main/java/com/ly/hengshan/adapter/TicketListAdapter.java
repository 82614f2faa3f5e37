/*
 * Binds TicketBean items from the inherited mData list into ticket rows. Each row's views are
 * cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById. Pictures load
 * through a single BitmapUtils built from the activity. A tap starts SpecialtyInfoActivity with
 * the ticket's id, the type label and proTag 2.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.TicketBean;

/**
 * The rows of the ticket list (TicketListFragment): one TicketBean per row with picture, title,
 * price, old price and sales. Tapping a row opens the ticket on the product screen, where it is
 * bought (id, type, proTag 2, as the home screen's ticket row does).
 */
public class TicketListAdapter extends BaseListViewAdapter {

	private Activity mActivity;
	private BitmapUtils mBitmapUtils;
	/** The ticket seller the rows belong to. */
	private String mSellerId;

	public TicketListAdapter(Activity activity, String sellerId) {
		super();
		mActivity = activity;
		mSellerId = sellerId;
		mBitmapUtils = new BitmapUtils(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every item added to mData to be a TicketBean.
		final TicketBean ticketBean = (TicketBean) mData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_ticket_list, parent, false);
			holder.albumThumb = (ImageView) convertView.findViewById(R.id.album_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			holder.account = (TextView) convertView.findViewById(R.id.account);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with an empty string passes the text "null" rather than a null reference
		// when the thumbnail is missing.
		mBitmapUtils.display(holder.albumThumb, "" + ticketBean.getAlbum_thumb());
		holder.title.setText(ticketBean.getTitle());
		holder.price.setText("￥" + ticketBean.getPrice());
		holder.oldPrice.setText("￥" + ticketBean.getOld_price());
		// The strike-through flag is OR-ed into the existing paint flags so the others are kept.
		holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Sales label followed by the total sold count.
		holder.account.setText("销量:" + ticketBean.getTotal_sale_num());
		// A fresh listener per bind captures this row's bean, so a recycled view never opens the
		// ticket it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, SpecialtyInfoActivity.class);
				intent.putExtra("id", ticketBean.getId());
				intent.putExtra("type", "门票");
				// The extra keys are plain strings and must match what SpecialtyInfoActivity
				// reads.
				intent.putExtra("proTag", 2);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Static, so the cached views hold no reference to the adapter instance.
	 */
	private static class ViewHolder {
		ImageView albumThumb;
		TextView title;
		TextView price;
		TextView oldPrice;
		TextView account;
	}
}
