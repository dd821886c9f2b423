/*
 * Carries the WeChat Pay parameters returned for an archive purchase.
 */
package com.torletra.applibrary.http.entity;

import com.google.gson.annotations.SerializedName;

public class ArchiveWxPayEntity {

    public String appid;
    public String noncestr;
    /**
     * Needed because package is a reserved word in Java and cannot name a field; Gson maps the
     * JSON key "package" to packageName.
     */
    @SerializedName("package")
    public String packageName;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
