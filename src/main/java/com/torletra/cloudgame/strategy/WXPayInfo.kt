/*
 * Holds the WeChat pay order fields that WXPayStrategy parses from JSON and copies onto the SDK
 * PayReq. Gson's SerializedName maps the JSON key "package", a Kotlin keyword, to packageValue.
 */
package com.torletra.cloudgame.strategy

import com.duowan.ark.NoProguard
import com.google.gson.annotations.SerializedName

/**
 * 微信支付的参数信息
 */
class WXPayInfo : NoProguard {
    var appid: String? = null          // 应用ID
    var noncestr: String? = null       // 随机字符串
    @SerializedName("package")
    var packageValue: String? = null   // 扩展字段
    var partnerid: String? = null      // 商户号
    var prepayid: String? = null       // 订单流水号
    var sign: String? = null           // 签名值
    var timestamp: String? = null   // 时间戳
}
