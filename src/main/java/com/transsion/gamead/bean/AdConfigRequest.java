/*
 * Device, app and locale fields sent as the sync request body; all are public, set by the caller,
 * and start null.
 */
package com.transsion.gamead.bean;

/**
 * The body of the ad config sync request.
 */
public class AdConfigRequest {
    public String app_key;
    public String model;
    public String brand;
    public String app_ver;
    public String app_pkg;
    public String android_ver;
    public String mcc;
    public String lang;
    public String version_name;
    public String country_code;
    public String gaid;
}
