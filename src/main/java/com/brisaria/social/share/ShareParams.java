/*
 * Mutable set of share inputs handed to the share helper; the Type chosen at construction selects
 * the platform, and contentType picks the payload, which defaults to a link.
 */
package com.brisaria.social.share;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class ShareParams {

    public Type type;
    /**
     * Defaults to LINK, so a caller must set PIC for the helper's storage-permission check to
     * apply.
     */
    public ContentType contentType = ContentType.LINK;
    public String title;
    public String message;
    public String url;
    public String imageUrl;
    public List images;//多个图片集合
    public Bitmap image;
    public Bitmap thumbnail;
    public String videoUrl;
    public String thumbUrl;
    public Map<String, String> extra;
    public int imageResId = 0;
    public String miniProgramId;
    public String miniProgramPath;
    public String defaultUrl = "";

    public ShareParams(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only some of the fields; images, thumbnail, videoUrl, thumbUrl and extra are left
        // out.
        return "ShareParams{" +
                "type=" + type +
                ", contentType=" + contentType +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", image=" + image +
                ", imageResId=" + imageResId +
                ", miniProgramPath='" + miniProgramPath + '\'' +
                ", miniProgramId='" + miniProgramId + '\'' +
                ", detaultUrl='" + defaultUrl + '\'' +
                '}';
    }

    public enum ContentType {
        LINK, PIC, MIN, VIDEO ,TEXT
    }

    /**
     * Each platform carries a string value; only WXCollect differs in case from its lowercase
     * peers.
     */
    public enum Type {
        Unknown("unknown"), WeiXin("weixin"), Circle("circle"), WXCollect("WXCollect"),
        QQ("qq"), QZone("qzone"), SinaWeibo("sinaweibo"), DouYin("douyin");

        public final String value;

        Type(final String value) {
            this.value = value;
        }
    }

}
