/*
 * Starts the app's screens from any caller holding a Context: each public method builds an
 * explicit Intent for one activity class, adds whatever extras that screen expects, and calls
 * startActivity on that same Context. Methods that open a page hosted inside CommonActivity go
 * through showCommonActivity, which passes the key of a CommonFragmentInfo constant so one host
 * activity can show different fragments. Nothing is returned and no state is kept here, apart from
 * the flag that showGuide resets on SwitchAppTool before opening the map.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.content.Intent;

import com.ly.hengshan.activity.CommonActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.activity.SearchActivity;
import com.ly.hengshan.activity.SonglujieActivity;
import com.ly.hengshan.activity.TouSuActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.wdp.TourismConsultingActivity;
import com.ly.hengshan.activity.basic.wdp.TransportationActivity;
import com.ly.hengshan.activity.basic.wdp.VisitActivity;
import com.ly.hengshan.bean.CommonFragmentInfo;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.business.TicketActivity;
import com.ly.hengshan.zxing.MipcaActivityCapture;

public class UIHelper {
	
	/**
	 * Opens TourismConsultingActivity with no extras.
	 */
	public static void showFeedback(Context context) {
		Intent intent = new Intent(context, TourismConsultingActivity.class);
		context.startActivity(intent);
	}
	
	public static void showMyBookingPage(Context context) {
		showCommonActivity(context, CommonFragmentInfo.MY_BOOKING);
	}
	
	public static void showMyMessagePage(Context context) {
		showCommonActivity(context, CommonFragmentInfo.MY_MESSAGE);
	}

	
	public static void showGuideListPage(final Context context) {
		showCommonActivity(context, CommonFragmentInfo.GUIDE_List);
	}
	
	/**
	 * The second argument is forwarded unchanged under the extra key "itemTag", so that key string
	 * must match the one read on the receiving side.
	 */
	public static void showMyOrderActivity(Context mCnt, int buysta_ing) {
		Intent intent = new Intent(mCnt, OrderMainActivity.class);
		intent.putExtra("itemTag", buysta_ing);
		mCnt.startActivity(intent);
	}
	
	public static void showParkPlace(final Context context) {
		showCommonActivity(context, CommonFragmentInfo.PARK_PLACE);
	}
	
	public static void showGuideList(final Context context) {
		showCommonActivity(context, CommonFragmentInfo.GUIDE_DETAIL);
	}

	/**
	 * Shared path for the fragment-hosting screens: only the CommonFragmentInfo key travels in the
	 * Intent, not the constant itself, so the receiving side must read it under the same extra
	 * name "bundle_key_fragment".
	 */
	private static void showCommonActivity(final Context context,
			final CommonFragmentInfo commonFragmentInfo) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("bundle_key_fragment", commonFragmentInfo.getmKey());
		context.startActivity(intent);
	}

	public static void showTicketActivity(Context mCnt) {
		Intent intent = new Intent(mCnt, TicketActivity.class);
		mCnt.startActivity(intent);
	}

	/**
	 * 开启地图
	 */
	public static void showGuide(Context context) {
		Intent intent = new Intent();
		// The park id is put as a String, so the map screen must read it with getStringExtra
		// rather than getIntExtra.
		intent.putExtra("parkId", "202");
		// Resets a shared static flag in SwitchAppTool before the map opens, so the map starts
		// with that flag false whatever an earlier screen set.
		SwitchAppTool.setMessageIsSaoma(false);
		intent.setClass(context,
				LocationMapNewActivity.class);

		context.startActivity(intent);
	}
	
	public static void showScanActivity(Context mCnt){
		 Intent intent = new Intent(mCnt, MipcaActivityCapture.class);
		 // With FLAG_ACTIVITY_CLEAR_TOP, if a scanner instance is already in the task, the
		 // activities above it are finished instead of a second scanner being stacked on top.
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 mCnt.startActivity(intent);
	}
	
	/**
	 * Opens the same TicketActivity as showTicketActivity, with no extras.
	 */
	public static void showParkActivity(Context mCnt){
		 Intent intent = new Intent(mCnt, TicketActivity.class);
		 mCnt.startActivity(intent);
	}

	/**
	 * Both extras are Strings: the given URL under "url" and a fixed label under "huodong".
	 */
	public static void showQuestion(Context mCnt, String surl) {
		Intent intent = new Intent(mCnt, HuoDongActivity.class);
		intent.putExtra("url", surl);
		intent.putExtra("huodong", "问卷调查");
		mCnt.startActivity(intent);
	}

	public static void showLoginActivity(Context mCnt) {
		Intent intent = new Intent(mCnt, UserLoginActivity.class);
		mCnt.startActivity(intent);
	}
	
	public static void showTransportation(Context mCnt){
		Intent intent = new Intent(mCnt,TransportationActivity.class);
		mCnt.startActivity(intent);
	}
	
	public static void showTousuActivity(Context mCnt){
		Intent intent = new Intent(mCnt,TouSuActivity.class);
		mCnt.startActivity(intent);
	}
	
	public static void showVisitActivity(Context mCnt){
		Intent intent = new Intent(mCnt,VisitActivity.class);
		mCnt.startActivity(intent);
	}
	
	public static void showScenicSpotPage(Context mCnt){
		  showCommonActivity(mCnt, CommonFragmentInfo.SCENIC_SPOT_GRID);
	}
	
	public static void showSongLuJieActivity(Context mCnt){
		Intent intent = new Intent(mCnt,SonglujieActivity.class);
		mCnt.startActivity(intent);
	}
	
	/**
	 * Both search overloads set CLEAR_TOP, so an existing search screen in the task is returned to
	 * rather than stacked again; this one sends no "default_text" extra.
	 */
	public static void showSearchActivity(Context mCnx){
		Intent intent = new Intent(mCnx, SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mCnx.startActivity(intent);
	}
	
	/**
	 * scenicSpof is put as "default_text" even when null, in which case getStringExtra on the
	 * other side returns null.
	 */
	public static void showSearchActivity(Context mCnx,String scenicSpof){
		Intent intent = new Intent(mCnx,SearchActivity.class);
		intent.putExtra("default_text", scenicSpof);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mCnx.startActivity(intent);
	}
	
	/**
	 * Like the other CommonActivity pages, only the CommonFragmentInfo key differs.
	 */
	public static void showTouristRoutesPage(Context mCnx){
		showCommonActivity(mCnx, CommonFragmentInfo.TOURIST_ROUTES);
	}
	public static void showHuoDongPage(Context mCnx){
		showCommonActivity(mCnx, CommonFragmentInfo.HUODONG_LIST);
	}
	
}
