/*
 * Builds guide rows for a list from a fastjson array. Each element is an object with a guide_tag
 * array, a star rating, a pic_head image address and a nickname. getView inflates guide_item only
 * when no recycled row is given and caches its child views in a ViewHolder. It rebuilds the tag
 * chips on every call.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.view.RatingBar;

/**
 * 预约导游
 */
public class AppointGuideAdapter extends BaseAdapter{
	private static String TAG = "AppointGuideAdapter";
	private Context mContext;
	private JSONArray ServiceData;
	private int size;

	public AppointGuideAdapter(Context context, JSONArray serviceData) {
		this.mContext = context;
		this.ServiceData = serviceData;
		// The count is fixed here, so items added to or removed from the array later are not
		// reflected by getCount.
		this.size = serviceData.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Row data cannot be fetched through the adapter; callers must read the array they passed
		// in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject jsonObject = ServiceData.getJSONObject(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.guide_item, null);
			holder = new ViewHolder();
			holder.star = (RatingBar) convertView.findViewById(R.id.star);
			holder.guide_name = (TextView) convertView.findViewById(R.id.guide_name);
			holder.star = (RatingBar) convertView.findViewById(R.id.star);
			holder.star_degree = (TextView) convertView.findViewById(R.id.star_degree);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.tag_line);
			holder.headImg = (SimpleDraweeView) convertView.findViewById(R.id.personal_center_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONArray tag = jsonObject.getJSONArray("guide_tag");
		// One params object is shared by every chip in the row, giving each a 10-pixel right
		// margin as spacing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 10, 0);
		// a recycled row still holds the tags of its previous item
		holder.layout.removeAllViews();
		// Each item must have a guide_tag array, or tag is null and size() throws; an empty array
		// leaves the row without chips.
		for (int i = 0; i < tag.size(); i++) {
			TextView textview = new TextView(mContext);
			textview.setText(tag.getString(i));
			textview.setBackgroundResource(R.drawable.btn_shape_red);
			textview.setPadding(10, 5, 10, 5);
			textview.setLayoutParams(params);
			textview.setSingleLine(true);
			// valueOf("END") resolves to TruncateAt.END, so long tag text is cut with an ellipsis
			// at the end.
			textview.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			textview.setTextColor(mContext.getResources().getColor(R.color.hs_red_color));
			holder.layout.addView(textview);
		}

		// star is parsed as a float for the rating bar, so "4.5" becomes 4.5f; a non-numeric value
		// throws NumberFormatException. The raw text is shown beside it.
		holder.star.setStar(Float.parseFloat(jsonObject.get("star").toString()));
		// pic_head must be present, since toString is called on it before being parsed as the
		// image URI.
		holder.headImg.setImageURI(Uri.parse(""+jsonObject.get("pic_head").toString()));
		holder.guide_name.setText(jsonObject.get("nickname").toString());
		holder.star_degree.setText(jsonObject.get("star").toString());
		return convertView;
	}

	/**
	 * Holds the looked-up child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private RatingBar star;
		private TextView guide_name;
		private TextView star_degree;
		private LinearLayout layout;
		private SimpleDraweeView headImg;
	}
}
