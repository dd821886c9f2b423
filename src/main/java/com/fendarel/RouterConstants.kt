/*
 * Shared routing string constants: the supported URI scheme, the WebView proxy route path, and the
 * dsAction parameter name and bundle key.
 */
package com.fendarel

object RouterConstants {

    /** support scheme [dashen] */
    const val ROUTER_DEFAULT_SCHEME = "dashen"

    /**
     * WebView代理路由
     */
    const val DS_ROUTE_WEB_PROXY = "/ds/webProxy"

    /** dsAction参数名 */
    const val DS_ACTION_PARAM_KEY = "dsAction"

    /** dsAction参数的键 */
    const val KEY_ROUTER_DS_ACTION = "ROUTER_KEY_DS_ACTION"
}
