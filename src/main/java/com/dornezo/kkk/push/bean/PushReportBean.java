package com.dornezo.kkk.push.bean;

import com.duowan.ark.util.KLog;

/**
 * The landing report of one tapped push: PushReportHelper calls report() when its landing page
 * starts and again when the user leaves it.
 */
public class PushReportBean {
    public final long pushId;
    public final int msgType;
    public final String catalog;
    public final String title;
    public final String content;
    public final String action;
    public final String picUrl;

    public PushReportBean(long pushId, int msgType, String catalog, String title, String content,
                          String action, String picUrl) {
        this.pushId = pushId;
        this.msgType = msgType;
        this.catalog = catalog;
        this.title = title;
        this.content = content;
        this.action = action;
        this.picUrl = picUrl;
    }

    public void report() {
        KLog.infoFormatted("PushReportBean", "push landing, pushId:%s, catalog:%s, action:%s", pushId, catalog, action);
    }
}
