/*
 * Holds the fields of one comment, including the commenter's nickname, album and user id, each
 * exposed through a plain getter and setter with no checks or conversion. A new instance has _id 0
 * and every string null until set.
 */
package com.ly.hengshan.bean;

public class CommentBean {
    private int _id;
    private String comId;
    private String nickname;
    private String content;
    private String user_album;

    private String user_id;

    public String getComId() {
        return comId;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_album() {
        return user_album;
    }

    public String getUser_id() {
        return user_id;
    }

    public int get_id() {
        return _id;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_album(String user_album) {
        this.user_album = user_album;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
