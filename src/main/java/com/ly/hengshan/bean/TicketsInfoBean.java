/*
 * Carries one ticket type's name, prices, stock, sales count, description and guide link as ten
 * strings, and passes them between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the same ten fields in the same order, because the Parcel stores
 * values only by position.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketsInfoBean implements Parcelable {
    private String id;
    private String product_class_id;
    private String ticket_name;
    private String retail_price;
    private String sale_price;
    private String album_thumb;
    private String content;
    private String stock;
    private String sale_total_count;
    private String ticket_guide_url;//景点推荐地址

    /**
     * The framework looks up this exact public static final name. createFromParcel delegates to
     * the protected constructor, and newArray returns an empty array of the given size.
     */
    public static final Creator<TicketsInfoBean> CREATOR = new Creator<TicketsInfoBean>() {
        @Override
        public TicketsInfoBean createFromParcel(Parcel in) {
            return new TicketsInfoBean(in);
        }

        @Override
        public TicketsInfoBean[] newArray(int size) {
            return new TicketsInfoBean[size];
        }
    };

    /**
     * Leaves all fields null for the setters to fill.
     */
    public TicketsInfoBean() {
    }

    /**
     * Reads the ten values by position in the order id, product_class_id, ticket_name,
     * retail_price, sale_price, album_thumb, content, stock, sale_total_count, ticket_guide_url.
     * This order must match writeToParcel line for line.
     */
    protected TicketsInfoBean(Parcel in) {
        this.id=in.readString();
        this.product_class_id=in.readString();
        this.ticket_name=in.readString();
        this.retail_price=in.readString();
        this.sale_price=in.readString();
        this.album_thumb=in.readString();
        this.content=in.readString();
        this.stock=in.readString();
        this.sale_total_count=in.readString();
        this.ticket_guide_url=in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_class_id() {
        return product_class_id;
    }

    public void setProduct_class_id(String product_class_id) {
        this.product_class_id = product_class_id;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getAlbum_thumb() {
        return album_thumb;
    }

    public void setAlbum_thumb(String album_thumb) {
        this.album_thumb = album_thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSale_total_count() {
        return sale_total_count;
    }

    public void setSale_total_count(String sale_total_count) {
        this.sale_total_count = sale_total_count;
    }

    public String getTicket_guide_url() {
        return ticket_guide_url;
    }

    public void setTicket_guide_url(String ticket_guide_url) {
        this.ticket_guide_url = ticket_guide_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(product_class_id);
        dest.writeString(ticket_name);
        dest.writeString(retail_price);
        dest.writeString(sale_price);
        dest.writeString(album_thumb);
        dest.writeString(content);
        dest.writeString(stock);
        dest.writeString(sale_total_count);
        dest.writeString(ticket_guide_url);
    }
}
