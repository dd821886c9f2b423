/*
 * Contract to bind a web view to a ViewBinder and to release it, with the view typed as Object.
 */
package com.dornezo.kkk.ad.api;

import com.duowan.ark.bind.ViewBinder;

public interface IWebViewModule {


    void releaseWebView(Object customWebView);


    void bindWebView(Object customWebView, ViewBinder viewBinder);
}
