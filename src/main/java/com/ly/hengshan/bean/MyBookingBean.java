/*
 * Carries one booking record, with its date, master, contact and state, between components as a
 * Parcelable, holding every field as a String. The Parcel constructor reads the nine fields in the
 * order writeToParcel writes them, and CREATOR supplies a MyBookingBeanCreator that calls that
 * constructor.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBookingBean implements Parcelable {
    private String id;
    private String appoint_date;
    private String master_id;
    private String master_name;
    private String linkman;
    private String mobile;
    private String content;
    private String master_content;
    private String state;
    /**
     * A fixed string equal to the simple class name; this class never reads it.
     */
    public static final String MY_BOOKING_BEAN = "MyBookingBean";

    /**
     * Must read in the same order writeToParcel writes; any mismatch moves later values into the
     * wrong fields.
     */
    protected MyBookingBean(Parcel in) {
        id = in.readString();
        appoint_date = in.readString();
        master_id = in.readString();
        master_name = in.readString();
        linkman = in.readString();
        mobile = in.readString();
        content = in.readString();
        master_content = in.readString();
        state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appoint_date);
        dest.writeString(master_id);
        dest.writeString(master_name);
        dest.writeString(linkman);
        dest.writeString(mobile);
        dest.writeString(content);
        dest.writeString(master_content);
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by the platform under the name CREATOR when unparcelling.
     */
    public static final Creator CREATOR = new MyBookingBeanCreator();

    /**
     * Leaves every field null for the setters to fill.
     */
    public MyBookingBean() {
    }

    /**
     * Accessors below store and return values unchanged, with no checks.
     */
    public String getAppoint_date() {
        return appoint_date;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMaster_content() {
        return master_content;
    }

    public String getMaster_id() {
        return master_id;
    }

    public String getMaster_name() {
        return master_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getState() {
        return state;
    }

    public void setAppoint_date(String appoint_date) {
        this.appoint_date = appoint_date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMaster_content(String master_content) {
        this.master_content = master_content;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setState(String state) {
        this.state = state;
    }
}
