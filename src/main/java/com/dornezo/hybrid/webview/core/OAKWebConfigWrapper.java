/*
 * Per-key runtime copy of an OAKWebConfig that OAKWebSdk stores and queries. The constructor
 * starts every field empty, then, when the config is non-null, copies its per-key handlers and
 * classes and copies its interceptors into a list of its own. Name, defaultKey, runnables and the
 * global parts are not kept, because OAKWebSdk.init handles them. Building a wrapper also changes
 * WebLog for the whole process.
 */
package com.dornezo.hybrid.webview.core;

import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.dornezo.hybrid.webview.exception.IExceptionHandler;
import com.dornezo.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class OAKWebConfigWrapper {
    public IWebModuleRegistry moduleRegistry;
    public final List interceptors;
    public IExceptionHandler exceptionHandler;
    public ISDKEventHandler sdkEventHandler;
    public IJceRequestHandler jceRequestHandler;
    public IRenderProcessGoneHandler renderProcessGoneHandler;
    public IWebDownloadHandler downloadHandler;
    public IWebStateViewCreator stateViewCreator;
    public Class activityClass;
    public Class fragmentClass;
    public Class webViewClass;
    public IOpenFileHandler openFileHandler;
    public boolean enabled;

    public OAKWebConfigWrapper(OAKWebConfig config) {
        // This list belongs to the wrapper, so changes made to the config's list after
        // construction are not seen. A null config leaves every field null, the list empty and
        // enabled false.
        this.interceptors = new ArrayList();
        this.webViewClass = null;
        this.fragmentClass = null;
        this.activityClass = null;
        this.moduleRegistry = null;
        this.exceptionHandler = null;
        this.stateViewCreator = null;
        this.sdkEventHandler = null;
        this.downloadHandler = null;
        this.jceRequestHandler = null;
        this.openFileHandler = null;
        this.renderProcessGoneHandler = null;
        this.enabled = false;
        if (config != null) {
            this.moduleRegistry = config.moduleRegistry;
            this.exceptionHandler = config.exceptionHandler;
            this.stateViewCreator = config.stateViewCreator;
            this.sdkEventHandler = config.sdkEventHandler;
            this.downloadHandler = config.downloadHandler;
            this.jceRequestHandler = config.jceRequestHandler;
            this.fragmentClass = config.fragmentClass;
            this.webViewClass = config.webViewClass;
            this.activityClass = config.activityClass;
            if (!FP.isEmptyCollection(config.interceptors)) {
                this.interceptors.addAll(config.interceptors);
            }

            this.openFileHandler = config.openFileHandler;
            this.renderProcessGoneHandler = config.renderProcessGoneHandler;
            this.enabled = config.enabled;
            // Installs the config's log handler for all of WebLog, not just this key. A later
            // config with a non-null log handler replaces it, while a null one leaves the earlier
            // handler in place.
            if (config.logHandler != null) {
                WebLog.setLogHandler(config.logHandler);
            }

        }
    }

    public IWebDownloadHandler getDownloadHandler() {
        return this.downloadHandler;
    }

    /**
     * Returns the live list, so callers that modify it change this wrapper's interceptors.
     * OAKWebSdk.getInterceptors copies the elements into a cached chain on first use, so changes
     * made after that call are not seen for the key.
     */
    public List getInterceptors() {
        return this.interceptors;
    }

    public IJceRequestHandler getJceRequestHandler() {
        return this.jceRequestHandler;
    }

    public IWebModuleRegistry getModuleRegistry() {
        return this.moduleRegistry;
    }

    public IOpenFileHandler getOpenFileHandler() {
        return this.openFileHandler;
    }

    public IRenderProcessGoneHandler getRenderProcessGoneHandler() {
        return this.renderProcessGoneHandler;
    }

    public ISDKEventHandler getSdkEventHandler() {
        return this.sdkEventHandler;
    }

    public IWebStateViewCreator getStateViewCreator() {
        return this.stateViewCreator;
    }

    public Class getActivityClass() {
        return this.activityClass;
    }

    public Class getFragmentClass() {
        return this.fragmentClass;
    }

    public Class getWebViewClass() {
        return this.webViewClass;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
