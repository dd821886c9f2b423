/*
 * Service that ties web views to one shared OpenUrlParam property. bindWebView hands the view
 * object, openUrlParam and a ViewBinder to BindUtil, and releaseWebView unbinds the same object.
 * AdWebFragment binds in onViewCreated and releases in onDestroy, passing itself both times.
 */
package com.dornezo.kkk.ad.impl;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.dornezo.kkk.BindUtil;
import com.dornezo.kkk.ad.OpenUrlParam;
import com.dornezo.kkk.ad.api.IWebViewModule;

public class WebViewModule extends AbsXService implements IWebViewModule {

    /**
     * Starts at null; AdWebFragment's urlBinder treats a null param as nothing to load.
     */
    public DependencyProperty<OpenUrlParam> openUrlParam = new DependencyProperty<>(null);


    @Override
    public void releaseWebView(Object w) {
        if (w == null) {
            return;
        }
        BindUtil.unbind(w, openUrlParam);
    }

    @Override
    public void bindWebView(Object w, ViewBinder adShowListener) {
        if (w == null || adShowListener == null) {
            return;
        }
        BindUtil.bind(w, openUrlParam, adShowListener);
    }
}
