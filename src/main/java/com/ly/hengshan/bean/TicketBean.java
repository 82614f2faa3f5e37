/*
 * Holds one ticket listing's details as 21 nullable strings so the object can be passed between
 * Android components inside a Parcel. writeToParcel writes each field in a fixed order, and the
 * protected constructor reads them back in that same order, which lets CREATOR rebuild an equal
 * object on the receiving side. Coordinates, prices, scores and sale counts are all kept as raw
 * text, and no method parses or validates them. The getters and setters only read and replace
 * single fields.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门票bean
 */

public class TicketBean implements Parcelable {
    /**
     * Its value is the simple class name, and nothing in this class reads it.
     */
    public static final String TICKET_BEAN="TicketBean";

    /**
     * Android finds this field by the exact name CREATOR when unmarshalling, so it must stay
     * public, static and named as it is. createFromParcel hands the Parcel, positioned at this
     * object's data, to the protected constructor.
     */
    public static final Creator<TicketBean> CREATOR = new Creator<TicketBean>() {
        @Override
        public TicketBean createFromParcel(Parcel in) {
            return new TicketBean(in);
        }

        @Override
        public TicketBean[] newArray(int size) {
            return new TicketBean[size];
        }
    };

    /**
     * Leaves every field null until setters assign them.
     */
    public TicketBean() {
    }

    /**
     * Reads the 21 strings in exactly the order writeToParcel wrote them, and takes each value by
     * position because the Parcel stores no field tags. Adding, removing or swapping a read here
     * without the same change in writeToParcel shifts the values that follow. For example, reading
     * address before phone would put the stored phone text into address and the address text into
     * phone.
     */
    protected TicketBean(Parcel in) {
        this.id =in.readString();
        this.title =in.readString();
        this.phone =in.readString();
        this.address =in.readString();
        this.longitude =in.readString();
        this.latitude =in.readString();
        this.avg_price =in.readString();
        this.album =in.readString();
        this.album_thumb =in.readString();
        this.product_score =in.readString();
        this.star =in.readString();
        this.decoration_score =in.readString();
        this.service_score =in.readString();
        this.type =in.readString();
        this.total_sale_num =in.readString();
        this.avg_score =in.readString();
        this.old_price =in.readString();
        this.price =in.readString();
        this.product_introduce =in.readString();
        this.comment_url =in.readString();
        this.store_id =in.readString();
    }
    /**
     * The order of these declarations does not matter to the Parcel format; only the order of the
     * readString and writeString calls does.
     */
    private String id;
    private String title;
    private String phone;
    private String address;
    private String longitude;
    private String latitude;
    private String avg_price;
    private String album;
    private String album_thumb;
    private String product_score;
    private String star;
    private String decoration_score;
    private String service_score;
    private String type;

    private String total_sale_num;

    private String avg_score;
    private String old_price;
    private String price;
    private String product_introduce;
    private String comment_url;
    private String store_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.avg_price);
        dest.writeString(this.album);
        dest.writeString(this.album_thumb);
        dest.writeString(this.product_score);
        dest.writeString(this.star);
        dest.writeString(this.decoration_score);
        dest.writeString(this.service_score);
        dest.writeString(this.type);
        dest.writeString(this.total_sale_num);
        dest.writeString(this.avg_score);
        dest.writeString(this.old_price);
        dest.writeString(this.price);
        dest.writeString(this.product_introduce);
        dest.writeString(this.comment_url);
        dest.writeString(this.store_id);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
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

    public String getProduct_score() {
        return product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getDecoration_score() {
        return decoration_score;
    }

    public void setDecoration_score(String decoration_score) {
        this.decoration_score = decoration_score;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getTotal_sale_num() {
        return total_sale_num;
    }

    public void setTotal_sale_num(String total_sale_num) {
        this.total_sale_num = total_sale_num;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(String avg_source) {
        this.avg_score = avg_source;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_introduce() {
        return product_introduce;
    }

    public void setProduct_introduce(String product_introduce) {
        this.product_introduce = product_introduce;
    }

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
