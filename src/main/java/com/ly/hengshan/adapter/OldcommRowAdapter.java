package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;

import java.util.List;

import org.json.JSONObject;

/**
 * A row of the earlier version's community lists (item_oldcomm_row): a picture, a title, a text
 * and a last line; each list says which of the row's fields go where.
 */
public abstract class OldcommRowAdapter extends BasicListViewAdapter {
	private final BitmapUtils bitmapUtils;

	public OldcommRowAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
		bitmapUtils = new BitmapUtils(context);
	}

	/** The row's picture, or null for none. */
	protected abstract String picture(JSONObject row);

	protected abstract String title(JSONObject row);

	protected abstract String text(JSONObject row);

	protected abstract String time(JSONObject row);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_oldcomm_row, parent, false);
		}
		JSONObject row = data.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.oc_image);
		String picture = picture(row);
		image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
		if (picture != null) {
			bitmapUtils.display(image, TravelAdapter.imageUrl(picture));
		}
		((TextView) convertView.findViewById(R.id.oc_title)).setText(title(row));
		((TextView) convertView.findViewById(R.id.oc_text)).setText(text(row));
		((TextView) convertView.findViewById(R.id.oc_time)).setText(time(row));
		return convertView;
	}
}
