/*
 * Converts a UMessage into a PushMessage, substituting "" or 0 for any missing field, so no null
 * string reaches the constructor; a null message gives an all-empty message.
 */
package com.dornezo.kkk.push.umeng;

import android.text.TextUtils;

import com.raldavex.number.NumberEx;
import com.umeng.message.entity.UMessage;
import com.dornezo.kkk.push.entity.PushMessage;

import java.util.Map;

final class UmengPushMessages {

    private UmengPushMessages() {
    }

    public static PushMessage from(UMessage msg) {
        if (msg == null) {
            return new PushMessage(0, "", "", "", "", "", "", 0);
        }
        Map<String, String> extra = msg.extra;
        // The action comes from the "action" extra and falls back to the custom payload when that
        // extra is missing or empty.
        String action = extra == null ? "" : extra.get("action");
        if (TextUtils.isEmpty(action)) {
            action = msg.custom == null ? "" : msg.custom;
        }
        String catalog = extraValue(extra, "catalog");
        String traceId = extraValue(extra, "traceid");
        String imageUrl = extraValue(extra, "image_url");
        long pushId = 0;
        // Any exception while parsing the id leaves pushId at 0.
        try {
            pushId = NumberEx.parseLongOrDefault(extraValue(extra, "push_id"), 0);
        } catch (Exception ignored) {
        }
        return new PushMessage(
                0,
                msg.title == null ? "" : msg.title,
                msg.text == null ? "" : msg.text,
                action == null ? "" : action,
                catalog,
                traceId,
                imageUrl,
                pushId);
    }

    /**
     * Returns "" when the map or the key's value is null.
     */
    private static String extraValue(Map<String, String> extra, String key) {
        return extra == null || extra.get(key) == null ? "" : extra.get(key);
    }
}
