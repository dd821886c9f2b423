/*
 * Declares an empty request class, its empty Builder, and an empty callback interface.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSDownloadApi {

    class NSDownloadRequest {

        public static class Builder {
        }
    }

    interface NSDownloadCallBack {
    }
}
