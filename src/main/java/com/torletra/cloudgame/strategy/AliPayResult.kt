/*
 * Parses the semicolon-separated reply of the Alipay SDK pay call into resultStatus, result and
 * memo. Each value is taken from between "key={" and the last "}" of its segment, and a segment
 * with no closing brace leaves that field as an empty string after an error log.
 */
package com.torletra.cloudgame.strategy

import com.duowan.ark.ArkUtils

/**
 * 支付宝上报返回结果数据
 */
internal class AliPayResult(rawResult: String) {
    var resultStatus: String? = null  // 返回码 @see AliPayStrategy.ALIPAY_CODE_XXX
    var result: String? = null        // 返回的接口调用结果
    var memo: String? = null          // 对 resultStatus 的文字描述

    init {
        for (s in rawResult.split(";")) {
            if (s.startsWith("resultStatus")) {
                resultStatus = gatValue(s, "resultStatus")
            }
            if (s.startsWith("result")) {
                result = gatValue(s, "result")
            }
            if (s.startsWith("memo")) {
                memo = gatValue(s, "memo")
            }
        }
    }

    /**
     * Cuts from just after "key={" up to the last "}"; for "memo={ok}" and key "memo", the start
     * is 0+6 and the end is 8, giving "ok". With no "}" the end is -1, substring throws, and the
     * catch returns "".
     */
    private fun gatValue(content: String, key: String): String {
        val prefix = "$key={"
        return try {
            content.substring(content.indexOf(prefix) + prefix.length, content.lastIndexOf("}"))
        } catch (e: IndexOutOfBoundsException) {
            ArkUtils.logError(e, "key=%s, content=%s", key, content)
            ""
        }
    }

    // 使用日志字符串
    override fun toString(): String {
        // Wraps each field back in key={value} form, and a field never set prints as "null".
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
