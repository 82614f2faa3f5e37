package com.ly.hengshan.sortlist;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin, lower case and without tones or spaces (e.g. "长沙" gives
 * "changsha"), through the platform's Han-Latin transliteration; other characters stay as they are.
 */
public class CharacterParser {
	private static CharacterParser instance;
	// place names read 长 chang, 重 chong and 厦 xia (长沙, 重庆, 厦门), not as the words do
	private final Transliterator transliterator = Transliterator.createFromRules("CityPinyin",
			"长 > chang; 重 > chong; 厦 > xia; ::Han-Latin; ::Latin-ASCII; ::Lower;", Transliterator.FORWARD);

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		return transliterator.transliterate(text).replace(" ", "");
	}
}
