package com.dornezo.kkk.base.location.api;

/**
 * The last location the app got, kept as JSON between runs.
 */
public class AppLocationResult {

    /**
     * 0 before any location was got.
     */
    public int code;
    public String province;
    public String city;
    public String address;
    public double latitude;
    public double longitude;
    public double accuracy;

    public AppLocationResult(int code, String province, String city, String address, double latitude, double longitude, double accuracy) {
        this.code = code;
        this.province = province;
        this.city = city;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
