/*
 * Maps a store (id, name and phone) to the xUtils table Business, and converts it to and from
 * JSON. getBusinessForJson fills a bean from a server object. The two toJson variants produce
 * either the store_* keys or a b_* shape that also carries the local _id. The @Finder fields let
 * xUtils lazily load the products and goods whose busiId column, and the routes whose bId column,
 * equals this row's _id.
 */
package com.ly.hengshan.bean;

import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import org.json.JSONObject;

@Table(name = "Business")
public class BusinessBean extends EntityBase {
    private static String TAG =  BusinessBean.class.getSimpleName();
    @Column(column = "store_id")
    private String store_id;
    @Column(column = "store_name")
    private String store_name;
    @Column(column = "store_phone")
    private String store_phone;

    @Finder(targetColumn = "busiId", valueColumn = "_id")
    public FinderLazyLoader<ProductBean> product;
    @Finder(targetColumn = "busiId", valueColumn = "_id")
    public FinderLazyLoader<GoodBean> good;
    @Finder(targetColumn = "bId", valueColumn = "_id")
    public FinderLazyLoader<TravelRoute> route;

    public static BusinessBean getBusinessForJson(JSONObject result){
        BusinessBean business = new BusinessBean();
        try{
            // store_id and store_name are required. If either is missing, getString throws, the
            // exception is only logged, and a bean holding whatever was set so far is still
            // returned.
            business.store_id = result.getString("store_id");
            business.store_name = result.getString("store_name");
            // store_phone is optional; when it is absent the field stays null.
            if(result.has("store_phone")){
                business.store_phone = result.getString("store_phone");
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        return business;
    }

    public JSONObject toJson(BusinessBean business, int type){
        JSONObject result = null;
        try{
            result = new JSONObject();
            // Type 1 yields the same store_* keys as the static toJson. Any other value yields
            // busi_id (the local _id from EntityBase), b_id and b_name, without a phone. Both
            // branches read the business argument, not this instance.
            if(type == 1){
                result.put("store_id" , business.store_id);
                result.put("store_name" , business.store_name);
                result.put("store_phone" , business.store_phone);
            }else{
                result.put("busi_id" , business.getId());
                result.put("b_id" , business.store_id);
                result.put("b_name" , business.store_name);
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        return result;
    }

    public static JSONObject toJson(BusinessBean business){
        JSONObject result = null;
        try{
            result = new JSONObject();
            result.put("store_id" , business.store_id);
            result.put("store_name" , business.store_name);
            result.put("store_phone" , business.store_phone);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        return result;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }
}
