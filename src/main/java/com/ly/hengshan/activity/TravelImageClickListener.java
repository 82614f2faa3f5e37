package com.ly.hengshan.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

/**
 * A photo of the note in TravelDetailActivity: shows it alone, at full width, until dismissed.
 */
class TravelImageClickListener implements View.OnClickListener {
	private final TravelDetailActivity host;
	private final int index;

	TravelImageClickListener(TravelDetailActivity host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		ImageView image = new ImageView(host);
		image.setAdjustViewBounds(true);
		host.bitmapUtils.display(image, "http://upload.example/" + host.images[index]);
		new AlertDialog.Builder(host).setView(image).setPositiveButton("关闭", null).show();
	}
}
