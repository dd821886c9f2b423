/*
 * HttpResult subtype built from a NetworkResponse, which is passed straight to the parent
 * constructor.
 */
package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.transporter.param.HttpResult;
import com.dornezo.mtp.http.NetworkResponse;

public class NSResult extends HttpResult {
    public NSResult(NetworkResponse networkResponse) {
        super(networkResponse);
    }


}
