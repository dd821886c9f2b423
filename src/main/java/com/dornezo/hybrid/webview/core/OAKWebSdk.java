/*
 * Process-wide registry that maps a string key to a stored config wrapper and resolves, for that
 * key, handlers, interceptor and module chains, and host classes. init stores the wrapper, may
 * switch the default key, appends global interceptors and module registries, and runs start-up
 * runnables. Handler and class lookups fall back from the key's wrapper to the default key's, then
 * to a built-in default. Handler results and chains are cached per key on first use, while classes
 * are resolved again on each call.
 */
package com.dornezo.hybrid.webview.core;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.activity.impl.OAKWebViewHostActivity;
import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dornezo.hybrid.webview.interceptor.JsSdkInterceptor;
import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dornezo.hybrid.webview.modules.InternalModuleRegistry;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OAKWebSdk {
    /**
     * Starts empty, and while it is empty isFallbackKey is false for every key, so no lookup falls
     * back.
     */
    public static String defaultKey;
    public static final Map wrappers;
    public static final Map interceptorChains;
    public static final Map moduleChains;
    public static final Map exceptionHandlers;
    public static final Map sdkEventHandlers;
    public static final Map downloadHandlers;
    public static final Map jceRequestHandlers;
    public static final Map openFileHandlers;
    public static final Map stateViewCreators;
    public static final List globalModuleRegistries;
    public static final List globalInterceptors;

    /**
     * An empty or null key means the default key; the caches below, however, are keyed by the raw
     * argument.
     */
    public static OAKWebConfigWrapper getWrapper(String key) {
        String k = FP.isEmptyText(key) ? defaultKey : key;
        return (OAKWebConfigWrapper) wrappers.get(k);
    }

    public static String getDefaultKey() {
        return defaultKey;
    }

    /**
     * Take key "pay" with defaultKey "main" and no cached entry. If the "pay" wrapper has no
     * handler, the call recurses with "main". The recursion stops there because "main" is not a
     * fallback key, and it returns that wrapper's handler or DefaultHandlers.sdkEventHandler. The
     * result is cached under both "main" and "pay". The cache never expires, so a lookup made
     * before init for that key keeps its earlier answer.
     */
    public static ISDKEventHandler getSdkEventHandler(String key) {
        ISDKEventHandler handler = (ISDKEventHandler) sdkEventHandlers.get(key);
        if (handler != null) {
            return handler;
        } else {
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                handler = wrapper.getSdkEventHandler();
            }

            if (handler == null && isFallbackKey(key)) {
                handler = getSdkEventHandler(defaultKey);
            }

            if (handler == null) {
                handler = DefaultHandlers.sdkEventHandler;
            }

            sdkEventHandlers.put(key, handler);
            return handler;
        }
    }

    /**
     * Same fallback steps and per-key caching as getSdkEventHandler.
     */
    public static IWebDownloadHandler getDownloadHandler(String key) {
        IWebDownloadHandler handler = (IWebDownloadHandler) downloadHandlers.get(key);
        if (handler != null) {
            return handler;
        } else {
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                handler = wrapper.getDownloadHandler();
            }

            if (handler == null && isFallbackKey(key)) {
                handler = getDownloadHandler(defaultKey);
            }

            if (handler == null) {
                handler = DefaultHandlers.downloadHandler;
            }

            downloadHandlers.put(key, handler);
            return handler;
        }
    }

    /**
     * Same fallback steps and per-key caching as getSdkEventHandler.
     */
    public static IJceRequestHandler getJceRequestHandler(String key) {
        IJceRequestHandler handler = (IJceRequestHandler) jceRequestHandlers.get(key);
        if (handler != null) {
            return handler;
        } else {
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                handler = wrapper.getJceRequestHandler();
            }

            if (handler == null && isFallbackKey(key)) {
                handler = getJceRequestHandler(defaultKey);
            }

            if (handler == null) {
                handler = DefaultHandlers.jceRequestHandler;
            }

            jceRequestHandlers.put(key, handler);
            return handler;
        }
    }

    /**
     * Same fallback steps and per-key caching as getSdkEventHandler.
     */
    public static IOpenFileHandler getOpenFileHandler(String key) {
        IOpenFileHandler handler = (IOpenFileHandler) openFileHandlers.get(key);
        if (handler != null) {
            return handler;
        } else {
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                handler = wrapper.getOpenFileHandler();
            }

            if (handler == null && isFallbackKey(key)) {
                handler = getOpenFileHandler(defaultKey);
            }

            if (handler == null) {
                handler = DefaultHandlers.openFileHandler;
            }

            openFileHandlers.put(key, handler);
            return handler;
        }
    }

    /**
     * False when no wrapper is stored for the resolved key; there is no other fallback.
     */
    public static boolean isEnabled(String key) {
        OAKWebConfigWrapper wrapper = getWrapper(key);
        return wrapper != null ? wrapper.isEnabled() : false;
    }

    /**
     * Null when the key's wrapper is missing or has no handler. Unlike the handler lookups, it has
     * no default-key step and no built-in default, so callers must check for null.
     */
    public static IRenderProcessGoneHandler getRenderProcessGoneHandler(String key) {
        OAKWebConfigWrapper wrapper = getWrapper(key);
        return wrapper != null ? wrapper.getRenderProcessGoneHandler() : null;
    }

    /**
     * The chain order is fixed: JsSdkInterceptor first, then every global interceptor registered
     * so far, then the key's own list. It is built and cached on the first call, so globals
     * registered by a later init are missing from chains already built.
     */
    public static List getInterceptors(String key) {
        List chain = (List) interceptorChains.get(key);
        if (chain == null) {
            chain = new ArrayList();
            OAKWebConfigWrapper wrapper = getWrapper(key);
            chain.add(JsSdkInterceptor.getInstance());
            chain.addAll(globalInterceptors);
            if (wrapper != null) {
                List interceptors = wrapper.getInterceptors();
                if (!FP.isEmptyCollection(interceptors)) {
                    chain.addAll(interceptors);
                }
            }

            interceptorChains.put(key, chain);
        }

        return chain;
    }

    /**
     * Built once in the same way: InternalModuleRegistry, then the global registries, then the
     * key's registry when a wrapper exists.
     */
    public static List getModules(String key) {
        List chain = (List) moduleChains.get(key);
        if (chain == null) {
            chain = new ArrayList();
            chain.add(InternalModuleRegistry.getInstance());
            chain.addAll(globalModuleRegistries);
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                chain.add(wrapper.getModuleRegistry());
            }

            moduleChains.put(key, chain);
        }

        return chain;
    }

    /**
     * Same fallback steps and per-key caching as getSdkEventHandler.
     */
    public static IWebStateViewCreator getStateViewCreator(String key) {
        IWebStateViewCreator creator = (IWebStateViewCreator) stateViewCreators.get(key);
        if (creator != null) {
            return creator;
        } else {
            OAKWebConfigWrapper wrapper = getWrapper(key);
            if (wrapper != null) {
                creator = wrapper.getStateViewCreator();
            }

            if (creator == null && isFallbackKey(key)) {
                creator = getStateViewCreator(defaultKey);
            }

            if (creator == null) {
                creator = DefaultHandlers.stateViewCreator;
            }

            stateViewCreators.put(key, creator);
            return creator;
        }
    }

    /**
     * Not cached: it tries the key's class, then the default key's, then HYWebView. The fragment
     * and activity lookups below follow the same steps with their own built-in class.
     */
    public static Class getWebViewClass(String key) {
        Class clazz = null;
        OAKWebConfigWrapper wrapper = getWrapper(key);
        if (wrapper != null) {
            clazz = wrapper.getWebViewClass();
        }

        if (clazz == null && isFallbackKey(key)) {
            clazz = getWebViewClass(defaultKey);
        }

        if (clazz == null) {
            clazz = HYWebView.class;
        }

        return clazz;
    }

    public static Class getFragmentClass(String key) {
        Class clazz = null;
        OAKWebConfigWrapper wrapper = getWrapper(key);
        if (wrapper != null) {
            clazz = wrapper.getFragmentClass();
        }

        if (clazz == null && isFallbackKey(key)) {
            clazz = getFragmentClass(defaultKey);
        }

        if (clazz == null) {
            clazz = HYWebFragment.class;
        }

        return clazz;
    }

    public static Class getActivityClass(String key) {
        Class clazz = null;
        OAKWebConfigWrapper wrapper = getWrapper(key);
        if (wrapper != null) {
            clazz = wrapper.getActivityClass();
        }

        if (clazz == null && isFallbackKey(key)) {
            clazz = getActivityClass(defaultKey);
        }

        if (clazz == null) {
            clazz = OAKWebViewHostActivity.class;
        }

        return clazz;
    }

    public static void onSdkInit(Context context) {
    }

    public static void preInit(Context context, QbSdk.PreInitCallback callback) {
        QbSdk.initX5Environment(context, callback);
        onSdkInit(context);
    }

    /**
     * Runs each task on the calling thread in the set's iteration order, which a HashSet does not
     * define. Null elements are skipped, and an element that is not an IWebRunnable throws
     * ClassCastException, which stops the remaining tasks.
     */
    public static void runRunnables(Set runnables) {
        if (!FP.isEmptyCollection(runnables)) {
            Iterator iterator = runnables.iterator();

            while (iterator.hasNext()) {
                IWebRunnable runnable = (IWebRunnable) iterator.next();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }

    }

    /**
     * True when a default key exists and differs from key: with defaultKey "main", "pay" gives
     * true and "main" gives false, which ends the recursive lookups after one step. A null key
     * also gives true.
     */
    public static boolean isFallbackKey(String key) {
        return !FP.isEmptyText(defaultKey) && !defaultKey.equals(key);
    }

    /**
     * Appends instead of replacing, so initialising the same config twice adds its global
     * interceptors twice.
     */
    public static void registerGlobal(OAKWebConfig config) {
        if (!FP.isEmptyCollection(config.globalInterceptors)) {
            globalInterceptors.addAll(config.globalInterceptors);
        }

        if (config.globalModuleRegistry != null) {
            globalModuleRegistries.add(config.globalModuleRegistry);
        }

    }

    /**
     * A null config is ignored. The wrapper is stored and the default key set before the runnables
     * run, so a runnable can already look up this key. Re-initialising a name replaces its
     * wrapper, but handlers and chains already cached for that name stay as they were.
     */
    public static void init(Context context, OAKWebConfig config) {
        if (config != null) {
            OAKWebConfigWrapper wrapper = new OAKWebConfigWrapper(config);
            wrappers.put(config.name, wrapper);
            if (!FP.isEmptyText(config.defaultKey)) {
                defaultKey = config.defaultKey;
            }

            registerGlobal(config);
            runRunnables(config.runnables);
        }
    }

    static {
        defaultKey = "";
        wrappers = new HashMap(2);
        interceptorChains = new HashMap(2);
        moduleChains = new HashMap(2);
        exceptionHandlers = new HashMap(2);
        sdkEventHandlers = new HashMap(2);
        downloadHandlers = new HashMap(2);
        jceRequestHandlers = new HashMap(2);
        openFileHandlers = new HashMap(2);
        stateViewCreators = new HashMap(2);
        globalModuleRegistries = new ArrayList(2);
        globalInterceptors = new ArrayList(2);
    }
}
