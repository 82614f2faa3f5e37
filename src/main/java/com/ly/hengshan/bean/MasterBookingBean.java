package com.ly.hengshan.bean;

import android.os.Parcel;

/**
 * A master or guide booking of the user (_tourism/master_appoint/query): the booking record
 * MyBookingBean under the name the booking screens use. It parcels as itself, so a screen that
 * reads the extra "MasterBookingBean" gets this type back.
 */
public class MasterBookingBean extends MyBookingBean {

	public static final Creator<MasterBookingBean> CREATOR = new Creator<MasterBookingBean>() {
		@Override
		public MasterBookingBean createFromParcel(Parcel in) {
			return new MasterBookingBean(in);
		}

		@Override
		public MasterBookingBean[] newArray(int size) {
			return new MasterBookingBean[size];
		}
	};

	public MasterBookingBean() {
	}

	protected MasterBookingBean(Parcel in) {
		super(in);
	}
}
