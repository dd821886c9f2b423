package com.torletra.cloudgame.signtask.api

import com.dornezo.mtp.hyns.NSException

/**
 * Result callback for sign-task requests such as accepting an invite.
 */
interface ISignTaskCallback {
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
     * @param retCode 返回码
     */
    fun onResponse(retCode: Int);
}
