/*
 * Maps one product to a row of the xUtils "Product" table and converts it from and to JSON.
 * jsonToProduct fills a new bean from a JSON object, and toJson writes a differently keyed object.
 * The annotations let the xUtils database layer store the bean, link it to a business row and
 * lazily find its orders.
 */
package com.ly.hengshan.bean;

import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import org.json.JSONObject;

@Table(name = "Product")
public class ProductBean extends EntityBase {
    /**
     * Stored as the busiId column, which holds the _id of the linked business row.
     */
    @Foreign(column = "busiId", foreign = "_id")
    public BusinessBean business;
    @Column(column = "pid")
    public String pid;
    @Column(column = "city_name")
    public String city_name;
    /**
     * Defaults to 1, so a bean built by jsonToProduct, which never sets count, still has a
     * quantity of one.
     */
    @Column(column = "count")
    public int count = 1;
    @Column(column = "album")
    public String album;
    @Column(column = "album_thumb")
    public String album_thumb;
    @Column(column = "name")
    public String name;
    @Column(column = "content")
    public String content;
    @Column(column = "insert_time")
    public String insert_time = System.currentTimeMillis() + "";
    @Column(column = "update_time")
    public String update_time = System.currentTimeMillis() + "";
    @Column(column = "price")
    public String price;
    @Column(column = "old_price")
    public String old_price;
    @Column(column = "star")
    public String star;
    @Column(column = "sale_count")
    public String sale_count;
    @Column(column = "attr")
    public String product_attr;
    @Column(column = "introduce")
    public String product_introduce;
    @Column(column = "ship_cost")
    public String ship_cost;
    @Column(column = "comment_list")
    public String comment_list;

    /**
     * Loaded only when accessed, it finds the Order rows whose proId column equals this product's
     * _id.
     */
    @Finder(targetColumn = "proId", valueColumn = "_id")
    public FinderLazyLoader<Order> order;

    /**
     * getString throws on the first missing key and the catch only logs it, so the bean comes back
     * partly filled. For example, if "star" is absent, city_name, album_thumb and album are set,
     * while star and every field after it stay null. The JSON "id" fills pid rather than the
     * database id, and "title" fills name.
     */
    public static ProductBean jsonToProduct(JSONObject mJson) {
        ProductBean pb = new ProductBean();
        try {
            pb.city_name = mJson.getString("city_name");
            pb.album_thumb = mJson.getString("album_thumb");
            pb.album = mJson.getString("album");
            pb.star = mJson.getString("star");
            pb.sale_count = mJson.getString("sale_count");
            pb.content = mJson.getString("content");
            pb.pid = mJson.getString("id");
            pb.name = mJson.getString("title");
            pb.old_price = mJson.getString("old_price");
            pb.price = mJson.getString("price");
            pb.comment_list = mJson.getString("comment_list");
            pb.ship_cost = mJson.getString("ship_cost");
            pb.product_attr = mJson.getString("product_attr");
            pb.product_introduce = mJson.getString("product_introduce");
        } catch (Exception e) {
            Log.e("productBean-toPro", e.toString());
        }
        return pb;
    }

    /**
     * Its keys differ from those jsonToProduct reads: "proId" carries getId(), "proName" carries
     * name and "attr" carries product_attr, so jsonToProduct cannot read this output back. Under
     * org.json, putting a null value drops the key instead of storing null.
     */
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("proId", getId());
            result.put("proName", name);
            result.put("content", content);
            result.put("count", count);
            result.put("album_thumb", album_thumb);
            result.put("album", album);
            result.put("insert_time", insert_time);
            result.put("update_time", update_time);
            result.put("product_introduce", product_introduce);
            result.put("star", star);
            result.put("bId", business);
            result.put("sale_count", sale_count);
            result.put("attr", product_attr);
            result.put("pid", pid);
            result.put("price", price);
            result.put("old_price", old_price);
            result.put("ship_cost", ship_cost);
            result.put("city_name", city_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
