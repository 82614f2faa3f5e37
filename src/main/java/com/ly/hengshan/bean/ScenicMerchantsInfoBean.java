/*
 * Carries one ticket-selling spot as fifteen strings and can be passed between screens as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two lists must therefore always
 * change together. Getters and setters do no conversion, and the no-argument constructor serves
 * code that fills the bean field by field.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scenic spot that sells tickets (shop/park_ticket/query).
 */
public class ScenicMerchantsInfoBean implements Parcelable {

	/**
	 * Every field is a String, including numbers such as distance, low_price, star,
	 * sale_total_count and comment_num, so callers must parse them before computing or sorting.
	 */
	private String title;
	private String album;
	private String album_thumb;
	private String distance;
	private String level;
	private String low_price;
	private String park_tag;
	private String sale_total_count;
	private String star;
	private String business_time;
	private String address;
	private String comment_num;
	private String park_id;
	private String phone;
	private String comment_url;

	public ScenicMerchantsInfoBean() {
	}

	/**
	 * Rebuilds the bean from a parcel written by writeToParcel, calling readString once per field
	 * in exactly the write order. Reordering, adding or removing a field on one side only would
	 * shift every later value into the wrong field. A null that was written comes back as null.
	 */
	protected ScenicMerchantsInfoBean(Parcel in) {
		title = in.readString();
		album = in.readString();
		album_thumb = in.readString();
		distance = in.readString();
		level = in.readString();
		low_price = in.readString();
		park_tag = in.readString();
		sale_total_count = in.readString();
		star = in.readString();
		business_time = in.readString();
		address = in.readString();
		comment_num = in.readString();
		park_id = in.readString();
		phone = in.readString();
		comment_url = in.readString();
	}

	/**
	 * Android looks up this public static final field by the name CREATOR when unparcelling.
	 * createFromParcel delegates to the protected constructor, and newArray only allocates an
	 * empty array of the given size.
	 */
	public static final Creator<ScenicMerchantsInfoBean> CREATOR = new Creator<ScenicMerchantsInfoBean>() {
		@Override
		public ScenicMerchantsInfoBean createFromParcel(Parcel in) {
			return new ScenicMerchantsInfoBean(in);
		}

		@Override
		public ScenicMerchantsInfoBean[] newArray(int size) {
			return new ScenicMerchantsInfoBean[size];
		}
	};

	/**
	 * Zero, because the bean holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all fifteen fields in declaration order; writeString accepts null, so unset fields
	 * come back as null after the round trip. The flags are not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(album);
		dest.writeString(album_thumb);
		dest.writeString(distance);
		dest.writeString(level);
		dest.writeString(low_price);
		dest.writeString(park_tag);
		dest.writeString(sale_total_count);
		dest.writeString(star);
		dest.writeString(business_time);
		dest.writeString(address);
		dest.writeString(comment_num);
		dest.writeString(park_id);
		dest.writeString(phone);
		dest.writeString(comment_url);
	}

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

	public String getAlbum_thumb() {
		return album_thumb;
	}

	public void setAlbum_thumb(String album_thumb) {
		this.album_thumb = album_thumb;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLow_price() {
		return low_price;
	}

	public void setLow_price(String low_price) {
		this.low_price = low_price;
	}

	public String getPark_tag() {
		return park_tag;
	}

	public void setPark_tag(String park_tag) {
		this.park_tag = park_tag;
	}

	public String getSale_total_count() {
		return sale_total_count;
	}

	public void setSale_total_count(String sale_total_count) {
		this.sale_total_count = sale_total_count;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getBusiness_time() {
		return business_time;
	}

	public void setBusiness_time(String business_time) {
		this.business_time = business_time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getPark_id() {
		return park_id;
	}

	public void setPark_id(String park_id) {
		this.park_id = park_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getComment_url() {
		return comment_url;
	}

	public void setComment_url(String comment_url) {
		this.comment_url = comment_url;
	}
}
