/*
 * Plain stand-in for the Baidu location SDK's BDLocation (a device), written for this project from
 * its callers; it is not the Baidu SDK. One fix as LocationClient reports it: with the system
 * property hengshan.location set, a network fix (TypeNetWorkLocation) at that place; without it,
 * TypeCriteriaException and latitude/longitude 0.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    private String time;
    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private String addrStr;
    private String city;

    public BDLocation() {
    }

    BDLocation(String time, int locType, double latitude, double longitude, String addrStr, String city) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
