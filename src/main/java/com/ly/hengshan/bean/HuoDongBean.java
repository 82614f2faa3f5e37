/*
 * A plain holder of four strings, each with a getter and setter; nothing is checked or converted,
 * and an unset field stays null.
 */
package com.ly.hengshan.bean;

/**
 * An activity of the park (park/getActivity): id, title, description and picture.
 */
public class HuoDongBean {

	private String id;
	private String title;
	private String description;
	/**
	 * album_thumb keeps the picture reference as text; the bean neither loads nor resolves it.
	 */
	private String album_thumb;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlbum_thumb() {
		return album_thumb;
	}

	public void setAlbum_thumb(String album_thumb) {
		this.album_thumb = album_thumb;
	}
}
