/*
 * Holds two empty listener interfaces and nothing else, marked NSApi.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSVerifyApi {

    public interface VerifyBizListener {
    }

    interface VerifyBizListenerV2 {
    }
}
