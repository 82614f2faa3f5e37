package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.page.basic.BasicFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * Travel notes in a feed (FindPage, GuanzhuPage, NewFindPage, FindMeActivity): the first photo,
 * the author, the text, and when, with the comment and like counts.
 */
public class TravelAdapter extends BaseGridAdapter {
	private BitmapUtils bitmapUtils;

	public TravelAdapter(BasicFragment fragment, List data, View.OnClickListener listener) {
		super(fragment, data, listener);
	}

	public TravelAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	/** Image paths come relative to the upload host. */
	static String imageUrl(String path) {
		return path.startsWith("http") ? path : "http://upload.example/" + path;
	}

	/** The first of a note's photos ("images_", a comma list), or its thumbnail. */
	static String firstImage(JSONObject note) {
		String images = note.optString("images_");
		return images.length() > 0 ? images.split(",")[0] : note.optString("album_thumb");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_oldcomm_row, parent, false);
		}
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		JSONObject note = data.get(position);
		bitmapUtils.display(convertView.findViewById(R.id.oc_image), imageUrl(firstImage(note)));
		((TextView) convertView.findViewById(R.id.oc_title)).setText(note.optString("nickname"));
		((TextView) convertView.findViewById(R.id.oc_text)).setText(note.optString("content"));
		((TextView) convertView.findViewById(R.id.oc_time)).setText(note.optString("insert_time") + "  "
				+ note.optInt("comment_count") + "评论  " + note.optInt("good") + "赞");
		return convertView;
	}
}
