package com.ly.hengshan.activity;

import java.util.TimerTask;

/**
 * Two seconds after the first back press of the multi-park home: the next press no longer exits.
 */
class ExitResetTask extends TimerTask {
	private final HomeMainActivity host;

	ExitResetTask(HomeMainActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		HomeMainActivity.exitPending = false;
	}
}
