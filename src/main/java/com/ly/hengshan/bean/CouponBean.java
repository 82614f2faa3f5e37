/*
 * Carries one coupon's id, name, validity start and end, discount amount, usage limit and usage
 * hint as strings. It implements Parcelable so a coupon can be passed between Android components.
 * The Parcel constructor and writeToParcel read and write the fields in one shared order, and that
 * order differs from the declaration order.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    private String id;  //优惠券编号
    private String coupon_name; //优惠券名称
    private String expire_start;    //起始时间
    private String expire_end;      //过期时间
    private String money;           //优惠金额
    private String limit_money; //使用限制
    private String use_remarks; //使用提示

    /**
     * Reads use_remarks before limit_money, matching writeToParcel. It is this order, not the
     * order in which the fields are declared, that must stay in sync; otherwise the two values
     * would swap on the receiving side.
     */
    public CouponBean(Parcel dest) {
        id =        dest.readString();
        coupon_name =   dest.readString();
        expire_start =   dest.readString();
        expire_end =    dest.readString();
        money =     dest.readString();
        use_remarks =   dest.readString();
        limit_money =   dest.readString();
    }
    public CouponBean() {
    }
    /**
     * The platform uses this to recreate coupons from a Parcel, and to allocate typed arrays when
     * a list of coupons is unparcelled.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }

        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings in a fixed order. A null field is written as null and read back as
        // null.
        dest.writeString(id);
        dest.writeString(coupon_name);
        dest.writeString(expire_start);
        dest.writeString(expire_end);
        dest.writeString(money);
        dest.writeString(use_remarks);
        dest.writeString(limit_money);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getExpire_start() {
        return expire_start;
    }

    public void setExpire_start(String expire_start) {
        this.expire_start = expire_start;
    }

    public String getExpire_end() {
        return expire_end;
    }

    public void setExpire_end(String expire_end) {
        this.expire_end = expire_end;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUse_remarks() {
        return use_remarks;
    }

    public void setUse_remarks(String use_remarks) {
        this.use_remarks = use_remarks;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }
}
