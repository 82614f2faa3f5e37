/*
 * Holds one product as thirteen strings with a getter and setter each, and implements Serializable
 * so the whole object can be put in an Intent as one extra.
 */
package com.ly.hengshan.bean;

import java.io.Serializable;

/**
 * A product of a store (shop/product/query, shop/search). Passed to the product screens as a
 * Serializable extra "sellerProductBean".
 */
public class SellerProductBean implements Serializable {

	/**
	 * Serialization copies every field, so long texts such as content, product_introduce and
	 * buying_tips travel with the extra too.
	 */
	private String id;
	private String title;
	private String content;
	/**
	 * price and old_price are text, so showing a saving needs both parsed: old_price "120" and
	 * price "98" give 22. A null or empty old_price has to be guarded first.
	 */
	private String price;
	private String old_price;
	private String album;
	private String album_thumb;
	/**
	 * sale_count and star are strings as well, so sorting by sales or drawing a rating means
	 * parsing them.
	 */
	private String sale_count;
	private String star;
	private String product_class_id;
	/**
	 * product_tag, product_introduce and buying_tips are stored as set; the bean neither splits
	 * tags nor alters the text.
	 */
	private String product_tag;
	private String product_introduce;
	private String buying_tips;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAlbum_thumb() {
		return album_thumb;
	}

	public void setAlbum_thumb(String album_thumb) {
		this.album_thumb = album_thumb;
	}

	public String getSale_count() {
		return sale_count;
	}

	public void setSale_count(String sale_count) {
		this.sale_count = sale_count;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getProduct_class_id() {
		return product_class_id;
	}

	public void setProduct_class_id(String product_class_id) {
		this.product_class_id = product_class_id;
	}

	public String getProduct_tag() {
		return product_tag;
	}

	public void setProduct_tag(String product_tag) {
		this.product_tag = product_tag;
	}

	public String getProduct_introduce() {
		return product_introduce;
	}

	public void setProduct_introduce(String product_introduce) {
		this.product_introduce = product_introduce;
	}

	public String getBuying_tips() {
		return buying_tips;
	}

	public void setBuying_tips(String buying_tips) {
		this.buying_tips = buying_tips;
	}
}
