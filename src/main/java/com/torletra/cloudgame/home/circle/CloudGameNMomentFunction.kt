package com.torletra.cloudgame.home.circle

import com.torletra.applibrary.http.HttpRequestImpl
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.dornezo.mtp.data.exception.DataException
import com.duowan.ark.http.v2.wup.WupFunction
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One call to the feed's servant (CloudGameNMomentServant) of the backend over WUP; the answer, or
 * null when the call fails, goes to onAnswer.
 */
class CloudGameNMomentFunction<Req, Rsp>(
    req: Req,
    private val function: String,
    private val response: Rsp,
    private val onAnswer: (Rsp?) -> Unit
) : WupFunction<Req, Rsp>(req) {
    override fun getUrl(): String = HttpRequestImpl.getBaseUrl()
    override fun getServantName(): String = CloudGameNMomentServant.NAME
    override fun getFunctionName(): String = function
    override fun createResponse(): Rsp = response

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?, fromCache: Boolean) = onAnswer(result as Rsp?)

    override fun onError(error: DataException) = onAnswer(null)
}

/**
 * The call, resumed with its answer (null when it fails).
 */
suspend fun <Req, Rsp> callMomentServant(req: Req, function: String, response: Rsp): Rsp? =
    suspendCancellableCoroutine { cont ->
        CloudGameNMomentFunction(req, function, response) { if (cont.isActive) cont.resume(it) }.execute()
    }
