/*
 * Holds one advertisement entry (image, thumbnail, link, title, insert time, target class and
 * target id) as seven strings, and implements Parcelable so Android can pass it between
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel carries values by position, not by name. CREATOR is what the platform calls to
 * rebuild single instances and arrays.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementBean implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is pic, website, title, insert_time, pic_thumb, target_class, target_id,
        // and the Parcel constructor reads in exactly this order. A new field must be added at the
        // same position in both methods.
        dest.writeString(pic);
        dest.writeString(website);
        dest.writeString(title);
        dest.writeString(insert_time);
        dest.writeString(pic_thumb);
        dest.writeString(target_class);
        dest.writeString(target_id);
    }

    public AdvertisementBean(){

    }

    public static final Creator<AdvertisementBean> CREATOR = new Creator<AdvertisementBean>() {

        @Override
        public AdvertisementBean[] newArray(int size) {
            return new AdvertisementBean[size];
        }

        @Override
        public AdvertisementBean createFromParcel(Parcel source) {
            return new AdvertisementBean(source);
        }
    };
    private String pic;
    private String website;
    private String title;
    private String insert_time;
    private String pic_thumb;
    private String target_class;
    private String target_id;

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. A null string written there
     * comes back as null.
     */
    public AdvertisementBean(Parcel dest){
        pic = dest.readString();
        website = dest.readString();
        title = dest.readString();
        insert_time = dest.readString();
        pic_thumb = dest.readString();
        target_class = dest.readString();
        target_id = dest.readString();
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public void setPic_thumb(String pic_thumb) {
        this.pic_thumb = pic_thumb;
    }

    public String getTarget_class() {
        return target_class;
    }

    public void setTarget_class(String target_class) {
        this.target_class = target_class;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
