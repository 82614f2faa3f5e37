/*
 * Reads the tapped cell's "text" label. 全部 opens MoreGridActivity with the host's map tag, this
 * listener's type, and the host's questionnaire URL and animal knowledge; any other label goes to
 * open. open is static and gets everything it needs as arguments, so it works without a listener
 * instance and returns false for a label that has no screen.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.business.TicketActivity;
import com.ly.hengshan.utils.AppUtils;

import java.util.Map;

/**
 * The park home's menu tapped: each label opens the park's screen of that name (the park is the
 * app's "parkid"); "全部" opens the full grid (MoreGridActivity, gridTag = the menu type, so
 * type 1 adds 科普).
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private final HomeActivity host;
	/**
	 * Menu type, passed on as gridTag.
	 */
	private final int type;

	MenuItemClickListener(HomeActivity host, int type) {
		this.host = host;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each item must be a Map holding a non-null "text" value.
		String label = ((Map) parent.getItemAtPosition(position)).get("text").toString();
		if (label.equals("全部")) {
			Intent intent = new Intent(host, MoreGridActivity.class);
			intent.putExtra("maptag", host.mapTag);
			intent.putExtra("gridTag", type);
			intent.putExtra("questionnaire_url", host.questionnaireUrl);
			intent.putExtra("animal_knowledge", host.animalKnowledge);
			host.startActivity(intent);
		} else {
			open(host, label, host.questionnaireUrl, host.animalKnowledge);
		}
	}

	/** Opens the screen a menu label names; false for a label with no screen. */
	static boolean open(Activity activity, String label, String questionnaireUrl, String animalKnowledge) {
		// The current park id as a string, read once and reused by the labels that need it.
		String parkId = String.valueOf(AppUtils.getValue("parkid"));
		Intent intent = new Intent();
		if (label.equals("介绍")) {
			intent.setClass(activity, IntroduceVPointActivity.class);
			intent.putExtra("id", parkId);
		} else if (label.equals("导览")) {
			intent.setClass(activity, LocationMapNewActivity.class);
		} else if (label.equals("景点")) {
			intent.setClass(activity, ViewSpotActivity.class);
		} else if (label.equals("同游")) {
			intent.setClass(activity, LocalShareListActivity.class);
		} else if (label.equals("门票")) {
			intent.setClass(activity, TicketActivity.class);
		} else if (label.equals("特产")) {
			intent.setClass(activity, SpecialtyListActivity.class);
		} else if (label.equals("科普")) {
			// 科普 starts its screen through KepuGridActivity.start, so it returns here without
			// using the Intent below.
			KepuGridActivity.start(activity, parkId, animalKnowledge);
			return true;
		} else if (label.equals("周边")) {
			intent.setClass(activity, AmbitusActivity.class);
		} else if (label.equals("大赛")) {
			intent.setClass(activity, DasaiListActivity.class);
			// DasaiListActivity takes the park id as an int, so parkid has to be numeric for this
			// label.
			intent.putExtra("parkid", Integer.parseInt(parkId));
		} else if (label.equals("投诉建议")) {
			intent.setClass(activity, TouSuActivity.class);
		} else if (label.equals("问卷") && questionnaireUrl != null) {
			intent.setClass(activity, HuoDongActivity.class);
			intent.putExtra("url", questionnaireUrl);
			intent.putExtra("huodong", label);
		} else {
			// Unknown labels start nothing and report false.
			return false;
		}
		activity.startActivity(intent);
		return true;
	}
}
