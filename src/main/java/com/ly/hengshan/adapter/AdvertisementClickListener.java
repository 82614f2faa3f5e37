package com.ly.hengshan.adapter;

/** Told which advertisement page was tapped. */
public interface AdvertisementClickListener {
	void onAdvertisementClick(int position);
}
