/*
 * Implementers add string-keyed Class entries to a raw-typed registry map supplied by the caller.
 */
package com.draviria.krouter;

import java.util.Map;

public interface IRouterInitializer {
    void registerPages(Map<String, Class> registry);
}
