/*
 * Carries one record of nine string fields and lets Android pass it between components as a
 * Parcelable. The setters and getters only store and return values, while the Parcel constructor
 * and writeToParcel move the nine strings in one fixed order.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:扶贫专区
 */

public class PovertyAlleviationBean implements Parcelable {
    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<PovertyAlleviationBean> CREATOR = new Creator<PovertyAlleviationBean>() {   // 用来创建实例
        @Override
        public PovertyAlleviationBean createFromParcel(Parcel in) {
            return new PovertyAlleviationBean(in);
        }

        @Override
        public PovertyAlleviationBean[] newArray(int size) {
            return new PovertyAlleviationBean[size];
        }
    };
    private String pkh_address;
    private String pkh_content;
    private String pkh_id;
    private String pkh_name;
    /**
     * Kept as one raw string; this bean does not split it into separate product objects.
     */
    private String products;
    private String pkh_pic;
    private String pkh_pic_thumb;
    private String pkh_tag;
    private String pkh_introduce;

    public String getPkh_address() {
        return pkh_address;
    }

    public void setPkh_address(String pkh_address) {
        this.pkh_address = pkh_address;
    }


    public String getPkh_content() {
        return pkh_content;
    }

    public void setPkh_content(String pkh_content) {
        this.pkh_content = pkh_content;
    }

    public String getPkh_id() {
        return pkh_id;
    }

    public void setPkh_id(String pkh_id) {
        this.pkh_id = pkh_id;
    }

    public String getPkh_name() {
        return pkh_name;
    }

    public void setPkh_name(String pkh_name) {
        this.pkh_name = pkh_name;
    }


    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }


    public String getPkh_pic() {
        return pkh_pic;
    }

    public void setPkh_pic(String pkh_pic) {
        this.pkh_pic = pkh_pic;
    }

    public String getPkh_pic_thumb() {
        return pkh_pic_thumb;
    }

    public void setPkh_pic_thumb(String pkh_pic_thumb) {
        this.pkh_pic_thumb = pkh_pic_thumb;
    }

    public String getPkh_tag() {
        return pkh_tag;
    }

    public void setPkh_tag(String pkh_tag) {
        this.pkh_tag = pkh_tag;
    }

    public String getPkh_introduce() {
        return pkh_introduce;
    }

    public void setPkh_introduce(String pkh_introduce) {
        this.pkh_introduce = pkh_introduce;
    }

    /**
     * Leaves all nine fields null until setters fill them.
     */
    public PovertyAlleviationBean() {

    }

    /**
     * Reads the strings in the order writeToParcel writes them, pkh_address first and
     * pkh_introduce last. A Parcel is read by position, so reordering only one side would put each
     * value into the wrong field. The constructor is protected, so code outside the package and
     * its subclasses rebuilds instances through CREATOR.
     */
    protected PovertyAlleviationBean(Parcel parcel) {
        pkh_address = parcel.readString();
        pkh_content = parcel.readString();
        pkh_id = parcel.readString();
        pkh_name = parcel.readString();
        products = parcel.readString();
        pkh_pic = parcel.readString();
        pkh_pic_thumb = parcel.readString();
        pkh_tag = parcel.readString();
        pkh_introduce = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the order the Parcel constructor reads them; a null field is
     * written out and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pkh_address);
        parcel.writeString(pkh_content);
        parcel.writeString(pkh_id);
        parcel.writeString(pkh_name);
        parcel.writeString(products);
        parcel.writeString(pkh_pic);
        parcel.writeString(pkh_pic_thumb);
        parcel.writeString(pkh_tag);
        parcel.writeString(pkh_introduce);
    }
}
