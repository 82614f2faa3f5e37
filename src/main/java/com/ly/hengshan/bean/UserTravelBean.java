/*
 * A plain data holder for one travel post row, with all values kept as strings and read and
 * written only through getter and setter pairs. It has no logic of its own, so callers must parse
 * numeric-looking fields such as counts or image sizes themselves. They must also handle null for
 * any field that was never set.
 */
package com.ly.hengshan.bean;

public class UserTravelBean {
	/**
	 * Every field is a String, including counts, sizes and flags, so a missing value is null
	 * rather than zero or false. Parsing and defaults fall to the code that reads the bean.
	 */
	private String id,user_id,comment_count,road_name,images,img_width,img_height,title,content,insert_time,good_flag,user_album,
	good, goodRows, view_count,is_vip, album_thumb, followed;
	/**
	 * Declared apart from the list above but treated the same way, with a plain getter and setter
	 * at the end of the class.
	 */
	private String nickname;
	
	/**
	 * Accessors do no checking or copying, so whatever string is set is returned unchanged,
	 * including null.
	 */
	public String getFollowed() {
		return followed;
	}
	public void setFollowed(String followed) {
		this.followed = followed;
	}
	public String getGoodRows() {
		return goodRows;
	}
	public void setGoodRows(String goodRows) {
		this.goodRows = goodRows;
	}
	public String getIs_vip() {
		return is_vip;
	}
	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getRoad_name() {
		return road_name;
	}
	public void setRoad_name(String road_name) {
		this.road_name = road_name;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getImg_width() {
		return img_width;
	}
	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}
	public String getImg_height() {
		return img_height;
	}
	public void setImg_height(String img_height) {
		this.img_height = img_height;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getInsert_time() {
		return insert_time;
	}
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	public String getGood_flag() {
		return good_flag;
	}
	public void setGood_flag(String good_flag) {
		this.good_flag = good_flag;
	}
	public String getUser_album() {
		return user_album;
	}
	public void setUser_album(String user_album) {
		this.user_album = user_album;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public String getView_count() {
		return view_count;
	}
	public void setView_count(String view_count) {
		this.view_count = view_count;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAlbum_thumb() {
		return album_thumb;
	}
	public void setAlbum_thumb(String album_thumb) {
		this.album_thumb = album_thumb;
	}
}
