/*
 * Declares an empty interface with no methods to implement.
 */
package com.dornezo.hybrid.webview.jssdk;

public interface IJsInterfaceRegistrar {

}
