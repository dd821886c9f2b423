/*
 * Static helpers for API statistics, used by the success and error paths of KiwiWupFunction.
 */
package com.dornezo.biz.wup;

import com.duowan.ark.data.transporter.http.HttpTransporter;

public class ApiStatHelper {

    public static long calcCostTime(long tstart, long tend) {
        // Returns 0 for any pair of times, so the round trip that callers pass on is always 0.
        return 0;
    }

    public static void reportApiStat(int busType, String url, String wup, String method, int transType,
                                     int totalConsume, int requestConsume, int responseConsume, String errorPhase, int rsplen,
                                     boolean sucess, long roundTripTime) {
    }

    /**
     * 判断是哪种业务传输， 是否本地缓存、是否长链、是否短链
     */
    public static int getTransportType(HttpTransporter transport) {
        if (transport instanceof TransporterHolder.ApiStatProxy) {
            ((TransporterHolder.ApiStatProxy) transport).getDelegate();
        }
        // Gives 2 for every transporter, whether or not it is a proxy.
        return 2;
    }
}
