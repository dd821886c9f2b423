/*
 * A helper whose primary and alias lookups share one map, which is empty at construction and
 * returned live, and whose resolver hands back the instance it was given.
 */
package com.teldevia.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

public class GenServiceAutoRegisterHelper implements IServiceAutoRegisterHelper{


    public final Map<String, String> serviceMap = new HashMap<>();

    @Override
    public Map<String, String> getServiceMap() {
        return serviceMap;
    }

    @Override
    public Map<String, String> getServiceAliasMap() {
        return serviceMap;
    }

    @Override
    public AbsXService resolveService(Class<?> clazz, AbsXService abs) {
        return abs;
    }

}
