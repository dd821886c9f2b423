package com.torletra.cloudgame.signtask.api

import com.dornezo.mtp.hyns.NSException

/**
 * Result of resolving clipboard text into an action; exactly one of these methods is expected per
 * request.
 */
interface IGetActionCallback {
    /**
     * 取消
     */
    fun onCancelled();

    /**
     * 错误
     *
     * @param e 失败
     */
    fun onError(e: NSException?);

    /**
     * 服务器返回结果
     *
     * @param action 字符串
     */
    fun onResponse(action: String);
}
