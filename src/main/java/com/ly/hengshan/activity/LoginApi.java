package com.ly.hengshan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ly.hengshan.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Third-party sign-in (QQ, WeChat, Weibo) through ShareSDK: asks the platform for the user and
 * hands the user's data to the OnLoginListener on the main thread. A refused or cancelled sign-in
 * only shows a toast.
 */
public class LoginApi {

	private String platform;
	private OnLoginListener loginListener;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void login(final Context context) {
		final Handler handler = new Handler(Looper.getMainLooper());
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loginListener != null) {
							loginListener.onLogin(platform, res);
						}
					}
				});
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				toast(handler, context, R.string.third_login_error);
			}

			@Override
			public void onCancel(Platform plat, int action) {
				toast(handler, context, R.string.third_login_cancel);
			}
		});
		plat.showUser(null);
	}

	private void toast(Handler handler, final Context context, final int text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
