/*
 * Lets the platform rebuild MyBookingBean objects from a parcel and make null-filled arrays of a
 * given size.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MyBookingBeanCreator implements Parcelable.Creator {


    @Override
    public MyBookingBean createFromParcel(Parcel source) {
        return new MyBookingBean(source);
    }

    @Override
    public MyBookingBean[] newArray(int size) {
        return new MyBookingBean[size];
    }
}
