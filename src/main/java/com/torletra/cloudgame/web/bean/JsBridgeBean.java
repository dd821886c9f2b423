package com.torletra.cloudgame.web.bean;

/**
 * One hyfig:// call from a page: hyfig://<authority>/<action>?params=<json>&callbackName=<callback>.
 */
public class JsBridgeBean {
    public final String authority;
    public final String action;
    public final String json;
    public final String callback;

    public JsBridgeBean(String authority, String action, String json, String callback) {
        this.authority = authority;
        this.action = action;
        this.json = json;
        this.callback = callback;
    }

    public String getJson() {
        return json;
    }
}
