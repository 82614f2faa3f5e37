/*
 * Records one order as a row of the xUtils table my_order, with foreign-key links to a product, a
 * route and a ticket (GoodBean) row. toJson flattens it for sending. The defaults are an empty
 * order_no, amount 0, status 8000, pay_method 0, and timestamps set to the creation time.
 */
package com.ly.hengshan.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import org.json.JSONObject;

@Table(name = "my_order")
public class Order extends EntityBase {
    @Column(column = "order_id_server")
    public int order_id_server;
    @Column(column = "proTag")
    public int proTag;  //商品类型
    @Foreign(column = "proId", foreign = "_id")
    public ProductBean product;
    @Foreign(column = "routeId", foreign = "_id")
    public TravelRoute route;
    @Foreign(column = "ticketId", foreign = "_id")
    public GoodBean ticket;
    @Column(column = "user_id")
    public String user_id;
    @Column(column = "order_no")
    public String order_no = "";
    @Column(column = "amount")
    public double amount = 0;
    @Column(column = "ship_cost")
    public String ship_cost;
    @Column(column = "status")
    public int status = 8000;
    @Column(column = "pay_method")
    public int pay_method = 0;
    /**
     * Both timestamps hold the creation time in milliseconds as decimal strings, and nothing in
     * this class updates update_time.
     */
    @Column(column = "insert_time")
    public String insert_time = ""+System.currentTimeMillis();
    @Column(column = "update_time")
    public String update_time = ""+System.currentTimeMillis();
    @Column(column = "addressId")
    public String addressId;
    @Column(column = "departure_date")
    public String departure_date;

    /**
     * order_id carries the local _id, and order_id_server is a separate column. Each foreign link
     * is written only as its _id under proId, routeId or ticketId, and only when that object is
     * set. For example, an order with only a route has no proId key.
     */
    public JSONObject toJson(){
        JSONObject result = null;
        try{
            result = new JSONObject();
            result.put("order_id", getId());
            result.put("proTag", proTag);
            result.put("user_id", user_id);
            result.put("order_no",order_no);
            result.put("amount", amount);
            result.put("ship_cost", ship_cost);
            result.put("status", status);
            result.put("pay_method",pay_method);
            result.put("insert_time", insert_time);
            result.put("update_time", update_time);

            if(product != null){
                result.put("proId" , product.getId());
            }

            if(route != null){
                result.put("routeId" , route.getId());
            }

            if(ticket != null){
                result.put("ticketId" , ticket.getId());
            }

            result.put("addressId",addressId);
            result.put("departure_date",departure_date);
            result.put("order_id_server",order_id_server);
        }catch (Exception e){
            // A JSONException, for example from a NaN amount, is only printed, and the partly
            // filled object is still returned.
            e.printStackTrace();
        }
        return result;
    }
}
