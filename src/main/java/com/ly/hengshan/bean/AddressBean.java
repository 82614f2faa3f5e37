/*
 * Maps an address to the address table through the xUtils database annotations and converts it to
 * and from JSON. saveJson reads the server's key names, while toJson writes the column names plus
 * the inherited id, so toJson output does not carry the keys saveJson expects. The Finder field
 * lazily loads related rows whose to_addressId equals this row's _id.
 */
package com.ly.hengshan.bean;

import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

import org.json.JSONObject;

@Table(name="address")
public class AddressBean extends EntityBase {
    private static String TAG = "AddressBean";

    @Column(column = "address_id")
    public String address_id;

    @Column(column = "user_id")
    public String user_id;

    /**
     * Stored in column def; stays 0 until saveJson sets it.
     */
    @Column(column = "def")
    public int isDef=0;

    @Column(column = "nickname")
    public String nickname;

    @Column(column = "province")
    public String province;

    @Column(column = "city")
    public String city;

    @Column(column = "district")
    public String district;

    @Column(column = "zip_code")
    public String zip_code;

    @Column(column = "street")
    public String street;

    @Column(column = "address_info")
    public String address_info;

    @Column(column = "address_txt")
    public String address_txt;

    @Column(column = "to_phone")
    public String to_phone;

    @Column(column = "to_lat")
    public double to_lat;

    @Column(column = "to_lon")
    public double to_lon;

    @Finder(valueColumn = "_id", targetColumn = "to_addressId")
    public FinderLazyLoader address;

    /**
     * Fields are filled in order and the first missing or mistyped key throws; the catch only
     * logs, so earlier fields keep their new values and later ones their old. For example, without
     * street the user id, def flag, province and city change but district onward do not. Note the
     * key renames: userid fills user_id, to_long fills to_lon, id fills address_id and phone fills
     * to_phone.
     */
    public void saveJson(JSONObject json) {
        try {
            this.user_id =json.getString("userid");
            this.isDef = json.getInt("def");
            this.province = json.getString("pro_name");
            this.city = json.getString("city_name");
            this.street = json.getString("street");
            this.district = json.getString("district");
            this.address_info = json.getString("address_info");
            this.address_txt = json.getString("address_txt");
            this.zip_code = json.getString("zip_code");
            this.to_lat =  json.getDouble("to_lat");
            this.to_lon =  json.getDouble("to_long");
            this.nickname = json.getString("nickname");
            this.address_id = json.getString("id");
            this.to_phone = json.getString("phone");
        }catch(Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try{
            // org.json drops a key whose value is null, so unset string fields are simply absent
            // from the result.
            json.put("_id", this.getId());
            json.put("address_id", address_id);
            json.put("user_id",user_id);
            json.put("def", isDef);
            json.put("nickname", this.nickname);
            json.put("province", this.province);
            json.put("city", this.city);
            json.put("district", district);
            json.put("zip_code", zip_code);
            json.put("street", street);
            json.put("address_info",address_info);
            json.put("address_txt", address_txt);
            json.put("to_phone", to_phone);
            json.put("to_lat", to_lat);
            json.put("to_lon", to_lon);
        }catch(Exception e) {
            Log.e(TAG, e.toString());
        }
        return json;
    }
}
