package com.dornezo.biz.wup;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.http.HttpRequestImpl;

public final class WupUrl {

    /**
     * Chosen once, when the class loads; switching environments later does not change it. The
     * server setting (system property HttpRequestImpl.BASE_URL_PROPERTY), when given, wins.
     */
    public static final String baseUrl = System.getProperty(HttpRequestImpl.BASE_URL_PROPERTY, DSArkValue.isTestEnvironment() ? "http://testwebsocket.dallevex.com:8084" : "https://wup.dallevex.com");

    public String getPathPrefix() {
        return baseUrl;
    }

    public void onUrlChanged(boolean softRefresh, String newUrl) {

    }

    /**
     * Every call returns the same eagerly created instance held by WupUrlHolder.
     */
    public static WupUrl getInstance() {
        return WupUrlHolder.getInstance();
    }

    public static class WupUrlHolder {
        /**
         * Public and non-final, so it can be replaced, and getInstance then returns the
         * replacement.
         */
        public static WupUrl INSTANCE = new WupUrl();

        public static WupUrl getInstance() {
            return INSTANCE;
        }
    }

    public WupUrl() {
    }

}
