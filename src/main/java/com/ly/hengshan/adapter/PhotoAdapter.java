/*
 * Shows a grid of square thumbnails decoded from the file paths in the list, followed by one extra
 * cell holding the platform's add icon. Every cell is a plain ImageView sized to the same side
 * length.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * The photos of a note being written (WriteTravelActivity), from their file paths, and last an
 * "add" cell.
 */
public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List paths;
	private final int size;

	public PhotoAdapter(Context context, List paths, GridView grid, int size) {
		this.context = context;
		this.paths = paths;
		// A size of zero or less falls back to 90 dp in pixels, which is 180 at density 2.0.
		this.size = size > 0 ? size : (int) (90 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		// One cell more than the paths for the add button: 3 paths give 4 cells, and getItem
		// returns null for the last.
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that is not an ImageView is replaced by a new one.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (position < paths.size()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, a sixteenth of the pixels, to keep
			// thumbnails light in memory.
			options.inSampleSize = 4;
			image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position).toString(), options));
		} else {
			image.setImageResource(android.R.drawable.ic_input_add);
		}
		return image;
	}
}
