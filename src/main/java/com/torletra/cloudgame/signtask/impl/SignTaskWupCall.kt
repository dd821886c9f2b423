package com.torletra.cloudgame.signtask.impl

import com.torletra.applibrary.http.HttpRequestImpl
import com.dornezo.mtp.data.exception.DataException
import com.duowan.ark.http.v2.wup.WupFunction

/**
 * One WUP call of the sign tasks or the task ads to the backend; the answer, or null when the call
 * fails, goes to onAnswer.
 */
class SignTaskWupCall<Req, Rsp>(
    req: Req,
    private val servant: String,
    private val function: String,
    private val response: Rsp,
    private val onAnswer: (Rsp?) -> Unit
) : WupFunction<Req, Rsp>(req) {
    override fun getUrl(): String = HttpRequestImpl.getBaseUrl()
    override fun getServantName(): String = servant
    override fun getFunctionName(): String = function
    override fun createResponse(): Rsp = response

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?, fromCache: Boolean) {
        onAnswer(result as Rsp?)
    }

    override fun onError(error: DataException) {
        onAnswer(null)
    }
}
