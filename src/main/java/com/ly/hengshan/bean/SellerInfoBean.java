/*
 * Holds one seller listing as thirty string fields and lets Android pass it between components as
 * a Parcelable. The Parcel constructor and writeToParcel each move all thirty fields in one fixed
 * order that differs from the declaration order, so those two methods, not the field list, define
 * the stream. The getters and setters only read and replace fields. Coordinates, prices, scores
 * and counts are all kept as text, never parsed or range-checked, and any of them may be null.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerInfoBean implements Parcelable {
    /**
     * The constant's value is the class's simple name; nothing in this class reads it.
     */
    public static final String SELLER_BEAN = "SellerInfoBean";
    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns a
     * null-filled array of the requested size, as Parcelable requires.
     */
    public static final Creator<SellerInfoBean> CREATOR = new Creator<SellerInfoBean>() {   // 用来创建实例
        @Override
        public SellerInfoBean createFromParcel(Parcel in) {
            return new SellerInfoBean(in);
        }

        @Override
        public SellerInfoBean[] newArray(int size) {
            return new SellerInfoBean[size];
        }
    };
    /**
     * Every field is a String, so one writeString and one readString per field are enough, and a
     * null survives a round trip as null.
     */
    private String id;
    private String type;
    private String title;
    private String phone;
    private String address;
    /**
     * Longitude and latitude hold whatever text was set. Callers that place or measure a position
     * must parse them and handle null or malformed values.
     */
    private String longitude;
    private String latitude;
    /**
     * avg_price and low_price are separate text values; nothing here converts either to a number
     * or keeps low_price at or below avg_price.
     */
    private String avg_price;
    private String low_price;
    private String total_comment_sum;
    private String pic_album;
    private String pic_album_thumb;
    /**
     * Stored as a ready-made string; this class never computes it from longitude and latitude.
     */
    private String distance;
    private String mobile;
    /**
     * The three score fields and star are independent strings; this class neither averages them
     * nor derives avg_score from them.
     */
    private String product_score;
    private String star;
    private String decoration_score;
    private String service_score;
    /**
     * Kept as an unchecked string that is only stored, returned and parceled.
     */
    private String comment_url;
    private String tag;
    private String business_time;
    private String service_tag;
    private String discount_way;
    private String hotel_level;
    private String last_order_time;
    private String business_class;
    /**
     * Holds the products as one combined string; no parsing into product objects happens here.
     */
    private String products;
    /**
     * is_top is a string like the other flags, and this class attaches no meaning to any
     * particular value.
     */
    private String is_top;
    private String total_sale_num;
    private String avg_score;

    /**
     * Leaves all thirty fields null until setters fill them.
     */
    public SellerInfoBean() {

    }

    /**
     * Reads in the writeToParcel order, not the declaration order: type is declared second but is
     * the fourteenth value read, after service_score. A Parcel is read by position only, so moving
     * a read on one side shifts values into neighbouring fields; for example, total_sale_num would
     * receive the avg_score string. Both methods must change together, and a new field belongs at
     * the same index in each.
     */
    protected SellerInfoBean(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        phone = parcel.readString();
        address = parcel.readString();
        longitude = parcel.readString();
        latitude = parcel.readString();
        avg_price = parcel.readString();
        pic_album = parcel.readString();
        pic_album_thumb = parcel.readString();
        product_score = parcel.readString();
        star = parcel.readString();
        decoration_score = parcel.readString();
        service_score = parcel.readString();
        type = parcel.readString();
        total_sale_num = parcel.readString();
        avg_score = parcel.readString();
        distance = parcel.readString();
        mobile = parcel.readString();
        business_time = parcel.readString();
        low_price = parcel.readString();
        total_comment_sum = parcel.readString();
        tag = parcel.readString();
        comment_url = parcel.readString();
        service_tag = parcel.readString();
        discount_way = parcel.readString();
        hotel_level = parcel.readString();
        last_order_time = parcel.readString();
        business_class = parcel.readString();
        products = parcel.readString();
        is_top = parcel.readString();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag does
     * not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDistance() {
        return distance;
    }

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getTotal_comment_sum() {
        return total_comment_sum;
    }

    public void setTotal_comment_sum(String total_comment_sum) {
        this.total_comment_sum = total_comment_sum;
    }

    /**
     * Writes the thirty fields in the order the Parcel constructor reads them, id first and is_top
     * last. flags is not used because every field is a plain string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(phone);
        parcel.writeString(address);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(avg_price);
        parcel.writeString(pic_album);
        parcel.writeString(pic_album_thumb);
        parcel.writeString(product_score);
        parcel.writeString(star);
        parcel.writeString(decoration_score);
        parcel.writeString(service_score);
        parcel.writeString(type);
        parcel.writeString(total_sale_num);
        parcel.writeString(avg_score);
        parcel.writeString(distance);
        parcel.writeString(mobile);
        parcel.writeString(business_time);
        parcel.writeString(low_price);
        parcel.writeString(total_comment_sum);
        parcel.writeString(tag);
        parcel.writeString(comment_url);
        parcel.writeString(service_tag);
        parcel.writeString(discount_way);
        parcel.writeString(hotel_level);
        parcel.writeString(last_order_time);
        parcel.writeString(business_class);
        parcel.writeString(products);
        parcel.writeString(is_top);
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

    public String getHotel_level() {
        return hotel_level;
    }

    public void setHotel_level(String hotel_level) {
        this.hotel_level = hotel_level;
    }

    public String getLast_order_time() {
        return last_order_time;
    }

    public void setLast_order_time(String last_order_time) {
        this.last_order_time = last_order_time;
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

    public String getPic_album() {
        return pic_album;
    }

    public void setPic_album(String pic_album) {
        this.pic_album = pic_album;
    }

    public String getPic_album_thumb() {
        return pic_album_thumb;
    }

    public void setPic_album_thumb(String pic_album_thumb) {
        this.pic_album_thumb = pic_album_thumb;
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

    public String getService_tag() {
        return service_tag;
    }

    public void setService_tag(String service_tag) {
        this.service_tag = service_tag;
    }

    public String getDiscount_way() {
        return discount_way;
    }

    public void setDiscount_way(String discount_way) {
        this.discount_way = discount_way;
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

    /**
     * Stores the avg_source argument into avg_score, which getAvg_score returns and which is the
     * sixteenth string parceled.
     */
    public void setAvg_score(String avg_source) {
        this.avg_score = avg_source;
    }

    public String getBusiness_class() {
        return business_class;
    }

    public void setBusiness_class(String business_class) {
        this.business_class = business_class;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }
}
