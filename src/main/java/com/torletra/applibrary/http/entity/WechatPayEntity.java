/*
 * Payment parameter set in which every value, including timestamp, is a string; @SerializedName is
 * needed because the JSON key package is a Java keyword and cannot be a field name.
 */
package com.torletra.applibrary.http.entity;

import com.google.gson.annotations.SerializedName;

public class WechatPayEntity {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName(value="package")
    public String packageName;
    public String noncestr;
    public String timestamp;

    public String sign;
}
