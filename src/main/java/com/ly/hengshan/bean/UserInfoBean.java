/*
 * A plain holder of twelve strings for the signed-in user, with a getter and setter each; nothing
 * is validated, and a field never set stays null.
 */
package com.ly.hengshan.bean;

/**
 * The user as the login answers it ("data" of passport/login and passport/bindMobile), plus the
 * session_id the app keeps with it; stored through LoaderApp.setUser and read back from there.
 */
public class UserInfoBean {
    private String user_id;
    /**
     * session_id is an ordinary field here; nothing in the bean ties it to user_id or checks it,
     * so whoever builds the bean has to set the two consistently.
     */
    private String session_id;
    /**
     * phoneBound is a String, not a boolean, so any test of it compares text and has to treat null
     * separately.
     */
    private String phoneBound;
    private String nickname;
    /**
     * user_album and album are separate picture fields; the bean never falls back from one to the
     * other, so the caller picks which to show and handles null.
     */
    private String user_album;
    private String album;
    private String signature;
    /**
     * birthday is stored as text and is neither parsed nor checked against a date format.
     */
    private String birthday;
    private String city_name;
    /**
     * The three counts are strings, so changing one means parsing it and setting new text: "12"
     * plus one becomes "13".
     */
    private String attention_count;
    private String fans_count;
    private String good_count;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getPhoneBound() {
        return phoneBound;
    }

    public void setPhoneBound(String phoneBound) {
        this.phoneBound = phoneBound;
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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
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
}
