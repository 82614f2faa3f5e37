/*
 * Holds a pick-up point as two strings and is Parcelable, so it can travel in an Intent or Bundle.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pick-up point of a ticket order: its id (sent with the order) and its address.
 */
public class StoreAddressBean implements Parcelable {

	private String id;
	private String address;

	public StoreAddressBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, then address; createFromParcel reads them in the same order, so any new field
	 * must be added at the same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(address);
	}

	public static final Creator<StoreAddressBean> CREATOR = new Creator<StoreAddressBean>() {
		@Override
		public StoreAddressBean createFromParcel(Parcel source) {
			// The nested creator may assign the private fields directly, so no setter is needed; a
			// null written for either field reads back as null.
			StoreAddressBean bean = new StoreAddressBean();
			bean.id = source.readString();
			bean.address = source.readString();
			return bean;
		}

		@Override
		public StoreAddressBean[] newArray(int size) {
			return new StoreAddressBean[size];
		}
	};
}
