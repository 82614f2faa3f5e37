package com.ly.hengshan.activity;

import java.util.TimerTask;

/**
 * The notice ticker's timer: asks the main thread for the next notice.
 */
class AutoScrollTimerTask extends TimerTask {
	private final HomeActivity host;

	AutoScrollTimerTask(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.noticeHandler.sendEmptyMessage(0);
	}
}
