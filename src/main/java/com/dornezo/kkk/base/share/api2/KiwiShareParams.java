/*
 * Mutable holder for one share request. The target platform is fixed at construction, and callers
 * set the other public fields directly: content type (link by default), title, message and URL. An
 * image can be given as a URL, a Bitmap or a resource ID, where 0 means unset. There are also a
 * mini program path and ID, a thumbnail URL and a string map of extras. This is the object
 * IKiwiShareUI.shareToPlatform takes and every KiwiShareListener callback receives.
 */
package com.dornezo.kkk.base.share.api2;

import android.graphics.Bitmap;

import com.brisaria.social.share.ShareParams;

import java.util.Map;

public class KiwiShareParams {

    /**
     * type : 分享平台类型
     */
    public KiwiShareType shareType;
    /**
     * contentType : 分享类型（图片or链接）
     */
    public ShareParams.ContentType contentType = ShareParams.ContentType.LINK;
    /**
     * title : 分享标题
     */
    public String title;
    /**
     * message : 分享描述
     */
    public String message;
    /**
     * url : 分享链接
     */
    public String url;
    /**
     * imageUrl : 图片链接（网络图片url或者本地图片uri）
     */
    public String imageUrl;
    /**
     * image : 图片
     */
    public Bitmap image;
    /**
     * imageResId : 图片资源ID
     */
    public int imageResId = 0;
    /**
     * miniProgramPath : 小程序地址
     */
    public String miniProgramPath;
    /**
     * miniProgramId : 要跳转的微信小程序ID
     */
    public String miniProgramId;
    /**
     * thumbUrl : 缩略图链接
     */
    public String thumbUrl;
    /**
     * extra : 附加参数
     */
    public Map<String, String> extra;

    /**
     * Only the platform is set here, and nothing is checked, so passing null leaves shareType
     * null; every other field keeps its declared default until assigned.
     */
    public KiwiShareParams(KiwiShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        // Lists every field except thumbUrl and extra; unset strings print as 'null' inside the
        // quotes, and the Bitmap prints through its own toString.
        return "ShareParams{" +
            "type=" + shareType +
            ", contentType=" + contentType +
            ", title='" + title + '\'' +
            ", message='" + message + '\'' +
            ", url='" + url + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", image=" + image +
            ", imageResId=" + imageResId +
            ", miniProgramPath='" + miniProgramPath + '\'' +
            ", miniProgramId='" + miniProgramId + '\'' +
            '}';
    }
}
