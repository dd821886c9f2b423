/*
 * An NSApi-annotated interface holding only one empty nested listener interface.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSLaunchApi {

    interface NSGuidListener{
    }
}
