/*
 * Shows image files, given by path, as a grid of square thumbnails a third of the width wide. Each
 * file is decoded at reduced resolution when its cell is bound.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of the album's images (ShowImageListActivity): one square thumbnail per file path.
 */
public class AlbumChildAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private GridView mGridView;

    public AlbumChildAdapter(Context context, List<String> list, GridView gridView) {
        mContext = context;
        mList = list;
        mGridView = gridView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Before layout the grid's width is 0, so the screen width is used instead; a width of
            // 1080 pixels gives 360-pixel cells.
            int size = mGridView.getWidth() > 0 ? mGridView.getWidth() / 3
                    : mContext.getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Each bind decodes the file again. Only new cells get a size and scale type; recycled
        // ones keep theirs.
        imageView.setImageBitmap(decodeThumbnail(mList.get(position), 200));
        return imageView;
    }

    /** Decodes the file scaled down so that its longer side is about maxSide pixels. */
    private static Bitmap decodeThumbnail(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample is doubled while halving once more still leaves the longer side at least
        // maxSide. For 3000 pixels and 200: 1500, then 750, then 375 pass and 187 fails, so the
        // sample is 8 and the result is about 375 pixels. An unreadable file reports -1, which
        // keeps the sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
