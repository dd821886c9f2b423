/*
 * Default helper created by AbsServiceRegister: its service map and alias map are the same live
 * map, empty at construction, and resolveService returns the instance passed in.
 */
package com.teldevia.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceAutoRegisterHelper implements IServiceAutoRegisterHelper {

    public final Map<String, String> serviceMap = new HashMap<String, String>();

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
