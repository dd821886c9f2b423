/*
 * Registry of the built-in JS modules, exposed as a lazily created singleton whose getModules
 * returns the log, data center, navigation bar and exception reporter modules.
 */
package com.dornezo.hybrid.webview.modules;

import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;

import java.util.Arrays;
import java.util.List;

public class InternalModuleRegistry implements IWebModuleRegistry {

    public static volatile InternalModuleRegistry instance;

    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * other threads once it is assigned.
     */
    public static InternalModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (InternalModuleRegistry.class) {
                if (instance == null) {
                    instance = new InternalModuleRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public List getModules() {
        // Each call builds fresh module instances, and Arrays.asList returns a fixed-size list.
        return Arrays.asList(new HYWebLog(), new HYWebDataCenter(), new HYWebNavigationBar(), new ExceptionReporter());
    }
}
