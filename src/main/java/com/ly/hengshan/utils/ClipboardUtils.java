/*
 * Reads the primary clipboard item and acts according to its MIME type. Plain text containing the
 * marker "#乐游口令#" has its digits extracted by analysisVerify and returned as an id. An intent clip
 * is launched only if it resolves to an activity in this app's own package, with URI grant flags
 * removed. A URI clip whose type is the contact MIME type is queried and its cursor closed. Every
 * path other than the marker text returns "". clearClipboard empties the clipboard only when it
 * holds plain text.
 */
package com.ly.hengshan.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ly.hengshan.data.LoaderApp;

/**
 * 剪贴板工具 
 * 解析口令
 *
 */

public class ClipboardUtils {

	/**
	 * Compared against the ContentResolver's type for a pasted URI to recognise a contact item.
	 */
	public static final String MIME_TYPE_CONTACT = "vnd.android.cursor.item/vnd.xiaoma.contact";

	/**
	 * 获取剪贴板内容
	 *
	 * @param context
	 * @return
	 */
	public static String getClipboard(Context context) {
		LoaderApp application = (LoaderApp) context.getApplicationContext();
		ClipboardManager clipBoardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returned unchanged when there is no clip, no marker or a non-text clip.
		String id = "";
		if (!(clipBoardManager.hasPrimaryClip())) {
		} else {
			if (clipBoardManager.getPrimaryClipDescription().hasMimeType(
					ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				// 获取文本
				ClipData.Item item = clipBoardManager.getPrimaryClip().getItemAt(0);
				if (item.getText() != null) {
					String test = item.getText().toString();
					// 包含口令时提取其中的数字
					if (test.contains("#乐游口令#")) {
						id = analysisVerify(context, test);
					}
				}
			} else if (clipBoardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_INTENT)) {
				Intent intent = clipBoardManager.getPrimaryClip().getItemAt(0).getIntent();
				if (intent != null) {
					ComponentName target = intent.resolveActivity(context.getPackageManager());
					// The intent is started only when it resolves to an activity inside this app's
					// own package.
					if (target != null && context.getPackageName().equals(target.getPackageName())) {
						// Read and write URI grant flags are cleared before the intent is
						// launched.
						intent.setFlags(intent.getFlags()
								& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
						context.startActivity(intent);
					}
				}
			} else if (clipBoardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)) {
				ContentResolver cr = context.getContentResolver();
				// 剪贴板中的Uri
				Uri uri = clipBoardManager.getPrimaryClip().getItemAt(0).getUri();
				if (uri != null) {
					String type = cr.getType(uri);
					if (type != null) {
						if (type.equals(MIME_TYPE_CONTACT)) {// 获取联系人
							// The cursor is closed whether or not moveToFirst succeeds.
							Cursor pasteCursor = cr.query(uri, null, null, null, null);
							if ((pasteCursor != null) && (pasteCursor.moveToFirst())) {
							}
							if (pasteCursor != null) {
								pasteCursor.close();
							}
						}
					}
				}
			}
		}
		return id;
	}

	/**
	 * 清空剪贴板内容的方法
	 *
	 * @param
	 */
	public static void clearClipboard(Context context) {

		ClipboardManager clipBoardManager;
		clipBoardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// With no primary clip there is nothing to clear, so the method returns early.
		if (!(clipBoardManager.hasPrimaryClip()))
			return;
		if (clipBoardManager.getPrimaryClipDescription().hasMimeType(
				ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Only a plain-text clip is replaced with an empty string; other clip types are left
			// in place.
			cm.setText("");
		}
	}

	private static String analysisVerify(Context context, String test) {
		// Digits are taken from the text after the last "进群口令", or from the whole text when that
		// phrase is absent. split drops trailing empty pieces, so text ending with the phrase
		// yields the piece before it. Example: "#乐游口令# 进群口令 a1b2c3" gives "123".
		String[] split = test.split("进群口令");
		LoaderApp application = (LoaderApp) context.getApplicationContext();
		char[] charArray = split[split.length - 1].toCharArray();
		StringBuffer msg = new StringBuffer();
		for (int j = 0; j < charArray.length; j++) {
			if ('0' <= charArray[j] && charArray[j] <= '9') {
				msg.append(charArray[j]);
			}
		}
		// With no digits the result is an empty string.
		return msg + "";
	}
}
