/*
 * Feeds a horizontal strip of rounded user avatars from a JSONArray, one item per element, and
 * loads each user_face address through xUtils BitmapUtils. setSelectIndex records one index, and
 * getView marks only that item's view as selected so its state can be styled. The strip must be
 * redrawn for a new index to show. getItem returns null, after logging, when the element is
 * missing or is not a JSON object.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.utils.MyImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class HorizontalListViewAdapter extends BaseAdapter {
	private static String TAG = "HorizontalListViewAdapter";
	private Context mContext;
	private JSONArray data;
	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	/**
	 * -1 leaves every item unselected.
	 */
	private int selectIndex = -1;
	private BitmapUtils bitmapUtils;
	public HorizontalListViewAdapter(Context context,JSONArray data,View.OnClickListener listener) {
		mContext = context;
		this.data = data;
		this.listener=listener;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader is made per adapter and reused for every avatar.
		bitmapUtils=new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject json = null;
		try {
			json = data.getJSONObject(position);
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
		return json;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
			holder.mImage = (MyImageView) convertView.findViewById(R.id.img_list_item);
			// The radius is set only when a view is first inflated and stays with that view
			// through reuse.
			holder.mImage.setRect_adius(360);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject json= null;
		try {
			json = data.getJSONObject(position);
			// A missing user_face throws and is logged, leaving the recycled image as it was.
			bitmapUtils.display(holder.mImage, ""+json.getString("user_face"));
			Log.e("json----=",json.toString());
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
		// Selection is reapplied on every bind because recycled views keep their selected state.
		if(position == selectIndex){
			convertView.setSelected(true);
		}else{
			convertView.setSelected(false);
		}
		
		
		return convertView;
	}

	public void setSelectIndex(int i){
		selectIndex = i;
	}

	private static class ViewHolder {
		private MyImageView mImage;
	}
}
