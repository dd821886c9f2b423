/*
 * Describes one named web configuration: the activity, fragment and web view classes, the
 * handlers, interceptors and module registries to attach, and start-up runnables. A Builder
 * collects the values, some through chained setters and the rest through its public fields. build
 * passes the Builder to the constructor, which copies each value into a final field through the
 * Builder's static getters. OAKWebSdk.init then stores the per-key parts under name, may adopt
 * defaultKey, registers the global parts for every key and runs the runnables.
 */
package com.dornezo.hybrid.webview.core;

import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.dornezo.hybrid.webview.exception.IExceptionHandler;
import com.dornezo.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OAKWebConfig {
    /**
     * Held by reference: the config shares the list the builder was given, so edits to it are
     * still seen until OAKWebConfigWrapper copies it.
     */
    public final List interceptors;
    public final IWebModuleRegistry moduleRegistry;
    public final IExceptionHandler exceptionHandler;
    public final IWebStateViewCreator stateViewCreator;
    public final ISDKEventHandler sdkEventHandler;
    public final WebLog.ILogHandler logHandler;
    public final IWebDownloadHandler downloadHandler;
    public final IJceRequestHandler jceRequestHandler;
    public final Class activityClass;
    public final Class fragmentClass;
    public final Class webViewClass;
    public final IOpenFileHandler openFileHandler;
    /**
     * The same HashSet instance the builder created, not a copy; its elements must be IWebRunnable
     * or null for OAKWebSdk.runRunnables.
     */
    public final Set runnables;
    /**
     * Key under which OAKWebSdk stores this config; initialising another config with the same name
     * replaces it.
     */
    public final String name;
    /**
     * When it is non-empty, OAKWebSdk.init makes it the process-wide fallback key, and the last
     * such init wins.
     */
    public final String defaultKey;
    /**
     * This and globalInterceptors apply to every key, not just name; OAKWebSdk.registerGlobal
     * appends them.
     */
    public final IWebModuleRegistry globalModuleRegistry;
    public final List globalInterceptors;
    public final IRenderProcessGoneHandler renderProcessGoneHandler;
    /**
     * False unless the builder's public field was set, since Builder has no setter for it;
     * OAKWebSdk.isEnabled reports it per key.
     */
    public final boolean enabled;

    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * The builder is not checked for nulls. Any value left unset stays null here, and OAKWebSdk
     * resolves it later through its fallbacks.
     */
    public OAKWebConfig(Builder builder) {
        this.interceptors = Builder.getInterceptors(builder);
        this.moduleRegistry = Builder.getModuleRegistry(builder);
        this.exceptionHandler = Builder.getExceptionHandler(builder);
        this.stateViewCreator = Builder.getStateViewCreator(builder);
        this.sdkEventHandler = Builder.getSdkEventHandler(builder);
        this.logHandler = Builder.getLogHandler(builder);
        this.downloadHandler = Builder.getDownloadHandler(builder);
        this.jceRequestHandler = Builder.getJceRequestHandler(builder);
        this.webViewClass = Builder.getWebViewClass(builder);
        this.fragmentClass = Builder.getFragmentClass(builder);
        this.activityClass = Builder.getActivityClass(builder);
        this.openFileHandler = Builder.getOpenFileHandler(builder);
        this.runnables = Builder.getRunnables(builder);
        this.name = Builder.getName(builder);
        this.defaultKey = Builder.getDefaultKey(builder);
        this.globalModuleRegistry = Builder.getGlobalModuleRegistry(builder);
        this.globalInterceptors = Builder.getGlobalInterceptors(builder);
        this.renderProcessGoneHandler = Builder.getRenderProcessGoneHandler(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public static class Builder {
        public IWebStateViewCreator stateViewCreator;
        public Class fragmentClass;
        public Class activityClass;
        public Class webViewClass;
        public final String name;

        /**
         * Created eagerly so callers can add runnables to it directly; there is no setter for it.
         */
        public Set runnables = new HashSet();

        /**
         * name is the only constructor argument; a null name is still accepted and becomes a
         * HashMap key in OAKWebSdk.
         */
        public Builder(String name) {
            this.name = name;
        }

        public Builder setWebViewClass(Class webViewClass) {
            this.webViewClass = webViewClass;
            return this;
        }

        public Builder setActivityClass(Class webActivityClass) {
            this.activityClass = webActivityClass;
            return this;
        }

        public Builder setFragmentClass(Class webFragmentClass) {
            this.fragmentClass = webFragmentClass;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public Builder setInterceptors(List interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setModuleRegistry(IWebModuleRegistry moduleRegistry) {
            this.moduleRegistry = moduleRegistry;
            return this;
        }

        public Builder setLogHandler(WebLog.ILogHandler logHandler) {
            this.logHandler = logHandler;
            return this;
        }

        public Builder setDownloadHandler(IWebDownloadHandler downloadHandler) {
            this.downloadHandler = downloadHandler;
            return this;
        }

        public Builder setOpenFileHandler(IOpenFileHandler openFileHandler) {
            this.openFileHandler = openFileHandler;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * produce several configs that share the same runnables set.
         */
        public OAKWebConfig build() {
            return new OAKWebConfig(this);
        }

        /**
         * An empty string leaves OAKWebSdk's current default key unchanged.
         */
        public Builder setDefaultKey(String defaultKey) {
            this.defaultKey = defaultKey;
            return this;
        }

        /**
         * exceptionHandler, sdkEventHandler, jceRequestHandler, renderProcessGoneHandler, enabled,
         * stateViewCreator and the two global fields have no setter and must be assigned directly
         * before build.
         */
        public IExceptionHandler exceptionHandler;
        public ISDKEventHandler sdkEventHandler;
        public WebLog.ILogHandler logHandler;
        public IWebDownloadHandler downloadHandler;
        public IOpenFileHandler openFileHandler;
        public IJceRequestHandler jceRequestHandler;
        public IRenderProcessGoneHandler renderProcessGoneHandler;
        public boolean enabled;
        public List interceptors;
        public IWebModuleRegistry moduleRegistry;
        public String defaultKey;
        public List globalInterceptors;
        public IWebModuleRegistry globalModuleRegistry;

        /**
         * The OAKWebConfig constructor reads each value through these accessors; each returns the
         * field as it is, with no default.
         */
        public static String getName(Builder builder) {
            return builder.name;
        }

        public static List getGlobalInterceptors(Builder builder) {
            return builder.globalInterceptors;
        }

        public static IWebModuleRegistry getGlobalModuleRegistry(Builder builder) {
            return builder.globalModuleRegistry;
        }

        public static String getDefaultKey(Builder builder) {
            return builder.defaultKey;
        }

        public static IWebStateViewCreator getStateViewCreator(Builder builder) {
            return builder.stateViewCreator;
        }

        public static IWebDownloadHandler getDownloadHandler(Builder builder) {
            return builder.downloadHandler;
        }

        public static IExceptionHandler getExceptionHandler(Builder builder) {
            return builder.exceptionHandler;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static WebLog.ILogHandler getLogHandler(Builder builder) {
            return builder.logHandler;
        }

        public static IWebModuleRegistry getModuleRegistry(Builder builder) {
            return builder.moduleRegistry;
        }

        public static IOpenFileHandler getOpenFileHandler(Builder builder) {
            return builder.openFileHandler;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static IRenderProcessGoneHandler getRenderProcessGoneHandler(Builder builder) {
            return builder.renderProcessGoneHandler;
        }

        public static IJceRequestHandler getJceRequestHandler(Builder builder) {
            return builder.jceRequestHandler;
        }

        public static ISDKEventHandler getSdkEventHandler(Builder builder) {
            return builder.sdkEventHandler;
        }

        public static Class getWebViewClass(Builder builder) {
            return builder.webViewClass;
        }

        public static Class getFragmentClass(Builder builder) {
            return builder.fragmentClass;
        }

        public static Set getRunnables(Builder builder) {
            return builder.runnables;
        }

        public static Class getActivityClass(Builder builder) {
            return builder.activityClass;
        }
    }
}
