/*
 * Holds one order record as plain strings and lets Android pass it between components through a
 * Parcel. The CREATOR hands each incoming Parcel to the Parcel constructor, which reads back the
 * 24 string fields that writeToParcel wrote, in the same order. The getters and setters only read
 * and replace those fields. No value is parsed, checked or converted here, so flags such as
 * is_pay, amounts such as total_amount and the date fields all stay as text for callers to
 * interpret, and any of them may be null.
 */
package com.ly.hengshan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Parcelable {
    public static final String ORDER_LIST = "order_list";
    /**
     * Parcelable needs this to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
        @Override
        public OrderListBean[] newArray(int size) {
            return new OrderListBean[size];
        }

        @Override
        public OrderListBean createFromParcel(Parcel parcel) {
            return new OrderListBean(parcel);
        }

    };
    /**
     * Every parceled field is a String, so writeString and readString carry each one, and a null
     * written out comes back as null rather than as an empty string.
     */
    private String id;
    private String insert_user_id;
    private String insert_time;
    private String order_num;
    private String total_amount;
    private String ship_cost;
    /**
     * status and the is_ and can_ flags keep whatever strings the caller supplies; this class
     * enforces no set of allowed values.
     */
    private String status;
    private String order_class;
    private String is_refund;
    private String is_pay;
    private String is_cancel;
    private String pay_type;
    private String store_id;
    private String can_comment;
    private String store_name;
    private String store_phone;
    private List<ProductInfoBean> list = new ArrayList<>();

    /**
     * The products arrive here as one undivided string; nothing in this class splits or parses it
     * into objects.
     */
    private String product_list;

    /**
     * These four strings are stored, parceled and returned unchanged; this class never combines or
     * validates them.
     */
    private String wechat_noncestr;
    private String wechat_prepayid;
    private String wechat_sign;
    private String wechat_timestamp;
    private String can_cancel;
    private String appoint_date;
    private String hotel_start_date;

    /**
     * Leaves every string field null, for callers that fill the bean through its setters.
     */
    public OrderListBean() {
    }


    /**
     * Reads the fields in the exact order writeToParcel writes them, because a Parcel holds values
     * by position and not by name. If store_phone were read before store_name, the two values
     * would silently swap. An extra or missing read would shift every later field by one slot, so
     * both methods must always be edited together.
     */
    public OrderListBean(Parcel parcel) {
        id = parcel.readString();
        insert_user_id = parcel.readString();
        insert_time = parcel.readString();
        order_num = parcel.readString();
        total_amount = parcel.readString();
        ship_cost = parcel.readString();
        status = parcel.readString();
        order_class = parcel.readString();
        is_refund = parcel.readString();
        is_pay = parcel.readString();
        is_cancel = parcel.readString();
        pay_type = parcel.readString();
        store_id = parcel.readString();
        can_comment = parcel.readString();
        store_name = parcel.readString();
        store_phone = parcel.readString();
        product_list = parcel.readString();
        wechat_noncestr = parcel.readString();
        wechat_prepayid = parcel.readString();
        wechat_sign = parcel.readString();
        wechat_timestamp = parcel.readString();
        can_cancel = parcel.readString();
        appoint_date = parcel.readString();
        hotel_start_date = parcel.readString();
    }

    public String getWechat_timestamp() {
        return wechat_timestamp;
    }

    public void setWechat_timestamp(String wechat_timestamp) {
        this.wechat_timestamp = wechat_timestamp;
    }

    public String getWechat_sign() {
        return wechat_sign;
    }

    public void setWechat_sign(String wechat_sign) {
        this.wechat_sign = wechat_sign;
    }

    public String getWechat_noncestr() {
        return wechat_noncestr;
    }

    public void setWechat_noncestr(String wechat_noncestr) {
        this.wechat_noncestr = wechat_noncestr;
    }

    public String getWechat_prepayid() {
        return wechat_prepayid;
    }

    public void setWechat_prepayid(String wechat_prepayid) {
        this.wechat_prepayid = wechat_prepayid;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getProduct_list() {
        return product_list;
    }

    public void setProduct_list(String product_list) {
        this.product_list = product_list;
    }

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsert_user_id() {
        return insert_user_id;
    }

    public void setInsert_user_id(String insert_user_id) {
        this.insert_user_id = insert_user_id;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getShip_cost() {
        return ship_cost;
    }

    public void setShip_cost(String ship_cost) {
        this.ship_cost = ship_cost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_class() {
        return order_class;
    }

    public void setOrder_class(String order_class) {
        this.order_class = order_class;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_cancel() {

        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getCan_comment() {
        return can_comment;
    }

    public void setCan_comment(String can_comment) {
        this.can_comment = can_comment;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(String can_cancel) {
        this.can_cancel = can_cancel;
    }

    public String getAppoint_date() {
        return appoint_date;
    }

    public void setAppoint_date(String appoint_date) {
        this.appoint_date = appoint_date;
    }

    /**
     * Returns 0 because the bean carries only strings and no file descriptors that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getHotel_start_date() {
        return hotel_start_date;
    }

    public void setHotel_start_date(String hotel_start_date) {
        this.hotel_start_date = hotel_start_date;
    }

    /**
     * Writes all 24 string fields one after another and ignores flags, since no field is itself a
     * Parcelable. This sequence is the format the Parcel constructor reads back, so a new field
     * must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(insert_user_id);
        parcel.writeString(insert_time);
        parcel.writeString(order_num);
        parcel.writeString(total_amount);
        parcel.writeString(ship_cost);
        parcel.writeString(status);
        parcel.writeString(order_class);
        parcel.writeString(is_refund);
        parcel.writeString(is_pay);
        parcel.writeString(is_cancel);
        parcel.writeString(pay_type);
        parcel.writeString(store_id);
        parcel.writeString(can_comment);
        parcel.writeString(store_name);
        parcel.writeString(store_phone);
        parcel.writeString(product_list);
        parcel.writeString(wechat_noncestr);
        parcel.writeString(wechat_prepayid);
        parcel.writeString(wechat_sign);
        parcel.writeString(wechat_timestamp);
        parcel.writeString(can_cancel);
        parcel.writeString(appoint_date);
        parcel.writeString(hotel_start_date);
    }
}
