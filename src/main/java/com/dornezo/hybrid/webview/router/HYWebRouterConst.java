/*
 * Bundle key names shared by the router classes. HYWebRouter writes URL and HTML_STRING into
 * fragment arguments, and HYWebRouterParamBuilder sets the rest.
 */
package com.dornezo.hybrid.webview.router;

/**
 * 命令参数预定义
 */
public interface HYWebRouterConst {

    interface Params {
        String URL = "url";
        String HTML_STRING = "htmlString";

        String TITLE = "title";
        String SHOW_REFERSH_BUTTON = "showRefershButton";
        String SHOW_SHARE_BUTTON = "showShareButton";
        String REFRESH_ON_VISIBLE = "refreshOnVisible";
        //show actionbar or not
        String SHOW_ACTIONBAR = "showActionbar";

    }

}
