/*
 * Turns a JavaScript share request, given as a Map, into share parameters for the platform named
 * by its platform key. Each text field is copied only when it is non-empty, so absent keys leave
 * the parameter object's own defaults. The content type comes from the mediaType code, or from the
 * isShareImage flag when mediaType is missing.
 */
package com.torletra.cloudgame.web.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.brisaria.social.share.ShareParams;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.mtp.utils.Base64;

import java.util.Map;

public class JsShareHelper {

    public static KiwiShareParams buildShareParams(Object o) {
        if (!(o instanceof Map)) {
            return null;
        }

        // A missing or empty platform falls back to Circle before the share type is resolved.
        String platform = JsParamsHelper.getString(o, "platform");
        if (TextUtils.isEmpty(platform)) {
            platform = KiwiShareType.Circle.value;
        }

        KiwiShareParams kiwiShareParams = new KiwiShareParams(KiwiShareType.from(platform));

        String string = JsParamsHelper.getString(o, "title");
        if (!TextUtils.isEmpty(string)) {
            kiwiShareParams.title = string;
        }

        string = JsParamsHelper.getString(o, "content");
        if (!TextUtils.isEmpty(string)) {
            kiwiShareParams.message = string;
        }

        string = JsParamsHelper.getString(o, "shareUrl");
        if (!TextUtils.isEmpty(string)) {
            kiwiShareParams.url = string;
        }

        string = JsParamsHelper.getString(o, "imageUrl");
        if (!TextUtils.isEmpty(string)) {
            kiwiShareParams.imageUrl = string;
        }

        string = JsParamsHelper.getString(o, "miniprogramUrl");
        if (!TextUtils.isEmpty(string)) {
            kiwiShareParams.miniProgramPath = string;
        }

        // imageData carries Base64-encoded image bytes, which are decoded straight into a bitmap
        // alongside any imageUrl.
        string = JsParamsHelper.getString(o, "imageData");
        if (!TextUtils.isEmpty(string)) {
            byte[] decodeString = Base64.decodeString(string);
            kiwiShareParams.image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
        }

        string = JsParamsHelper.getString(o, "mediaType");
        // isShareImage is read only when mediaType is absent or empty; mediaType wins whenever it
        // is present.
        if (TextUtils.isEmpty(string)) {
            if (JsParamsHelper.getBoolean(o, "isShareImage")) {
                kiwiShareParams.contentType = ShareParams.ContentType.PIC;
            }

        } else {
            switch (string) {
                case "1":
                    // 网页
                    kiwiShareParams.contentType = ShareParams.ContentType.LINK;
                    break;
                case "2":
                    // 图片
                    kiwiShareParams.contentType = ShareParams.ContentType.PIC;
                    break;
                case "5":
                    // 小程序
                    kiwiShareParams.contentType = ShareParams.ContentType.MIN;
                    break;
                // Any other code, such as "3", leaves the content type at its default and is only
                // logged.
                default:
                    KLog.debug("JsShareHelper", "not support type");
                    break;
            }
        }

        return kiwiShareParams;
    }
}
