/*
 * Maps one travel route to a row of the travel_route table through xUtils annotations, and
 * converts it to and from JSON. toRoute fills this instance from a server JSON object and returns
 * it, while toJson builds a new JSONObject from the current fields plus the inherited id. The two
 * methods use different keys for the identifier and the name: toRoute reads t_id and t_name, and
 * toJson writes route_id and name. As a result, toRoute given toJson output throws at t_id and
 * sets nothing. Orders are reached through a lazy finder, and the business through a foreign key.
 */
package com.ly.hengshan.bean;

import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "travel_route")
public class TravelRoute extends EntityBase {

    @Column(column = "route_id")
    public String route_id;

    @Column(column = "name")
    public String name;

    @Column(column = "t_preview")
    public String t_preview;

    @Column(column = "t_day")
    public String t_day;

    @Column(column = "t_departure_date")
    public String t_departure_date;

    @Column(column = "t_vehicle")
    public String t_vehicle;

    @Column(column = "t_service")
    public String t_service;

    @Column(column = "album_thumb")
    public String album_thumb;

    @Column(column = "t_internal_picture")
    public String t_internal_picture;

    @Column(column = "t_image_url")
    public String t_image_url;

    @Column(column = "t_old_price")
    public String t_old_price;

    @Column(column = "t_price")
    public String t_price;

    @Column(column = "t_cityname")
    public String t_cityname;

    @Column(column = "t_proname")
    public String t_proname;

    @Column(column = "t_province")
    public String t_province;

    @Column(column = "c_id")
    public String c_id;

    @Column(column = "t_is_recommend")
    public String t_is_recommend;

    @Column(column = "in_id")
    public String in_id;

    @Column(column = "in_characteristic")
    public String in_characteristic;

    @Column(column = "in_reference")
    public String in_reference;

    @Column(column = "in_tariff_description")
    public String in_tariff_description;

    @Column(column = "in_reservation_information")
    public String in_reservation_information;

    @Column(column = "a_name")
    public String a_name;

    @Column(column = "a_logo")
    public String a_logo;

    @Column(column = "a_tel")
    public String a_tel;

    @Column(column = "a_fax")
    public String a_fax;

    @Column(column = "a_address")
    public String a_address;

    @Column(column = "a_cityname")
    public String a_cityname;

    @Column(column = "a_user")
    public String a_user;

    @Column(column = "a_email")
    public String a_email;

    @Column(column = "content")
    public String content;

    @Column(column = "a_proname")
    public String a_proname;

    @Column(column = "a_province")
    public String a_province;

    /**
     * Both timestamps are set when the object is built, as the current epoch milliseconds in
     * decimal text. Neither toRoute nor toJson changes them, so a route filled by toRoute keeps
     * the time it was constructed.
     */
    @Column(column = "insert_time")
    public String insert_time = System.currentTimeMillis()+"";

    @Column(column = "update_time")
    public String update_time = System.currentTimeMillis()+"";

    /**
     * Starts at 1 for each new route. Nothing in this class changes it, and toJson writes it as a
     * number rather than a string.
     */
    @Column(column = "count")
    public int count = 1;

    /**
     * The Order rows whose routeId column equals this route's _id are queried only when the loader
     * is used, not when the route is loaded.
     */
    @Finder(valueColumn = "_id", targetColumn = "routeId")
    public FinderLazyLoader<Order> order;

    /**
     * Stored in the bId column as the _id of the related BusinessBean row.
     */
    @Foreign(column = "bId", foreign = "_id")
    public BusinessBean b_id;

    /**
     * Builds a new object on each call. org.json's put removes the key when the value is null, so
     * any field still unset is simply absent from the result; for example, a route with no
     * t_preview yields JSON with no t_preview key. If put throws, the error is logged and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id",getId());
            object.put("route_id",route_id);
            object.put("insert_time",insert_time);
            object.put("update_time",update_time);
            object.put("name",name);
            object.put("t_preview",t_preview);
            object.put("t_day",t_day);
            object.put("t_departure_date",t_departure_date);
            object.put("t_vehicle",t_vehicle);
            object.put("t_service",t_service);
            object.put("album_thumb",album_thumb);
            object.put("t_internal_picture",t_internal_picture);
            object.put("t_image_url",t_image_url);
            // t_old_price goes out under the adult_price key, the same key toRoute reads it from.
            object.put("adult_price",t_old_price);
            object.put("t_price",t_price);
            object.put("t_cityname",t_cityname);
            object.put("t_proname",t_proname);
            object.put("t_province",t_province);
            object.put("c_id",c_id);
            object.put("t_is_recommend",t_is_recommend);
            object.put("in_id",in_id);
            object.put("in_characteristic",in_characteristic);
            object.put("in_reference",in_reference);
            object.put("in_tariff_description",in_tariff_description);
            object.put("in_reservation_information",in_reservation_information);
            object.put("a_name",a_name);
            // a_logo uses the key a_log in both directions, matching toRoute.
            object.put("a_log",a_logo);
            object.put("a_tel",a_tel);
            object.put("a_fax",a_fax);
            object.put("a_address",a_address);
            object.put("a_cityname",a_cityname);
            object.put("a_user",a_user);
            object.put("a_email",a_email);
            object.put("content",content);
            object.put("a_proname",a_proname);
            object.put("a_province",a_province);
            object.put("count",count);

        } catch (JSONException e) {
            Log.e("TravelRoute",e.toString());
        }
        return object;
    }

    /**
     * getString throws when a key is missing, and the single catch then ends the whole parse.
     * Every field before the missing key is set, and every field after it keeps its previous
     * value. The method returns this either way, and the only trace of a failure is the log line.
     * Only t_preview, album_thumb, adult_price, in_id and in_reference are optional; each is
     * checked with has before it is read.
     */
    public TravelRoute toRoute(JSONObject object) {
        try {
            // The server identifier arrives as t_id and is kept in route_id, a field separate from
            // the id returned by getId().
            route_id = object.getString("t_id");
            name = object.getString("t_name");
            if (object.has("t_preview")) {
                t_preview = object.getString("t_preview");
            }
            t_day = object.getString("t_day");
            t_departure_date = object.getString("t_departure_date");
            t_vehicle = object.getString("t_vehicle");
            t_service = object.getString("t_service");
            if (object.has("album_thumb")) {
                album_thumb = object.getString("album_thumb");
            }
            t_internal_picture = object.getString("t_internal_picture");
            t_image_url = object.getString("t_image_url");
            if (object.has("adult_price")) {
                t_old_price = object.getString("adult_price");
            }
            t_price = object.getString("t_price");
            t_cityname = object.getString("t_cityname");
            t_proname = object.getString("t_proname");
            t_province = object.getString("t_province");
            c_id = object.getString("c_id");
            t_is_recommend = object.getString("t_is_recommend");
            if (object.has("in_id")) {
                in_id = object.getString("in_id");
            }
            in_characteristic = object.getString("in_characteristic");
            if (object.has("in_reference")) {
                in_reference = object.getString("in_reference");
            }
            in_tariff_description = object.getString("in_tariff_description");
            in_reservation_information = object.getString("in_reservation_information");
            a_name = object.getString("a_name");
            a_logo = object.getString("a_log");
            a_tel = object.getString("a_tel");
            a_fax = object.getString("a_fax");
            a_address = object.getString("a_address");
            a_cityname = object.getString("a_cityname");
            a_user = object.getString("a_user");
            a_email = object.getString("a_email");
            content = object.getString("content");
            a_proname = object.getString("a_proname");
            a_province = object.getString("a_province");
        } catch (Exception e) {
            Log.e("--toTravelRoute--",e.toString());
        }
        return this;
    }
}
