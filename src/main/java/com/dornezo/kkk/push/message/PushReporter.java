/*
 * Builds the parameter maps for push click and trace-id events. Whether notifications are enabled
 * is read once when the class loads and reused for every click.
 */
package com.dornezo.kkk.push.message;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.push.PushUtils;
import com.dornezo.kkk.push.entity.PushMessage;

import java.util.HashMap;

public class PushReporter {
    public static boolean isNotificationEnabled;

    static {
        try {
            // Read once at class load; if the check throws, the value falls back to false instead
            // of failing class initialisation.
            isNotificationEnabled = PushUtils.areNotificationsEnabled2(DSBaseApp.application);
        } catch (Exception e) {
            KLog.errorException("PushReporter", e);
            isNotificationEnabled = false;
        }
    }


    /**
     * 点击推送
     *
     * @param msg 消息实体类
     */
    public static void reportClick(PushMessage msg, @MessageHandler.MSG_CLICK_TYPE int clickType) {
        KLog.debugFormatted("PushReporter", "reportPasClicked,CLICK_PUSH,trace id:%s,catalog:%s", msg.mTraceId, msg.mCatalog);
        HashMap<String, String> params = new HashMap();
        MapEx.put(params, "traceid", msg.mTraceId);
        MapEx.put(params, "catalog", msg.mCatalog);
        MapEx.put(params, "isnotificationenable", String.valueOf(isNotificationEnabled));
        // puid comes from the action's uid parameter, or is "" when the action lacks it or is
        // empty.
        MapEx.put(params, "puid", PushHelper.PushParamParser.getParamValue("uid", msg.mAction));
        MapEx.put(params, "actionurl", msg.mAction);
    }

    public static void reportTraceId(String traceId) {
        HashMap<String, String> params = new HashMap();
        MapEx.put(params, "traceid", traceId);
    }

}
