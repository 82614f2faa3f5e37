package com.ly.hengshan.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Text helpers: read a text file, colour part of a string, and spot characters a search may
 * not contain.
 */
public class TxtTool {

	private static final Pattern SPECIAL_CHAR = Pattern
			.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"]");

	/**
	 * The whole file at path as UTF-8 text, or "" when it cannot be read.
	 */
	public static String readTxt(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * text with the first occurrence of part in color; text unchanged when part is not in it.
	 */
	public static SpannableString highlight(String text, String part, int color) {
		SpannableString span = new SpannableString(text);
		int start = text.indexOf(part);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Whether text holds a punctuation or symbol character.
	 */
	public static boolean checkSpecialChar(String text) {
		return SPECIAL_CHAR.matcher(text).find();
	}
}
