/*
 * Holds the QQ wallet order fields that QQPayStrategy parses from the JSON order data and copies
 * one by one onto the SDK PayApi request. The declared defaults are 0 for timeStamp and null for
 * the rest.
 */
package com.torletra.cloudgame.strategy

import com.duowan.ark.NoProguard

/**
 * qq支付的数据信息
 */
class QQPayInfo : NoProguard {
    var tokenId: String? = null        // id
    var nonce: String? = null          // 随机字符串
    var sig: String? = null            // 签名值
    var appId: String? = null          // 应用ID
    var timeStamp: Long = 0            // 时间戳
    var serialNumber: String? = null   // 订单流水号
    var sigType: String? = null        // 签名类型
    var bargainorId: String? = null    // 财付通商户号
}
