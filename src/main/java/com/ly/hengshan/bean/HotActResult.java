package com.ly.hengshan.bean;

/** One kind of tree to adopt: its name, where it grows and its picture. */
public class HotActResult {
	private String name;
	private String area;
	private int img;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
