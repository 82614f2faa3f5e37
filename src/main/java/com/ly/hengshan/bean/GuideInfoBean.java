/*
 * Holds a tour guide's profile (identity, contact, pictures, tags, service statistics and further
 * service fields) as nineteen strings. It implements Parcelable so a guide can be handed between
 * Android components. The Parcel constructor and writeToParcel process the fields in one shared
 * order, and CREATOR uses that constructor to rebuild instances. The getters and setters expose
 * each field unchanged.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideInfoBean implements Parcelable{
    //评论接口链接
    private String comment_url ;
    //导游出发行数
    private String departure_rows ;
    //导游编码
    private String guide_code;
    //导游标签
    private String guide_tag;
    //导游id
    private String id;
    //导游手机
    private String mobile;
    //导游昵称
    private String nickname;
    //导游风采
    private String pic_album;
    //头像
    private String pic_head;
    //产品标签
    private String product_class_id;
    //导游真实姓名
    private String real_name;

    private String service_content_url;
    //导游出游数
    private String service_count;
    /**
     * Values that look numeric, such as service_count, service_price and star, are stored as
     * strings. Callers must convert them and allow for null when a field was never set.
     */
    private String service_price;


    /**
     * These last five fields come after service_price in both Parcel methods. Any new field must
     * likewise be placed at the same position in both.
     */
    private String star;
    private String guide_advertisment;
    private String service_park;
    private String can_appoint;
    private String appoint_tips;

    /**
     * Leaves every field null so setters can fill it; writeToParcel accepts the nulls.
     */
    public GuideInfoBean(){}

    /**
     * Reads strings in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value into the wrong field instead of failing.
     */
    public GuideInfoBean(Parcel in){
        comment_url = in.readString();
        departure_rows = in.readString();
        guide_code = in.readString();
        guide_tag = in.readString();
        id = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        pic_album = in.readString();
        pic_head = in.readString();
        product_class_id = in.readString();
        real_name = in.readString();
        service_content_url = in.readString();
        service_count = in.readString();
        service_price = in.readString();

        star = in.readString();
        guide_advertisment = in.readString();
        service_park = in.readString();
        can_appoint = in.readString();
        appoint_tips = in.readString();
    }

    /**
     * The platform calls createFromParcel for each guide read from a Parcel, and newArray to size
     * an array when unparcelling a typed array or list.
     */
    public static final Parcelable.Creator<GuideInfoBean> CREATOR = new Parcelable.Creator<GuideInfoBean>(){

        @Override
        public GuideInfoBean[] newArray(int size) {
            return new GuideInfoBean[size];
        }

        @Override
        public GuideInfoBean createFromParcel(Parcel source) {
            return new GuideInfoBean(source);
        }
    };

    @Override
    public int describeContents() {

        // None of the fields are file descriptors, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is comment_url through service_price, then star, guide_advertisment,
        // service_park, can_appoint and appoint_tips. The flags argument is not used.
        dest.writeString(comment_url);
        dest.writeString(departure_rows);
        dest.writeString(guide_code);
        dest.writeString(guide_tag);
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(pic_album);
        dest.writeString(pic_head);
        dest.writeString(product_class_id);
        dest.writeString(real_name);
        dest.writeString(service_content_url);
        dest.writeString(service_count);
        dest.writeString(this.service_price);

        dest.writeString(this.star);
        dest.writeString(this.guide_advertisment);
        dest.writeString(this.service_park);
        dest.writeString(this.can_appoint);
        dest.writeString(this.appoint_tips);

    }

    public String getComment_url(){
        return comment_url;
    }

    public void setComment_url(String comment_url){
        this.comment_url = comment_url;
    }

    public String getDeparture_rows(){
        return departure_rows;
    }

    public void setDeparture_rows(String departure_rows){
        this.departure_rows = departure_rows;
    }

    public String getGuide_code(){
        return guide_code;
    }

    public void setGuide_code(String guide_code){
        this.guide_code = guide_code;
    }

    public String getGuide_tag(){
        return guide_tag;
    }

    public void setGuide_tag(String guide_tag){
        this.guide_tag = guide_tag;
    }

    /**
     * This string id is separate from the int _id of the database beans; GuideInfoBean does not
     * extend EntityBase.
     */
    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getMobile(){
        return mobile;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public String getNickname(){
        return nickname;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    public String getPic_album(){
        return pic_album;
    }

    public void setPic_album(String pic_album){
        this.pic_album = pic_album;
    }

    public String getPic_head(){
        return pic_head;
    }

    public void setPic_head(String pic_head){
        this.pic_head = pic_head;
    }

    public String getProduct_class_id(){
        return product_class_id;
    }

    public void setProduct_class_id(String product_class_id){
        this.product_class_id = product_class_id;
    }

    public String getReal_name(){
        return real_name;
    }

    public void setReal_name(String real_name){
        this.real_name = real_name;
    }

    public String getService_content_url(){
        return service_content_url;
    }

    public void setService_content_url(String service_content_url){
        this.service_content_url = service_content_url;
    }

    public String getService_count(){
        return service_count;
    }

    public void setService_count(String service_count){
        this.service_count = service_count;
    }

    public String getService_price(){
        return service_price;
    }

    public void setService_price(String service_price){
        this.service_price = service_price;
    }

    public String getStar(){
        return star;
    }

    public void setStar(String star){
        this.star = star;
    }

    public String getGuide_advertisment(){
        return guide_advertisment;
    }

    public void setGuide_advertisment(String guide_advertisment){
        this.guide_advertisment = guide_advertisment;
    }

    public String getService_park(){
        return service_park;
    }

    public void setService_park(String service_park){
        this.service_park = service_park;
    }

    public String getCan_appoint(){
        return can_appoint;
    }

    public void setCan_appoint(String can_appoint){
        this.can_appoint = can_appoint;
    }

    public String getAppoint_tips(){
        return appoint_tips;
    }

    public void setAppoint_tips(String appoint_tips){
        this.appoint_tips = appoint_tips;
    }


    /**
     * Returns Object's default class-name-and-hash text rather than the field values, so logging a
     * guide does not show its data.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
