/*
 * Binds HuoDongBean items from the base adapter's mData list to item_morehuodong rows. Each row
 * shows a title, a description and a thumbnail that BitmapUtils loads from the bean's album thumb
 * address. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.HuoDongBean;

public class HuoDongListAdapter extends BaseListViewAdapter {

	private Context mContext;
	private BitmapUtils mBitmapUtils;

	public HuoDongListAdapter(Context context) {
		mContext = context;
		// The adapter builds one BitmapUtils from the context, so every row's image load goes
		// through that same instance.
		mBitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		try {
			// The cast assumes every element of mData is a HuoDongBean. A different type throws
			// ClassCastException, which the catch below only prints.
			HuoDongBean huoDongBean = (HuoDongBean) mData.get(position);

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_morehuodong, null);
				viewHolder.tv_titel = (TextView) convertView.findViewById(R.id.title1);
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.content1);
				viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.pic1);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.tv_titel.setText(huoDongBean.getTitle());
			viewHolder.tv_content.setText(huoDongBean.getDescription());
			mBitmapUtils.display(viewHolder.iv_pic, huoDongBean.getAlbum_thumb());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The tag is set after binding on every call, both for a freshly inflated view and again
		// for a recycled one.
		convertView.setTag(viewHolder);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_titel;
		private TextView tv_content;
		private ImageView iv_pic;
	}
}
