/*
 * Pairs a page number with a record-by-time response that may be null. toString prints both
 * fields.
 */
package com.torletra.cloudgame.home.playtime.inter

import com.dornezo.YYT.GetCloudGameRecordByTimeRsp

class GetCloudGameRecordResult(
    val page: Int,
    val rsp: GetCloudGameRecordByTimeRsp?
) {
    override fun toString(): String {
        return "GetCloudGameRecordResult(page=$page, rsp=$rsp)"
    }
}
