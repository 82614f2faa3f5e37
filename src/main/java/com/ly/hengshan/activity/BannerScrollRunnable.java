package com.ly.hengshan.activity;

/**
 * The top banner's timer: moves it on one page, back to the first after the last.
 */
class BannerScrollRunnable implements Runnable {
	private final HomeActivity host;

	BannerScrollRunnable(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.slideCount == 0) {
			return;
		}
		host.currentItem = (host.currentItem + 1) % host.slideCount;
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				host.advertPager.setCurrentItem(host.currentItem);
			}
		});
	}
}
