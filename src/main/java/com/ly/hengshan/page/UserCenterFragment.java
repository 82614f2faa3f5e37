/*
 * Shows the user-center page: a header with the user's name and avatar, plus entries for bookings,
 * messages, sharing, settings and feedback. The root view is inflated once and reused by every
 * later onCreateView. The fragment registers itself with RefreshUtils so that refresh() can redraw
 * the header. initLoginData rebuilds the header from mApp.isLogin and the user JSON kept in
 * preferences. It runs at first inflation, on refresh(), and when an activity started with
 * StaticCode.SIGNIN_CODE returns StaticCode.SIGNIN_SUCCESS.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CouponActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.NoDataMasterBookingActivity;
import com.ly.hengshan.activity.SettingActivity;
import com.ly.hengshan.activity.UserInfoActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心界面
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener ,ICallBack.ILoginSuccessCallBack{
	
	/**
	 * 总的数据值
	 */
	private LoaderApp mApp;
	/**
	 * Inflated once and kept for the fragment's whole life; each later onCreateView returns this
	 * same view.
	 */
	private View mRootView;
	private SimpleDraweeView mUserIcon;
	private TextView mUserName;
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView runs, so initLoginData and onClick can read isLogin and the
		// stored user from it.
		mApp = (LoaderApp)this.getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Setup, the refresh registration and the first header fill run only on the first call; a
		// recreated view hierarchy gets back the same, already filled view.
		if(null == mRootView) {
			mRootView = inflater.inflate(R.layout.fragment_user_center,container,false);
			RefreshUtils.setICallBack(this);
			initView(mRootView);
			initLoginData();
		}
		// A reused view can still be attached to the container from the previous call, and adding
		// a view that has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	private void initView(View view) {
		view.findViewById(R.id.my_booking).setOnClickListener(this);
		view.findViewById(R.id.recommend_friends).setOnClickListener(this);
		view.findViewById(R.id.setting).setOnClickListener(this);
		view.findViewById(R.id.feedback).setOnClickListener(this);
		view.findViewById(R.id.my_message).setOnClickListener(this);
		// The coupon and all-orders entries are hidden, so their onClick cases run only if those
		// views are made visible again.
		view.findViewById(R.id.my_coupon).setVisibility(View.GONE);
		view.findViewById(R.id.query_all_order).setVisibility(View.GONE);

		mUserName = (TextView) view.findViewById(R.id.user_title);
		mUserName.setOnClickListener(this);
		mUserIcon = (SimpleDraweeView) view.findViewById(R.id.user_center_image);
		mUserIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.user_center_image:
		case R.id.user_title:
			//判断是否已经登录
			if(mApp.isLogin){
				Intent intent=new Intent(getActivity(),UserInfoActivity.class);
				startActivityForResult(intent,StaticCode.SIGNIN_CODE);
			}else{
				Intent intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, StaticCode.SIGNIN_CODE);
			}
			break;
		// Bookings open without a login check, unlike the message, coupon, order and feedback
		// entries.
		case R.id.my_booking:
			Intent intent=new Intent(getActivity(), NoDataMasterBookingActivity.class);
			startActivity(intent);
			break;
		case R.id.query_all_order:
			if(mApp.isLogin) {
				Intent intent1=new Intent(getActivity(),NoDataMasterBookingActivity.class);
				startActivity(intent1);
		
			}else{
				Intent myintent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(myintent, StaticCode.SIGNIN_CODE);
			}
			
			break;
		case R.id.my_coupon:
			if(mApp.isLogin){
				Intent intent2=new Intent(getActivity(), CouponActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt(StaticCode.START_COUNPON_TAG, StaticCode.START_ALL_COUPON);
				intent2.putExtra("search_coupon_key", bundle);
				startActivity(intent2);
			}else{
				UIHelper.showLoginActivity(getActivity());	
			}
			
			break;
		case R.id.my_message:
			if(mApp.isLogin){
				Intent intent3=new Intent(getActivity(), MsgActivity.class);
				startActivity(intent3);
			}else{
				Intent myintent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(myintent, StaticCode.SIGNIN_CODE);
			}
			break;
		case R.id.recommend_friends:	
			// The share payload is a map with a title, a promotional text and an empty filePath,
			// handed to ShareUtil as is.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "乐游南岳APP");
			map.put("content", "听导览、买门票、找美食、订酒店……吃喝玩乐购尽在乐游南岳");
			map.put("filePath", "");
			ShareUtil.shareApp(getActivity(), map);
			break;
		case R.id.setting:
			// Settings is also started with the sign-in request code, so a SIGNIN_SUCCESS result
			// from it reloads the header too.
			Intent intent4=new Intent(getActivity(),SettingActivity.class);
			startActivityForResult(intent4,StaticCode.SIGNIN_CODE);
			break;
		case R.id.feedback:
			if(mApp.isLogin) {
				UIHelper.showFeedback(getActivity());
			}
			else {
				UIHelper.showLoginActivity(getActivity());
			}	
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only for the sign-in request code together with the success result; any
		// other result leaves the header unchanged.
		if(requestCode==StaticCode.SIGNIN_CODE&&resultCode==StaticCode.SIGNIN_SUCCESS){
			initLoginData();
		}
	}
	
	/**
	 * 加载登录注册处理数据
	 */
	private void initLoginData() {
		// When logged in, the user JSON from preferences is parsed with fastjson into
		// UserInfoBean, which supplies the nickname and the avatar address.
		if(mApp.isLogin){
			String Strjson = mApp.getUserFromPref();
			UserInfoBean userInfoBean= JSONObject.parseObject(Strjson,UserInfoBean.class);
			mUserName.setText(userInfoBean.getNickname());
			// Appending an empty string makes the argument a String even when the album value is
			// null, so Uri.parse always receives text.
			mUserIcon.setImageURI(Uri.parse(userInfoBean.getUser_album()+""));
		} else{
			mUserName.setText(getString(R.string.no_login_show));
			// When logged out, the avatar gets a circular, fit-centre hierarchy and the bundled
			// default icon; the logged-in branch keeps whatever hierarchy the view already has.
			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
			GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setRoundingParams(RoundingParams.asCircle()).build();
			mUserIcon.setHierarchy(hierarchy);
			mUserIcon.setImageResource(R.drawable.user_icon);
		}
	}

	@Override
	public void refresh(){
		initLoginData();
	}

}
