package com.ly.hengshan.activity;

/**
 * Sends WriteTravelActivity's note with its photos off the main thread.
 */
class UploadRunnable implements Runnable {
	private final WriteTravelActivity host;

	UploadRunnable(WriteTravelActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.handleUploadResult();
	}
}
