package com.torletra.cloudgame

/**
 * Detail codes for PaymentStatus.mCode. CODE_ING is negative so it never collides with the result
 * codes.
 */
object PaymentStatusCode {

    //支付中
    const val CODE_ING = -1

    //充值成功
    const val CODE_SUCCESS = 0

    //充值地址为空
    const val CODE_FAIL_PAY_URL_EMPTY = 1

    //取消充值
    const val CODE_CANCEL = 2

    //充值配置异常
    const val CODE_CONFIG_ERROR = 3

    //未安装客户端
    const val CODE_NOT_INSTALLED = 4

    //未知
    const val CODE_UNKNOWN = 5
}
