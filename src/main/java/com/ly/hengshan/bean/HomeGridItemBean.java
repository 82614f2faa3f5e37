/*
 * Holds one grid item: title, picture, code, a children string, and separate jump targets for
 * Android, iOS and web. It implements Parcelable so the item can be passed between Android
 * components. The Parcel constructor and writeToParcel share one field order, and CREATOR rebuilds
 * instances from it.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeGridItemBean implements Parcelable{
    /**
     * children is kept as a raw string; this class does not parse any nested items it may contain.
     */
    private String children;
    private String code;
    private String id;
    private String pic;
    //针对与android跳转url
    private String target_android;
    //针对于ios跳转url
    private String target_ios;
    //针对web跳转url
    private String target_web;
    private String title;

    /**
     * The order is children, code, id, pic, target_android, target_ios, target_web, title,
     * matching writeToParcel exactly. Changing one side alone would shift values into the wrong
     * fields.
     */
    public HomeGridItemBean(Parcel in){
        children = in.readString();
        code = in.readString();
        id = in.readString();
        pic = in.readString();
        target_android =in.readString();
        target_ios = in.readString();
        target_web = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(children);
        dest.writeString(code);
        dest.writeString(id);
        dest.writeString(pic);
        dest.writeString(target_android);
        dest.writeString(target_ios);
        dest.writeString(target_web);
        dest.writeString(title);
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates the array,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<HomeGridItemBean> CREATOR = new Parcelable.Creator<HomeGridItemBean>(){

        @Override
        public HomeGridItemBean[] newArray(int size) {
            return new HomeGridItemBean[size];
        }

        @Override
        public HomeGridItemBean createFromParcel(Parcel source) {
            return new HomeGridItemBean(source);
        }
    };

    /**
     * Leaves all fields null so callers can fill the item through setters.
     */
    public HomeGridItemBean(){
    }

    public String getChildren() {
        return children;
    }
    public void setChildren(String children) {
        this.children = children;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getPic() {
        return pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public String getTarget_android() {
        return target_android;
    }
    public void setTarget_android(String target_android) {
        this.target_android = target_android;
    }
    public String getTarget_ios() {
        return target_ios;
    }
    public void setTarget_ios(String target_ios) {
        this.target_ios = target_ios;
    }
    public String getTarget_web() {
        return target_web;
    }
    public void setTarget_web(String target_web) {
        this.target_web = target_web;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
