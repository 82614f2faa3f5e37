/*
 * Rebuilds GuideServiceBookingBean objects for the platform: one is read from a parcel through the
 * bean's Parcel constructor, and arrays come back sized but filled with nulls.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GuideServiceBookingBeanCreator implements Parcelable.Creator {


    @Override
    public GuideServiceBookingBean createFromParcel(Parcel source) {
        return new GuideServiceBookingBean(source);
    }

    @Override
    public GuideServiceBookingBean[] newArray(int size) {
        return new GuideServiceBookingBean[size];
    }
}
