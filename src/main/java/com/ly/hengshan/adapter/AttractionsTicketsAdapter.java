/*
 * Lists scenic merchants from a list supplied to the constructor. Each row shows a thumbnail,
 * title, star rating, optional level badge, low price, distance and sales count, plus a line of
 * red tag chips built from the comma-separated park tags. Tapping a row opens
 * AttractionsTicketsDetailActivity with the bean and the title type bundled as extras.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AttractionsTicketsDetailActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.view.RatingBar;

import java.util.List;

public class AttractionsTicketsAdapter extends BaseListViewAdapter {
	private List<ScenicMerchantsInfoBean> data;
	/**
	 * Captured once in the constructor, so getCount keeps this value even if the list later grows
	 * or shrinks.
	 */
	private int size;
	private Context mContext;
	/**
	 * Passed unchanged to the detail screen as its "type" extra.
	 */
	private String mTitleType;
	private LoaderApp app;
	private BitmapUtils mBitmapUtils;

	public AttractionsTicketsAdapter(Context context, List<ScenicMerchantsInfoBean> data,
			String titleType) {
		this.data = data;
		mContext = context;
		size = data.size();
		mTitleType = titleType;
		mBitmapUtils = new BitmapUtils(context);
		app = (LoaderApp) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ScenicMerchantsInfoBean bean = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attractions_ticket, parent, false);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.distacne = (TextView) convertView.findViewById(R.id.distacne);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.tag_line);
			holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.total_sale_num = (TextView) convertView.findViewById(R.id.total_sale_num);
			holder.star = (RatingBar) convertView.findViewById(R.id.evaluation_star);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(bean.getTitle());
		// A single LayoutParams object with a 10px right margin is shared by every chip in this
		// row.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, 0, 10, 0);
		// String.split drops trailing empty strings, so the else branch runs only when the tag
		// string consists of commas alone. An empty string yields one empty element and takes the
		// first branch.
		String[] tag = bean.getPark_tag().split(",");
		if(tag.length>=1){
			// Chips from the row this view last showed must be cleared, or they would pile up on
			// recycling.
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.VISIBLE);
			// Indexing starts at 1, so the first entry is never drawn: for "a,b,c", chips are
			// added for b and c only.
			for(int i=1;i<tag.length;i++){
				TextView text = new TextView(mContext);
				text.setText(tag[i]);
				text.setBackgroundResource(R.drawable.btn_shape_red);
				text.setPadding(10, 5, 10, 5);
				text.setLayoutParams(lParams);
				text.setSingleLine(true);
				text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				text.setTextColor(mContext.getResources().getColor(R.color.shuxian));
				holder.layout.addView(text);
			}
		}else{
			holder.layout.setVisibility(View.GONE);
		}
		String starStr = bean.getStar();
		// The star value must parse as a float, or Float.parseFloat throws NumberFormatException.
		holder.star.setStar(Float.parseFloat(starStr));
		// For a level of "5", the badge reads "5A景区".
		if(bean.getLevel().isEmpty()){
			holder.level.setVisibility(View.GONE);
		}else{
			// a recycled row may have hidden the level before
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setText(bean.getLevel()+"A景区");
		}
		
		holder.price.setText(bean.getLow_price());
		holder.distacne.setText(bean.getDistance());
		holder.total_sale_num.setText("销量:"+bean.getSale_total_count());
		mBitmapUtils.display(holder.image, bean.getAlbum_thumb());
		// The bean goes into the bundle as a Parcelable, so the detail screen receives its own
		// copy.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext,AttractionsTicketsDetailActivity.class);
				bundle.putParcelable("bean", bean);
				bundle.putString("type", mTitleType);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		private LinearLayout item_layout;
		private ImageView image;
		private TextView title;
		private TextView total_sale_num;
		private RatingBar star;
		private TextView price;
		private LinearLayout layout;
		private TextView distacne;
		private TextView level;
	}
}
