package com.ly.hengshan.bean;

/**
 * One slide of a carousel: a drawable and the line shown over it.
 */
public class AdvInfo {

	private int imgRes;
	private String title;

	public AdvInfo(int imgRes, String title) {
		this.imgRes = imgRes;
		this.title = title;
	}

	public int getImgRes() {
		return imgRes;
	}

	public String getTitle() {
		return title;
	}
}
