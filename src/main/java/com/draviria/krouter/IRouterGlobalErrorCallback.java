/*
 * Receives the KRBuilder of a failed route through onRouteError.
 */
package com.draviria.krouter;

public interface IRouterGlobalErrorCallback {
    void onRouteError(KRBuilder builder);
}
