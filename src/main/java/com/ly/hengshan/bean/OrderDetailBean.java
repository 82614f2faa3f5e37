/*
 * Holds the fields of one order as strings, each behind a getter and setter; the bean does no
 * parsing, formatting or checking, and any field never set stays null.
 */
package com.ly.hengshan.bean;

/**
 * The details of one order (shop/order_new/queryById).
 */
public class OrderDetailBean {

	private String order_id;
	private String order_num;
	private String order_time;
	/**
	 * status is text, not an enum, so any branch on it must compare strings and allow for null.
	 */
	private String status;
	private String product_class_id;
	private String product_name;
	private String product_desc;
	/**
	 * qty and total_amount are strings, so arithmetic needs parsing: qty "3" and total_amount
	 * "45.00" give a unit price of 15.00. A zero or non-numeric qty has to be guarded before
	 * dividing.
	 */
	private String qty;
	private String total_amount;
	private String address;
	/**
	 * appoint_date and the fields after it are kept exactly as set, with no date parsing or format
	 * check.
	 */
	private String appoint_date;
	private String check_num;
	/**
	 * memoinfo, like every field here, is null until set, so a view must handle null before
	 * showing it.
	 */
	private String memoinfo;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProduct_class_id() {
		return product_class_id;
	}

	public void setProduct_class_id(String product_class_id) {
		this.product_class_id = product_class_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAppoint_date() {
		return appoint_date;
	}

	public void setAppoint_date(String appoint_date) {
		this.appoint_date = appoint_date;
	}

	public String getCheck_num() {
		return check_num;
	}

	public void setCheck_num(String check_num) {
		this.check_num = check_num;
	}

	public String getMemoinfo() {
		return memoinfo;
	}

	public void setMemoinfo(String memoinfo) {
		this.memoinfo = memoinfo;
	}
}
