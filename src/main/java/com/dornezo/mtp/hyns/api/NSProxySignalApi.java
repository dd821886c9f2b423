/*
 * Holds an empty nested class and an empty nested interface, nothing more.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSProxySignalApi {
    class NSProxySignalInitParam {
    }

    interface IProxySignalManager {
    }
}
