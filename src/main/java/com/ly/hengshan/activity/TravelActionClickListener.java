package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions under a note in TravelDetailActivity, told apart by the tapped view: follow the
 * author (id = the author's user id), like or unlike, share, report, and the likers' list (id =
 * the note's id, with the like count).
 */
class TravelActionClickListener implements View.OnClickListener {
	private final TravelDetailActivity host;
	private final String id;
	private final int goodCount;

	TravelActionClickListener(TravelDetailActivity host, String id) {
		this(host, id, 0);
	}

	TravelActionClickListener(TravelDetailActivity host, String id, int goodCount) {
		this.host = host;
		this.id = id;
		this.goodCount = goodCount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_addFocus:
			if (!host.app.isLogin) {
				intent.setClass(host, UserLoginActivity.class);
				host.startActivityForResult(intent, RequestCodes.LOGIN_REQUEST);
				return;
			}
			Map params = new HashMap();
			params.put("attention_id", id);
			params.put("userid", host.app.userId);
			ApiClient.request(host.extraHandler, "user/attention", params, host);
			break;
		case R.id.zan:
			if (host.app.isLogin) {
				host.toggleGood(id);
			} else {
				intent.setClass(host, UserLoginActivity.class);
				host.startActivityForResult(intent, RequestCodes.REQUEST_LOGIN_GOOD);
			}
			break;
		case R.id.tv_share_d:
			ShareUtil.share(host);
			break;
		case R.id.tv_jubao:
			intent.setClass(host, ReportActivity.class);
			intent.putExtra("travelId", id);
			host.startActivity(intent);
			break;
		case R.id.tv_cnt:
			intent.setClass(host, PraiseListActivity.class);
			intent.putExtra("travelid", id);
			intent.putExtra("praiseCount", goodCount);
			host.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
