/*
 * Describes one tour route as nine strings: its text, pictures, prices, tag, title, web link and
 * an extra lt_txt value. Android can pass it between components in a Parcel. The Parcel
 * constructor and writeToParcel read and write those nine values in one shared order, with lt_txt
 * last.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

//游览线路
public class TourisRoutesBean implements Parcelable {
    public static String ADDRESS_INFO_BEAN="TourisRoutesBean";


    /**
     * Entry point the framework uses when unmarshalling. createFromParcel passes the Parcel to the
     * protected constructor, and newArray returns an empty array of the given size.
     */
    public static final Creator<TourisRoutesBean> CREATOR = new Creator<TourisRoutesBean>() {
        @Override
        public TourisRoutesBean createFromParcel(Parcel in) {
            return new TourisRoutesBean(in);
        }

        @Override
        public TourisRoutesBean[] newArray(int size) {
            return new TourisRoutesBean[size];
        }
    };

    private String content;//线路说明
    private String pic_album;//旅游图片
    private String pic_album_thumb;//旅游图片
    private String retail_price;//门市价
    private String sale_price;//上浮价格
    private String tag;//旅行线路标签
    private String title;//线路名称
    private String web_url;//H5商品链接

    public TourisRoutesBean() {
    }


    /**
     * Reads nine strings by position. lt_txt is read last even though its field is declared
     * further down, and that last place must match the final writeString in writeToParcel.
     */
    protected TourisRoutesBean(Parcel in) {
        this.content=in.readString();
        this.pic_album=in.readString();
        this.pic_album_thumb=in.readString();
        this.retail_price=in.readString();
        this.sale_price=in.readString();
        this.tag=in.readString();
        this.title=in.readString();
        this.web_url=in.readString();
        this.lt_txt=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLt_txt() {
        return lt_txt;
    }

    public void setLt_txt(String lt_txt) {
        this.lt_txt = lt_txt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(pic_album);
        dest.writeString(pic_album_thumb);
        dest.writeString(retail_price);
        dest.writeString(sale_price);
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(web_url);
        dest.writeString(lt_txt);
    }

    /**
     * Although it is declared after the Parcel methods, it is still part of the parceled data, as
     * the ninth value.
     */
    private String lt_txt;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
