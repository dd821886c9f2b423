/*
 * Wraps an IServiceAutoRegisterHelper, which is created on first use as ServiceAutoRegisterHelper
 * unless the public helper field was set beforehand, and exposes the helper's primary map, alias
 * map and resolver; subclasses supply the two abstract maps.
 */
package com.teldevia.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于IServiceAutoRegisterHelper做的一层薄封装
 */
abstract public class AbsServiceRegister {

    public IServiceAutoRegisterHelper helper = null;

    public abstract Map<String, String> getServices();

    public abstract Map<String, String> getServiceMap();

    public final Map<String, String> getFallbackServiceMap() {
        IServiceAutoRegisterHelper helper = getHelper();
        if (helper == null) {
            return new HashMap<String,String>();
        }
        return getHelper().getServiceAliasMap();
    }

    public final Map<String, String> getPrimaryServiceMap() {
        IServiceAutoRegisterHelper helper = getHelper();
        if (helper == null) {
            return new HashMap<String,String>();
        }
        return getHelper().getServiceMap();
    }




    /**
     * Lazily creates the helper, so this method never returns null.
     */
    public final IServiceAutoRegisterHelper getHelper() {
        if (helper == null) {
            helper = new ServiceAutoRegisterHelper();
        }
        return helper;
    }


    /**
     * With the helpers shown, this returns abs unchanged, so a null abs gives null.
     */
    public final AbsXService getServiceByName(Class<?> clazz, AbsXService abs) {
        IServiceAutoRegisterHelper helper = getHelper();
        if (helper != null) {
            return helper.resolveService(clazz, abs);
        }
        return abs;
    }
}
