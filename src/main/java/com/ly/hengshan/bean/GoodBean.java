/*
 * Describes a sellable item as a row of the xUtils table good. getGoodForJson builds it from a
 * server JSON object, and toJson turns it back into JSON. Each row links to its BusinessBean
 * through the busiId column, and the Order rows that point at it through ticketId load lazily
 * through the order field.
 */
package com.ly.hengshan.bean;

import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import org.json.JSONObject;

@Table(name = "good")
public class GoodBean extends EntityBase {
    @Column(column = "product_id")
    public String product_id;
    @Column(column = "album")
    public String album;
    @Column(column = "album_thumb")
    public String album_thumb;
    @Column(column = "pro_name")
    public String pro_name;
    @Column(column = "city_name")
    public String city_name;
    @Column(column = "description")
    public String description;
    @Column(column = "star")
    public int star;
    @Column(column = "comment_list")
    public String comment_list;
    @Column(column = "product_introduce")
    public String product_introduce;
    @Column(column = "product_attr")
    public String product_attr;
    @Column(column = "product_title")
    public String product_title;
    @Column(column = "old_price")
    public double old_price;
    @Column(column = "sale_price")
    public double sale_price;
    @Column(column = "ship_cost")
    public String ship_cost;
    @Column(column = "product_class_id")
    public int product_class_id;
    /**
     * A new bean counts one unit, and getGoodForJson also resets count to 1.
     */
    @Column(column = "count")
    public int count = 1;
    /**
     * Both timestamps hold the creation time in milliseconds since the epoch, stored as decimal
     * strings. The two calls run separately, so the values may differ slightly.
     */
    @Column(column = "insert_time")
    public String insert_time = ""+System.currentTimeMillis();
    @Column(column = "update_time")
    public String update_time = ""+System.currentTimeMillis();

    /**
     * xUtils stores the business's _id in column busiId, and BusinessBean.good finds goods by that
     * same column.
     */
    @Foreign(column = "busiId", foreign = "_id")
    public BusinessBean business;

    @Finder(targetColumn = "ticketId", valueColumn = "_id")
    public FinderLazyLoader<Order> order;


    /**
     * The server key id becomes product_id. toJson writes it back under product_id, so its output
     * does not have the same shape as this input.
     */
    public static GoodBean getGoodForJson(JSONObject result){
        GoodBean good =  new GoodBean();
        try{
            good.product_id = result.getString("id");
            // Numeric fields arrive as strings. A non-numeric value such as "abc" makes
            // Integer.valueOf or Double.valueOf throw; the rest of the parse is skipped, the error
            // is logged, and the partly filled bean is still returned.
            good.product_class_id = Integer.valueOf(result.getString("product_class_id"));
            good.product_title = result.getString("product_title");
            good.old_price = Double.valueOf(result.getString("old_price"));
            good.sale_price = Double.valueOf(result.getString("sale_price"));
            good.ship_cost = result.getString("ship_cost");
            good.album = result.getString("album");
            good.album_thumb = result.getString("album_thumb");
            good.pro_name = result.getString("pro_name");
            good.city_name = result.getString("city_name");
            good.description = result.getString("description");
            good.star = Integer.valueOf(result.getString("star"));
            good.product_introduce = result.getString("product_introduce");
            good.product_attr = result.getString("product_attr");
            good.comment_list = result.getString("comment_list");
            good.count = 1;
        }catch (Exception e){
            Log.e("GoodBean",e.toString());
        }
        return good;
    }

    /**
     * Writes every column plus count and both timestamps, but not _id or the business link. A null
     * string field is left out of the result, because JSONObject.put removes the key when the
     * value is null.
     */
    public static JSONObject toJson(GoodBean good){
        JSONObject result = new JSONObject();
        try{
            result.put("album", good.album);
            result.put("album_thumb", good.album_thumb);
            result.put("product_class_id", good.product_class_id);
            result.put("product_id", good.product_id);
            result.put("product_title", good.product_title);
            result.put("old_price", good.old_price);
            result.put("sale_price", good.sale_price);
            result.put("ship_cost", good.ship_cost);
            result.put("pro_name", good.pro_name);
            result.put("city_name", good.city_name);
            result.put("description", good.description);
            result.put("star", good.star);
            result.put("product_introduce", good.product_introduce);
            result.put("product_attr", good.product_attr);
            result.put("comment_list", good.comment_list);
            result.put("insert_time", good.insert_time);
            result.put("update_time", good.update_time);
            result.put("count", good.count);

        }catch (Exception e){
            Log.e("toJson",e.toString());
        }
        return result;
    }

}
