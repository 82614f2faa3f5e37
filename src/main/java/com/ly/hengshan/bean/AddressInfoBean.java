/*
 * An address record of string fields with accessors. It is made Parcelable by writing the eleven
 * fields in a fixed order and reading them back in that same order in the Parcel constructor,
 * which CREATOR calls. The no-argument constructor leaves every field null. Null strings survive
 * the round trip because Parcel writes and reads null for strings.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user (user_deliver_address/*). Travels between the address screens
 * and the order screens as a Parcelable extra under ADDRESS_INFO_BEAN.
 */
public class AddressInfoBean implements Parcelable {

	/**
	 * Extra key shared by the sending and receiving screens; its value is the class name as text.
	 */
	public static final String ADDRESS_INFO_BEAN = "AddressInfoBean";

	private String id;
	private String nickname;
	private String phone;
	private String pro_name;
	private String city_name;
	private String district;
	private String street;
	private String address_info;
	private String address_txt;
	private String zip_code;
	private String def;

	public AddressInfoBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
	 * reordering a field in one place but not the other shifts every later value into the wrong
	 * field.
	 */
	protected AddressInfoBean(Parcel in) {
		id = in.readString();
		nickname = in.readString();
		phone = in.readString();
		pro_name = in.readString();
		city_name = in.readString();
		district = in.readString();
		street = in.readString();
		address_info = in.readString();
		address_txt = in.readString();
		zip_code = in.readString();
		def = in.readString();
	}

	/**
	 * Android locates this field by name to rebuild instances from a Parcel, so it must stay
	 * public static final and be named CREATOR.
	 */
	public static final Creator<AddressInfoBean> CREATOR = new Creator<AddressInfoBean>() {
		@Override
		public AddressInfoBean createFromParcel(Parcel in) {
			return new AddressInfoBean(in);
		}

		@Override
		public AddressInfoBean[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new AddressInfoBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * This write order is the contract the Parcel constructor reads. flags is ignored because
	 * every field is a plain string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(nickname);
		dest.writeString(phone);
		dest.writeString(pro_name);
		dest.writeString(city_name);
		dest.writeString(district);
		dest.writeString(street);
		dest.writeString(address_info);
		dest.writeString(address_txt);
		dest.writeString(zip_code);
		dest.writeString(def);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddress_info() {
		return address_info;
	}

	public void setAddress_info(String address_info) {
		this.address_info = address_info;
	}

	public String getAddress_txt() {
		return address_txt;
	}

	public void setAddress_txt(String address_txt) {
		this.address_txt = address_txt;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}
}
