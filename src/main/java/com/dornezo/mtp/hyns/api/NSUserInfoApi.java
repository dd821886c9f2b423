/*
 * Holds an empty user-info class whose nested Builder is empty too.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSUserInfoApi {

    class NSUserInfo {
        public static class Builder {
        }
    }
}
