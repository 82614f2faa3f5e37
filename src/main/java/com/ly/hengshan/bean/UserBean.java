/*
 * Holds a user's profile and fills it from a JSON object, copying the user id into the application
 * object as well. Fields are strings, counts included, plus an isActive flag. Context and
 * application are transient, so they are left out of serialization and are null in a deserialized
 * copy.
 */
package com.ly.hengshan.bean;

import android.content.Context;
import android.util.Log;

import com.ly.hengshan.data.LoaderApp;

import java.io.Serializable;

import org.json.JSONObject;

public class UserBean implements Serializable{
	private String user_id;
	private String nickname;
	private String user_album;
	private String signature;
	private String pro_id;
	private String pro_name;	
	private String city_id;
	private String city_name;
	private String sex;
	private String attention_count;
	private String fans_count;
	private String good_count;
	private String birthday;	
	private String is_vip;
	/**
	 * Starts false and changes only through setIsActive or a JSON isActive value.
	 */
	private boolean isActive=false;
	/**
	 * Transient because a Context cannot be serialized.
	 */
	private transient Context context;
	private transient LoaderApp app;
	
	/**
	 * The context must be non-null and its application context a LoaderApp, or this throws.
	 */
	public UserBean(Context context){
		this.context=context;	
		app=(LoaderApp)context.getApplicationContext();
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_album() {
		return user_album;
	}

	public void setUser_album(String user_album) {
		this.user_album = user_album;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	
	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	
	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	

	public String getAttention_count() {
		return attention_count;
	}

	public void setAttention_count(String attention_count) {
		this.attention_count = attention_count;
	}
	
	
	
	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getGood_count() {
		return good_count;
	}

	public void setGood_count(String good_count) {
		this.good_count = good_count;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	
	
	/**
	 * Each key is optional and copied only when present; getString turns a number into its text
	 * form. One exception, caught and logged, ends the method, so fields handled before it keep
	 * their new values.
	 */
	public void setUser(JSONObject json) {
		try {
			if (json.has("user_id")) { 
				this.user_id =json.getString("user_id");
				// Writes the same id to both of the application's fields, userid and userId.
				app.userid = app.userId = user_id;
			}
			
			if (json.has("nickname")) { 
				 this.nickname =json.getString("nickname");
			}
				
			if (json.has("user_album")) { 
				this.user_album=json.getString("user_album");
			}
			
			if (json.has("signature")) { 
				this.signature=json.getString("signature"); 
			}
			
			if (json.has("pro_name")) { 
				this.pro_name=json.getString("pro_name");
			}
			
			if (json.has("city_name")) { 
				this.city_name=json.getString("city_name");
			}
			
			if (json.has("pro_id")) { 
				this.pro_id=json.getString("pro_id");
			}
			
			if (json.has("city_id")) { 
				this.city_id=json.getString("city_id");
			}
			
			if (json.has("sex")) { 
				this.sex=json.getString("sex");
			}
			
			if (json.has("birthday")) { 
				this.birthday=json.getString("birthday");
			}
			
			if (json.has("attention_count")) { 
				this.attention_count=json.getString("attention_count");
			}
			
			if (json.has("fans_count")) { 
				this.fans_count=json.getString("fans_count");
			}
			
			// Checked after user_album, so when both keys are present album wins: with user_album
			// a.jpg and album b.jpg the field ends as b.jpg.
			if (json.has("album")) { 
				this.user_album=json.getString("album");
			}
			
			if (json.has("good_count")) { 
				this.good_count=json.getString("good_count");
			}
			
			if (json.has("is_vip")) { 
				this.is_vip=json.getString("is_vip");
			}
			
			// Read without a has check, so a missing isActive throws here, is caught and logged,
			// and the flag keeps its old value; being last, it leaves every field above already
			// set. getBoolean also accepts the strings true and false.
			this.isActive=json.getBoolean("isActive");
			
		} catch (Exception e) {
			Log.e("e",e.toString());		
		}
	}
	
	public void setUser(){
		JSONObject json=new JSONObject();
		try {
			
			
		} catch (Exception e) {
            Log.e("e", e.toString());
        }
	}

}
