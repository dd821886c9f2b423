/*
 * Singleton registry listing the built-in JS modules; getModules builds a fresh instance of each
 * of its four modules on every call.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;

import java.util.Arrays;
import java.util.List;

public class InternalModuleRegistry implements IWebModuleRegistry {

    public static volatile InternalModuleRegistry sInstance = null;

    public static InternalModuleRegistry instance() {
        // instance() uses double-checked locking on the volatile field, so it creates only one
        // registry even when several threads call it.
        if (sInstance == null) {
            synchronized (InternalModuleRegistry.class) {
                if (sInstance == null) {
                    sInstance = new InternalModuleRegistry();
                }
            }
        }
        return sInstance;
    }

    @Override
    public List<BaseJsModule> getModules() {
        return Arrays.asList(new HYWebLog(), new HYWebDataCenter(), new HYWebNavigationBar(), new ExceptionReporter());
    }
}
