/*
 * Mutable holder for the details used to open a URL: web id, title, icon, download file name and a
 * success flag.
 */
package com.dornezo.kkk.ad;

public class OpenUrlParam {
    public String webId;
    public String url;
    public String title;
    public String icon;
    public String downloadFileName;
    public boolean success;

    @Override
    public String toString() {
        // Quotes every string field, so a null field prints as 'null', for example webId='null'.
        return "OpenUrlParam{" +
                "webId='" + webId + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", downloadFileName='" + downloadFileName + '\'' +
                ", success=" + success +
                '}';
    }
}
