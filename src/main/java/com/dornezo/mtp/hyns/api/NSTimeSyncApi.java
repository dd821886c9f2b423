/*
 * Holds only one empty nested listener interface, under the NSApi annotation.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSTimeSyncApi {

    interface TimeAdjustListener {
    }
}
