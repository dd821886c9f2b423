package com.duowan.ark.http.v2.wup;

import com.dornezo.mtp.hyns.NSApi;

/**
 * wup request, just tag it
 */
@NSApi
public interface KiwiServant {

}
