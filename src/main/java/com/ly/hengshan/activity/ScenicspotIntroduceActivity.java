package com.ly.hengshan.activity;

import android.os.Bundle;

import com.ly.hengshan.bean.ScenicMerchantsInfoBean;

/**
 * Introduction of the scenic spot a ticket seller stands for (opened from
 * AttractionsTicketsDetailActivity with its ScenicMerchantsInfoBean as "bean"): the scenic spot
 * introduction screen, IntroduceVPointActivity, on that spot's park id.
 */
public class ScenicspotIntroduceActivity extends IntroduceVPointActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ScenicMerchantsInfoBean bean = getIntent().getParcelableExtra("bean");
		if (bean != null) {
			getIntent().putExtra("id", bean.getPark_id());
		}
		super.onCreate(savedInstanceState);
	}
}
