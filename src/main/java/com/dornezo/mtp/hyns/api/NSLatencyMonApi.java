/*
 * An NSApi-annotated interface holding only one empty nested class, NSLatency.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSLatencyMonApi {

    class NSLatency {
    }
}
