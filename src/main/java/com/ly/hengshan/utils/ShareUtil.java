/*
 * Sharing always ends in shareTo: share either asks the user for a target through a dialog or,
 * without an activity, goes straight to WeChat friends, then shareTo copies the map's values into
 * ShareSDK's ShareParams, picks the platform by name and starts the share. The outcome comes back
 * later through the platform listener, which turns success, error or cancel into a toast.
 */
package com.ly.hengshan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares a title, text, link and image through ShareSDK. The params map holds "title",
 * "content", "filePath" (a local image), "activitylogo" (an image URL) and SHARE_LINK_URL.
 * share offers WeChat friends, WeChat moments and SMS; the outcome is shown as a toast.
 */
public class ShareUtil {

	public static final String SHARE_LINK_URL = "shareLinkUrl";

	private static final String[] TARGETS = { "微信好友", "微信朋友圈", "短信" };

	public static void share(Context context) {
		// With an empty map every field that shareTo sets becomes "".
		share(context, new HashMap<String, Object>());
	}

	/**
	 * From an activity the user picks the target; from any other context (no window for a
	 * dialog) it goes to WeChat friends.
	 */
	public static void share(final Context context, final Map params) {
		if (!(context instanceof Activity)) {
			shareWechat(context, params);
			return;
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(TARGETS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into TARGETS, so the order of that array decides the
						// branch: 0 is WeChat friends, 1 is moments, and any other index (2, SMS)
						// goes to the last branch.
						if (which == 0) {
							shareWechat(context, params);
						} else if (which == 1) {
							shareWechatMoments(context, params);
						} else {
							shareShortMessage(context, params);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Same as share: a dialog from an activity, WeChat friends otherwise.
	 */
	public static void shareApp(Context context, Map params) {
		share(context, params);
	}

	public static void shareWechat(Context context, Map params) {
		shareTo(context, Wechat.NAME, params);
	}

	public static void shareWechatMoments(Context context, Map params) {
		shareTo(context, "WechatMoments", params);
	}

	public static void shareShortMessage(Context context, Map params) {
		shareTo(context, "ShortMessage", params);
	}

	private static void shareTo(final Context context, String platformName, Map params) {
		// The SDK is initialised on every call, before getPlatform asks it for a platform.
		ShareSDK.initSDK(context);
		Platform.ShareParams sp = new Platform.ShareParams();
		// text() turns a missing key into "", so a map holding only "title" still sends empty
		// text, link and image values.
		sp.setTitle(text(params, "title"));
		sp.setText(text(params, "content"));
		sp.setUrl(text(params, SHARE_LINK_URL));
		sp.setImagePath(text(params, "filePath"));
		sp.setImageUrl(text(params, "activitylogo"));
		// platformName must be a name ShareSDK knows; WeChat friends uses the constant, the other
		// two pass literal names.
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				toast(context, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				toast(context, "分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				toast(context, "分享已取消");
			}
		});
		// share returns at once; the result reaches the listener above.
		platform.share(sp);
	}

	private static String text(Map params, String key) {
		Object value = params.get(key);
		return value == null ? "" : value.toString();
	}

	private static void toast(final Context context, final String msg) {
		// The toast is posted to the main looper, so it shows whichever thread calls the listener.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
