/*
 * Holds one car park as plain strings, with a getter and setter per field; it has no logic, checks
 * or parsing, so whatever text was set is returned unchanged.
 */
package com.ly.hengshan.bean;

/**
 * A car park near the user (carpark): name, picture, distance, free places, price and position.
 */
public class CarParkBean {

	private String title;
	private String album;
	/**
	 * Distance, free places and price are all text, so a caller that computes with them must parse
	 * them and handle null or non-numeric values.
	 */
	private String distance;
	private String all_num;
	private String price;
	/**
	 * Latitude and longitude are text too; a map position needs them parsed as doubles, which
	 * fails on null or empty values.
	 */
	private String latitude;
	private String longitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAll_num() {
		return all_num;
	}

	public void setAll_num(String all_num) {
		this.all_num = all_num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
