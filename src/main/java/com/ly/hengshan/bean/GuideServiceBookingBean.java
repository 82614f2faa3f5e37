/*
 * Carries one guide-service booking's form values between components as a Parcelable. Every field,
 * the people numbers and qty included, is a String, so parsing and validation fall to the code
 * that reads them. The Parcel constructor reads the sixteen fields in exactly the order
 * writeToParcel writes them, and CREATOR hands the platform a GuideServiceBookingBeanCreator that
 * calls that constructor when a parcel is turned back into an object.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideServiceBookingBean implements Parcelable {
    /**
     * A fixed string equal to the simple class name; nothing in this class reads it.
     */
    public static final String GUIDE_BOOKING_BEAN = "GuideServiceBookingBean";
    private String product_id;
    private String child_num;
    private String linkman;
    private String personIds;
    private String mobile;
    private String email;
    private String departure_time;
    private String aged_num;
    private String park_id;
    private String adult_num;
    private String baby_num;
    private String qty;
    private String phone_type;
    private String product_class_id;
    private String user_id;
    private String pay_type;

    /**
     * Field order here must match writeToParcel one for one; a swap, or a new field added to only
     * one side, shifts every later value into the wrong field. readString gives back null for a
     * null that was written.
     */
    protected GuideServiceBookingBean(Parcel in) {
        product_id = in.readString();
        child_num = in.readString();
        linkman = in.readString();
        personIds = in.readString();
        mobile = in.readString();
        email = in.readString();
        departure_time = in.readString();
        aged_num = in.readString();
        park_id = in.readString();
        adult_num = in.readString();
        baby_num = in.readString();
        qty = in.readString();
        phone_type = in.readString();
        product_class_id = in.readString();
        user_id = in.readString();
        pay_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_id);
        dest.writeString(child_num);
        dest.writeString(linkman);
        dest.writeString(personIds);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(departure_time);
        dest.writeString(aged_num);
        dest.writeString(park_id);
        dest.writeString(adult_num);
        dest.writeString(baby_num);
        dest.writeString(qty);
        dest.writeString(phone_type);
        dest.writeString(product_class_id);
        dest.writeString(user_id);
        dest.writeString(pay_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by the name CREATOR when unparcelling; renaming
     * it breaks reading the bean back.
     */
    public static final Creator CREATOR = new GuideServiceBookingBeanCreator();

    /**
     * Leaves every field null; callers fill it through the setters before parcelling.
     */
    public GuideServiceBookingBean() {
    }

    /**
     * Plain accessors follow: getters return the stored strings as they are.
     */
    public String getAdult_num() {
        return adult_num;
    }

    public String getAged_num() {
        return aged_num;
    }

    public String getBaby_num() {
        return baby_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getEmail() {
        return email;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPark_id() {
        return park_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPersonIds() {
        return personIds;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public String getProduct_class_id() {
        return product_class_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getQty() {
        return qty;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters store their argument without checks or trimming, null included.
     */
    public void setAdult_num(String adult_num) {
        this.adult_num = adult_num;
    }

    public void setAged_num(String aged_num) {
        this.aged_num = aged_num;
    }

    public void setBaby_num(String baby_num) {
        this.baby_num = baby_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public void setProduct_class_id(String product_class_id) {
        this.product_class_id = product_class_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
