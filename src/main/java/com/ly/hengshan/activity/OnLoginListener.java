package com.ly.hengshan.activity;

import com.ly.hengshan.bean.UserInfo;

import java.util.HashMap;

/**
 * Login and registration callbacks. What each boolean result means is up to the implementer.
 */
public interface OnLoginListener {
	/**
	 * 请求登录
	 * @param tokenType
	 * @param params
	 * @return
	 */
	public boolean onLogin(String tokenType,HashMap<String,Object> params) ;

	/**
	 * 创建账号
	 * @param userInfo
	 * @return
	 */
	public boolean onRegister(UserInfo userInfo);

}
