/*
 * Renders each saved address as a list row showing name, phone and address, and highlights the row
 * whose def flag is "1" with a red background and white text. Each row's edit area opens
 * AddressInfoActivity, passing that row's bean and an addressTag of 2.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.AddressInfoActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.AddressInfoBean;

public class AddressAdapter extends BaseListViewAdapter {
	
	private static String TAG = "AddressAdapter";
	private Context mContext;
	
	public AddressAdapter(Context context) {
		mContext = context; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are read from the inherited mData list, and the cast requires every item there to
		// be an AddressInfoBean.
		final AddressInfoBean addressInfoBean = (AddressInfoBean) mData.get(position);
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated and are cached in the view's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_address, parent, false);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_address);
			holder.layoutEdit = (RelativeLayout) convertView.findViewById(R.id.layoutEdit);
			holder.image = (ImageView) convertView.findViewById(R.id.icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.orderName);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.orderMobile);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.orderAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(addressInfoBean.getNickname());
		holder.tvPhone.setText(addressInfoBean.getPhone());
		holder.tvAddress.setText(addressInfoBean.getAddress_txt());
		// Both branches set the background and all three text colors, because a recycled row may
		// still carry the highlight of an earlier default address. TextUtils.equals treats a null
		// flag as not default.
		if (TextUtils.equals(addressInfoBean.getDef(), "1")) {
			holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.hs_red_color));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black6));
			holder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.black6));
			holder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.black6));
		}
		// A new listener is attached on every bind so it captures this position's bean rather than
		// the bean the recycled view showed before.
		holder.layoutEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, AddressInfoActivity.class);
				intent.putExtra("addressTag", 2);//编辑修改
				intent.putExtra(AddressInfoBean.ADDRESS_INFO_BEAN, addressInfoBean);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row view's tag.
	 */
	private class ViewHolder {
		private RelativeLayout layout;
		private RelativeLayout layoutEdit;
		private ImageView image;
		private TextView tvName;
		private TextView tvPhone;
		private TextView tvAddress;
	}
	
}
