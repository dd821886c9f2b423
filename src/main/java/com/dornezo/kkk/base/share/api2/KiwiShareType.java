/*
 * Enumerates the share targets, each paired with the lowercase string kept in value, and converts
 * such strings back into constants.
 */
package com.dornezo.kkk.base.share.api2;

public enum KiwiShareType {
    Unknown("unknown"),
    WeiXin("weixin"),
    Circle("circle"),
    QQ("qq"),
    QZone("qzone"),
    SinaWeibo("sinaweibo"),
    Copy("copy"),
    Save("save"),
    IM("im"),
    ;

    /**
     * String form of the constant, the same text from() matches.
     */
    public final String value;

    KiwiShareType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: "weixin" gives WeiXin, while "WeiXin" or any unlisted
     * string falls to default and gives Unknown, so the result is never null. A null argument
     * throws NullPointerException, because a switch on a String calls its hashCode.
     */
    public static KiwiShareType from(String value) {
        switch (value) {
            case "sinaweibo":
                return SinaWeibo;
            case "circle":
                return Circle;
            case "unknow":
                return Unknown;
            case "weixin":
                return WeiXin;
            case "im":
                return IM;
            case "qq":
                return QQ;
            case "copy":
                return Copy;
            case "save":
                return Save;
            case "qzone":
                return QZone;
            default:
                return Unknown;
        }
    }
}
