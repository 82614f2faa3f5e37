package com.ly.hengshan.sortlist;

import java.util.Comparator;

/**
 * Orders cities by index letter A-Z with "#" last, then by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<City> {

	@Override
	public int compare(City o1, City o2) {
		if (o1.getLetter().equals(o2.getLetter())) {
			CharacterParser parser = CharacterParser.getInstance();
			return parser.toPinyin(o1.getName()).compareTo(parser.toPinyin(o2.getName()));
		}
		if (o1.getLetter().equals("#")) {
			return 1;
		}
		if (o2.getLetter().equals("#")) {
			return -1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
