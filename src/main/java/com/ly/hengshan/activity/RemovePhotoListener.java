package com.ly.hengshan.activity;

import android.content.DialogInterface;

/**
 * "确定" of WriteTravelActivity's remove-photo dialog: takes the photo at the tapped position out
 * of the note.
 */
class RemovePhotoListener implements DialogInterface.OnClickListener {
	private final WriteTravelActivity host;
	private final int position;

	RemovePhotoListener(WriteTravelActivity host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.photoList.remove(position);
		host.photoAdapter.notifyDataSetInvalidated();
	}
}
