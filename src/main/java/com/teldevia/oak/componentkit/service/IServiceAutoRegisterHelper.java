/*
 * Contract for a source of class-name mappings, primary and alias, plus a resolver that may
 * substitute a service instance.
 */
package com.teldevia.oak.componentkit.service;

import java.util.Map;

public interface IServiceAutoRegisterHelper {

    Map<String, String> getServiceMap();

    Map<String, String> getServiceAliasMap();

    AbsXService resolveService(Class<?> clazz, AbsXService abs);
}
