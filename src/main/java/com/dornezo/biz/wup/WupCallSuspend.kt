package com.dornezo.biz.wup

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The WupCall, resumed with its answer (null when it fails).
 */
suspend fun <Req, Rsp> callWup(req: Req, servant: String, function: String, response: Rsp): Rsp? =
    suspendCancellableCoroutine { cont ->
        WupCall(req, servant, function, response) { if (cont.isActive) cont.resume(it) }.execute()
    }
