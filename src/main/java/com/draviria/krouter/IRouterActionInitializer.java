/*
 * Implementers add named IRouterAction instances to a registry map the caller supplies.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;

import java.util.Map;

public interface IRouterActionInitializer {
    void registerActions(Map<String, IRouterAction> registry);
}
