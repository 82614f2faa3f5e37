package com.ly.hengshan.bean;

/**
 * One choice of a drop-down filter menu: the key tells the caller which menu and entry fired, the
 * value is the text shown and sent as the filter.
 */
public class KeyValueBean {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
