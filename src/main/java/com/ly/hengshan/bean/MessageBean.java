/*
 * A mutable holder of one message's four strings, with a getter and setter each; it has no logic,
 * and an unset field stays null.
 */
package com.ly.hengshan.bean;

/**
 * One system message of the inbox (user_folder/Message/InboxSys), as SysMsgListAdapter shows it.
 */
public class MessageBean {

    private String id;
    private String title;
    private String content;
    /**
     * insert_time stays as text; showing or sorting by time means parsing it first, because the
     * bean compares nothing.
     */
    private String insert_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }
}
