package com.ly.hengshan.activity.basic.wdp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lidroid.xutils.BitmapUtils;

/**
 * One page of a picture banner: the picture at the page's URL, filling the page.
 */
public class NetworkImageHolderView implements Holder<String> {

	private ImageView mImageView;
	private BitmapUtils mBitmapUtils;

	@Override
	public View createView(Context context) {
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mBitmapUtils = new BitmapUtils(context);
		return mImageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		mBitmapUtils.display(mImageView, data);
	}
}
