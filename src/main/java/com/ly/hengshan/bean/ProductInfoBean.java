/*
 * One product row of an order as seven strings with getters and setters; the no-argument
 * constructor and public setters are what let fastjson build an instance from each list entry.
 */
package com.ly.hengshan.bean;

/**
 * One product line of an order (the "list" of OrderListBean), parsed by fastjson.
 */
public class ProductInfoBean {
    private String album_thumb;
    private String content;
    /**
     * count and price are text, so a line total needs both parsed: count "2" and price "19.90"
     * give 39.80. Null or non-numeric text makes the parse throw.
     */
    private String count;
    /**
     * insert_time is stored unparsed, so any date display has to convert it first.
     */
    private String insert_time;
    private String price;
    /**
     * product_class_id is kept as a string and is never compared or mapped inside the bean.
     */
    private String product_class_id;
    private String product_name;

    public String getAlbum_thumb() {
        return album_thumb;
    }

    public void setAlbum_thumb(String album_thumb) {
        this.album_thumb = album_thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
}
