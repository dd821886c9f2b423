/*
 * Lets callers buy a game save or start a trial of one using plain sequential suspend code, by
 * wrapping the callback-based HTTP and payment services. A purchase first asks the server for a
 * prepay order. The returned order data is then handed to the payment module with a channel code,
 * and the status the payment module reports is turned into a success flag and a message. A trial
 * first requests trial data, then either sends a choose-archive command over DSSignal or launches
 * the game from the current Activity. Each public method returns a Pair of success flag and
 * user-facing message, and both services are looked up lazily from ServiceCenter.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel

import android.app.Activity

import androidx.lifecycle.ViewModel

import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.ArchiveAliPayEntity
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.applibrary.http.entity.ArchiveWxPayEntity
import com.torletra.applibrary.http.entity.TryArchiveEntity
import com.torletra.cloudgame.IPayResultCallback
import com.torletra.cloudgame.IPaymentModule
import com.torletra.cloudgame.PaymentStatus
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.Archive
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal
import com.dornezo.mtp.utils.json.JsonUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 游戏存档购买
 */
class GameArchivePurchaseViewModel : ViewModel() {

    companion object {
        private const val TAG = "GameArchivePurchaseViewModel"
    }

    /**
     * Resolved from ServiceCenter on first access only; later calls reuse that instance for the
     * lifetime of this ViewModel.
     */
    private val httpRequest: IHttpRequest by lazy {
        ServiceCenter.getService(IHttpRequest::class.java)
    }

    private val payment: IPaymentModule by lazy {
        ServiceCenter.getService(IPaymentModule::class.java)
    }

    /**
     * Needs a current Activity from the activity stack; when there is none it returns a failure at
     * once and never calls the payment module. Otherwise it suspends until startPay reports
     * through the callback.
     */
    private suspend fun doPayment(paymentChannel: Int, payUrl: String): Pair<Boolean, String> {
        val activity = DSBaseApp.activityStack.currentActivity() as Activity? ?: return Pair(false, "支付失败")
        return suspendCancellableCoroutine { cont ->
            payment.startPay(
                activity,
                paymentChannel,
                "archive",
                payUrl,
                object : IPayResultCallback {
                    override fun onResult(status: PaymentStatus) {
                        // Only the first onResult call while suspended reaches the caller. Later
                        // calls, or calls after the caller is cancelled, are skipped, so the
                        // continuation is never resumed twice.
                        if (cont.isActive) {
                            cont.resume(paymentStatusToPair(status))
                        }
                    }
                }
            )
        }
    }

    /**
     * Maps the payment module's numeric status to a result. 2 gives success, 1 gives false with an
     * in-progress message, and any other value gives a plain failure. So a status of 1 still reads
     * as not bought to a caller that only checks first.
     */
    private fun paymentStatusToPair(status: PaymentStatus): Pair<Boolean, String> {
        return when (status.mStatus) {
            2 -> Pair(true, "购买成功")
            1 -> Pair(false, "购买中")
            else -> Pair(false, "购买失败")
        }
    }

    /**
     * 请求支付宝预支付订单
     */
    private suspend fun prepayWithAli(saleInfoId: Int): Triple<Boolean, ArchiveAliPayEntity?, String?> {
        // Turns the Retrofit callback into a suspend result: a Triple of success flag, order
        // entity and error message. A network failure and a non-zero errcode both resume normally
        // rather than throw, so callers get a value in every case.
        return suspendCancellableCoroutine {
            httpRequest.prepayArchiveWithAli(
                saleInfoId,
                object : Callback<BaseDataRsp<ArchiveAliPayEntity>> {
                    override fun onFailure(
                        call: Call<BaseDataRsp<ArchiveAliPayEntity>>,
                        error: Throwable
                    ) {
                        FigLogManager.error(TAG, "prepayWithAli fail ", error)
                        if (it.isActive) {
                            it.resume(Triple(false, null, "支付失败，请检查网络"))
                        }
                    }

                    override fun onResponse(
                        call: Call<BaseDataRsp<ArchiveAliPayEntity>>,
                        rsp: Response<BaseDataRsp<ArchiveAliPayEntity>>?
                    ) {
                        // After cancellation it returns early, so it neither logs nor resumes a
                        // continuation the caller has already abandoned.
                        if (!it.isActive) return
                        val rspBody = rsp?.body()
                        FigLogManager.info(
                            TAG,
                            "prepayWithAli $saleInfoId result -> ${rspBody?.errcode}, ${rspBody?.errmsg}"
                        )
                        // Success needs both errcode 0 and non-null data. An errcode of 0 with
                        // missing data still counts as failure, which is what lets aliPay
                        // dereference second with !!.
                        if (rspBody?.errcode == 0 && rspBody.data != null) {
                            it.resume(Triple(true, rspBody.data, null))
                        } else {
                            // Prefers the server's errmsg. A null response or a missing body, as
                            // with an HTTP error, falls back to the generic failure text.
                            it.resume(Triple(false, null, rspBody?.errmsg ?: "支付失败"))
                        }
                    }
                }
            )
        }
    }

    /**
     * 请求微信预支付订单
     */
    private suspend fun prepayWithWx(saleInfoId: Int): Triple<Boolean, ArchiveWxPayEntity?, String?> {
        // Same contract as prepayWithAli, but it yields the Wx order entity, which wxPay later
        // serializes whole instead of reading one field.
        return suspendCancellableCoroutine {
            httpRequest.prepayArchiveWithWx(
                saleInfoId,
                object : Callback<BaseDataRsp<ArchiveWxPayEntity>> {
                    override fun onFailure(
                        call: Call<BaseDataRsp<ArchiveWxPayEntity>>,
                        error: Throwable
                    ) {
                        FigLogManager.error(TAG, "prepayWithWx fail ", error)
                        if (it.isActive) {
                            it.resume(Triple(false, null, "支付失败，请检查网络"))
                        }
                    }

                    override fun onResponse(
                        call: Call<BaseDataRsp<ArchiveWxPayEntity>>,
                        rsp: Response<BaseDataRsp<ArchiveWxPayEntity>>?
                    ) {
                        if (!it.isActive) return
                        val rspBody = rsp?.body()
                        FigLogManager.info(
                            TAG,
                            "prepayWithWx $saleInfoId result -> ${rspBody?.errcode}, ${rspBody?.errmsg}"
                        )
                        if (rspBody?.errcode == 0 && rspBody.data != null) {
                            it.resume(Triple(true, rspBody.data, null))
                        } else {
                            it.resume(Triple(false, null, rspBody?.errmsg ?: "支付失败"))
                        }
                    }
                }
            )
        }
    }

    /**
     * 请求试玩存档数据
     */
    private suspend fun requestTryArchive(archive: ArchiveItemEntity): Triple<Boolean, TryArchiveEntity?, String?> {
        // Sends both archive_id and game_id for the trial. A network failure resolves with a
        // trial-failed message instead of throwing.
        return suspendCancellableCoroutine {
            httpRequest.tryArchive(
                archive.archive_id,
                archive.game_id,
                object : Callback<BaseDataRsp<TryArchiveEntity>> {
                    override fun onFailure(
                        call: Call<BaseDataRsp<TryArchiveEntity>>,
                        error: Throwable
                    ) {
                        FigLogManager.error(
                            TAG,
                            "requestTryArchive ${archive.archive_id} error",
                            error
                        )
                        if (it.isActive) {
                            it.resume(Triple(false, null, "试玩失败"))
                        }
                    }

                    override fun onResponse(
                        call: Call<BaseDataRsp<TryArchiveEntity>>,
                        rsp: Response<BaseDataRsp<TryArchiveEntity>>?
                    ) {
                        if (!it.isActive) return
                        val rspBody = rsp?.body()
                        FigLogManager.info(
                            TAG, "requestTryArchive ${archive.archive_id} res-> " +
                                    "code:${rspBody?.errcode}, msg: ${rspBody?.errmsg}"
                        )
                        // Unlike the prepay methods, errcode 0 counts as success here even when
                        // data is null; tryArchive rejects that case on its own.
                        if (rspBody?.errcode == 0) {
                            it.resume(Triple(true, rspBody.data, ""))
                        } else {
                            it.resume(Triple(false, null, rspBody?.errmsg ?: "试玩失败"))
                        }
                    }
                }
            )
        }
    }


    /**
     * 支付宝渠道下单并支付
     *
     *  @param saleInfoId 商品id
     */
    suspend fun aliPay(saleInfoId: Int): Pair<Boolean, String?> {
        // Chains prepay and then pay. If prepay fails, its message is returned and the payment
        // module is never touched. If it succeeds, the entity's order_str is passed to doPayment
        // with channel 1.
        val res = prepayWithAli(saleInfoId)
        if (res.first) {
            return doPayment(1, res.second!!.order_str)
        }
        return Pair(false, res.third)
    }


    /**
     * 微信渠道下单并支付
     *
     *  @param saleInfoId 商品id
     */
    suspend fun wxPay(saleInfoId: Int): Pair<Boolean, String?> {
        val res = prepayWithWx(saleInfoId)
        if (res.first) {
            // The Wx path passes channel 10 and the whole prepay entity, turned into JSON by
            // JsonUtils, as the pay payload. The Ali path passes only order_str.
            return doPayment(10, JsonUtils.toJson(res.second))
        }
        return Pair(false, res.third)
    }


    /**
     * 选择试玩存档触发试玩流程
     */
    suspend fun tryArchive(
        archive: ArchiveItemEntity,
        onlyReload: Boolean = false
    ): Pair<Boolean, String?> {
        val res = requestTryArchive(archive)
        // Stops here, before any signal or UI action, when the request failed or succeeded with no
        // trial data.
        if (!res.first || res.second == null) {
            return Pair(false, res.third)
        }

        // With onlyReload, nothing is launched. Instead a choose-archive command is built with the
        // archive id as a string and game trial set to 1, then sent through the DSSignal
        // singleton.
        if (onlyReload) {
            if (res.second == null) {
                return Pair(false, "试玩失败")
            }
            val cmdId = DSCommandIDProto.CMDID.PROTOCOL_CHOOSE_ARCHIVE
            val info = Archive.ChooseArchive.newBuilder().setCmdID(cmdId)
                .setArchiveId(archive.archive_id.toString()).setGameTrial(1).build()
            DSSignal.getInstance()
                .send(cmdId, info)
        } else {
            // Otherwise the trial game is started from the top Activity through the gaming room
            // UI, with game_id passed as a string. With no current Activity it fails without
            // launching anything.
            val topActivity = DSBaseApp.activityStack.currentActivity() as Activity? ?: return Pair(false, "试玩失败")
            FigGamingRoomComponent.getGamingRoomUI().tryGame(topActivity, archive.game_id.toString())
        }
        // Success here only means the command was sent or the launch was requested; neither path
        // waits for a confirmation that the trial actually began.
        return Pair(true, "试玩成功")
    }
}
