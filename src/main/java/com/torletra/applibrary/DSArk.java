/*
 * Starts the framework by running the prepare hook, filling DSArkValue from the application, and
 * only then calling Ark.init.
 */
package com.torletra.applibrary;

import android.app.Application;

import com.duowan.ark.Ark;
import com.duowan.ark.KLogMgrWrapper;

public class DSArk {
    public static void init(Application application, KLogMgrWrapper kLogMgrWrapper) {
        prepare();
        DSArkValue.init(application, kLogMgrWrapper);
        Ark.init(application, 0, false, kLogMgrWrapper);
    }

    public static void prepare() {
    }
}
