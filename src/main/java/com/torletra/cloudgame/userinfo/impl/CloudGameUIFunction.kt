package com.torletra.cloudgame.userinfo.impl

import com.torletra.applibrary.http.HttpRequestImpl
import com.dornezo.mtp.data.exception.DataException
import com.duowan.ark.http.v2.wup.WupFunction
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One call of the personal homepage (CloudGamePersonalHomePageUI) or the no-ISBN games to the
 * backend's cloud game servant over WUP; the answer, or null when the call fails, goes to onAnswer.
 */
internal class CloudGameUIFunction<Req, Rsp>(
    req: Req,
    private val function: String,
    private val response: Rsp,
    private val onAnswer: (Rsp?) -> Unit
) : WupFunction<Req, Rsp>(req) {
    override fun getUrl(): String = HttpRequestImpl.getBaseUrl()
    override fun getServantName(): String = "cloudgameui"
    override fun getFunctionName(): String = function
    override fun createResponse(): Rsp = response

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?, fromCache: Boolean) = onAnswer(result as Rsp?)

    override fun onError(error: DataException) = onAnswer(null)
}

/**
 * The call, resumed with its answer (null when it fails).
 */
internal suspend fun <Req, Rsp> callCloudGameUI(req: Req, function: String, response: Rsp): Rsp? =
    suspendCancellableCoroutine { cont ->
        CloudGameUIFunction(req, function, response) { if (cont.isActive) cont.resume(it) }.execute()
    }
