/*
 * An NSApi-annotated interface that declares no members at all.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSPushControlApi {
}
