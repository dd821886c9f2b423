/*
 * Holds a title and description pair; the getters return an empty string for null or empty values,
 * so callers never receive null.
 */
package com.sdk.xmwebviewsdk.resource;

import android.text.TextUtils;

public class PopupItem {
    public String title;
    public String desc;
    public PopupItem(String title,String desc){
        this.title=title;
        this.desc=desc;
    }

    public String getDesc() {
        return TextUtils.isEmpty(desc)?"":desc;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
