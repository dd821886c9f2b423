/*
 * Holds the archive screen's state and calls the archive HTTP service obtained from ServiceCenter.
 * initData or initGameId must run first to store the game id. refreshData then fetches the archive
 * list and fans it out into several LiveData fields, and publicArchive, and switchArchive without
 * an archive, depend on that stored id. Delete, reset and unpublish report through plain callbacks
 * run on the network callback's thread, while publish, switch and load are suspend functions that
 * wrap the callback API in a cancellable coroutine and return a success flag with a message.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.applibrary.http.entity.DeleteArchiveRsp
import com.torletra.applibrary.http.entity.GameArchiveListRsp
import com.torletra.applibrary.http.entity.PublishArchiveRsp
import com.torletra.applibrary.http.entity.ResetArchiveRsp
import com.torletra.applibrary.http.entity.SwitchArchiveRsp
import com.torletra.applibrary.http.entity.UnpublishArchiveRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.teldevia.oak.componentkit.service.ServiceCenter

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import retrofit2.Call
import retrofit2.Response

class GameArchiveViewModel : ViewModel() {

    companion object {
        private const val TAG = "GameArchiveViewModel"
    }

    /**
     * Set with postValue, so observers see it on the main thread; fired when initData gets an
     * unusable id or a refresh with finishWhenError fails.
     */
    val finish: MutableLiveData<Unit> = MutableLiveData<Unit>()

    /**
     * The whole list response, posted by refreshData only after its separate parts.
     */
    val archives = MutableLiveData<GameArchiveListRsp>()

    val myArchives = MutableLiveData<GameArchiveListRsp.MyArchives>()

    val hotList = MutableLiveData<List<ArchiveItemEntity>>()

    val latestList = MutableLiveData<List<ArchiveItemEntity>>()

    /**
     * Filled from the list response's selected_archive field on each successful refresh.
     */
    var selectedArchive = MutableLiveData<GameArchiveListRsp.SelectedArchive>()

    /**
     * Written only by initGameId; while null, refreshData does nothing and publicArchive returns
     * false without a request.
     */
    private var gameId: Int? = null
    /**
     * Resolved on first use, so the service must be registered before any request method runs.
     */
    private val httpRequest by lazy {
        ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
    }

    /**
     * 删除存档
     */
    fun deleteArchives(
        archiveIds: List<Int>,
        callBack: (successIds: List<Int>, failIds: List<Int>, failReason: String) -> Unit
    ) {
        // The callback gets succeeded ids, failed ids and one combined failure text.
        httpRequest.deleteArchive(archiveIds, object : retrofit2.Callback<BaseDataRsp<DeleteArchiveRsp>> {
            override fun onResponse(
                call: Call<BaseDataRsp<DeleteArchiveRsp>>,
                response: Response<BaseDataRsp<DeleteArchiveRsp>>
            ) {
                val rsp = response?.body()
                val code = rsp?.errcode
                val msg = rsp?.errmsg
                FigLogManager.info(TAG, "deleteArchives response-> code: $code, msg:$msg")
                // A missing body or nonzero errcode marks every requested id as failed with one
                // fixed message.
                if (rsp?.errcode != 0) {
                    callBack(listOf<Int>(), archiveIds, "删除存档失败")
                    return
                }
                // Full success is judged by count alone: if the server's success list is as long
                // as the request, all requested ids are reported as succeeded.
                if (rsp.data.success.size == archiveIds.size) {
                    // 成功
                    callBack(archiveIds, listOf<Int>(), "")
                } else {
                    // 部分失败
                    val success = rsp.data.success
                    val failed = rsp.data.failed
                    val failIds = failed.map {
                        it.archive_id
                    }
                    // Example: ids [1,2,3], success [1], failed entries for 2 and 3 both with
                    // message "x" gives callback([1], [2,3], "x"), since duplicate messages
                    // collapse before joining with newlines.
                    val failMsg = failed.map {
                        it.errmsg
                    }.distinct().joinToString("\n")
                    callBack(success, failIds, failMsg)
                }
            }

            // A transport failure reports the whole request as failed.
            override fun onFailure(call: Call<BaseDataRsp<DeleteArchiveRsp>>, error: Throwable) {
                FigLogManager.error(TAG, "deleteArchives error ", error)
                callBack(listOf<Int>(), archiveIds, "删除存档失败")
            }
        })
    }

    /**
     * A null or non-numeric id string posts finish and stores nothing.
     */
    fun initData(gameIdStr: String?, refresh: Boolean = true) {
        val gameId = gameIdStr?.toIntOrNull()
        if (gameId == null) {
            finish.postValue(Unit)
            return
        }
        initGameId(gameId, refresh)
    }

    /**
     * With refresh, refreshData(true) runs, so a failing first load closes the screen.
     */
    fun initGameId(gameId: Int, refresh: Boolean = true) {
        this.gameId = gameId
        if (refresh) {
            refreshData(true)
        }
    }

    /**
     * switchArchive uses this archive's own game id; on success its message is replaced by a
     * load-success text, while failures pass through unchanged.
     */
    suspend fun loadArchive(archive: ArchiveItemEntity): Pair<Boolean, String> {
        val result = switchArchive(archive)
        if (!result.first) return result
        val tips  = "存档加载成功"
        return true to tips
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 公开存档
     */
    suspend fun publicArchive(
        archive: ArchiveItemEntity,
        name: String,
        desc: String,
        imageUrlKey: String,
    ): Pair<Boolean, String?> {
        // Without a stored game id this returns false with no message and sends nothing.
        val gameId = this.gameId ?: return false to null
        FigLogManager.info(TAG, "publicArchive start -> ${archive.archive_id}, image_key:$imageUrlKey")
        // Suspends until one of the callbacks resumes the continuation.
        return suspendCancellableCoroutine {
            httpRequest.publishArchive(
                archive.archive_id,
                gameId,
                name,
                desc,
                imageUrlKey,
                object : retrofit2.Callback<BaseDataRsp<PublishArchiveRsp>> {
                    override fun onResponse(
                        call: Call<BaseDataRsp<PublishArchiveRsp>>,
                        resp: Response<BaseDataRsp<PublishArchiveRsp>>
                    ) {
                        // Nothing is resumed once the caller's coroutine is no longer active.
                        if (!it.isActive) return
                        val rsp = resp?.body()
                        FigLogManager.info(
                            TAG,
                            "publicArchive id: ${archive.archive_id} resp-> code: ${rsp?.errcode}, msg: ${rsp?.errmsg} "
                        )
                        // A missing body or nonzero errcode resumes with false and the server
                        // message, which may be null.
                        if (rsp?.errcode != 0) {
                            it.resume(false to rsp?.errmsg)
                            return
                        }
                        // Success needs both errcode 0 and non-null data; errcode 0 with null data
                        // falls through to the last line and is reported as failure.
                        rsp.data?.also { rsp ->
                            FigLogManager.info(
                                TAG,
                                "publicArchive id: ${rsp.archive_id} -> infoId:${rsp.sale_info_id}, status: ${rsp.status}"
                            )
                            it.resume(true to null)
                            return
                        }
                        it.resume(false to rsp?.errmsg)
                    }

                    override fun onFailure(call: Call<BaseDataRsp<PublishArchiveRsp>>, error: Throwable) {
                        FigLogManager.error(
                            TAG,
                            "publicArchive error->id: ${archive.archive_id}, ",
                            error
                        )
                        if (it.isActive) it.resume(false to null)
                    }
                })
        }
    }

    /**
     * With finishWhenError, any failure posts finish; otherwise failures are only logged and every
     * LiveData keeps its previous value.
     */
    fun refreshData(finishWhenError: Boolean = false) {
        val gameId = this.gameId ?: return
        httpRequest.getArchiveList(
            gameId, object : retrofit2.Callback<BaseDataRsp<GameArchiveListRsp>> {
                override fun onResponse(
                    request: Call<BaseDataRsp<GameArchiveListRsp>>,
                    response: Response<BaseDataRsp<GameArchiveListRsp>>
                ) {
                    val rsp = response?.body()
                    val data = rsp?.data
                    // Missing data and a nonzero errcode are handled the same way.
                    if (data == null || rsp?.errcode != 0) {
                        FigLogManager.error(TAG, "request error-> code:${rsp?.errcode}, msg: ${rsp?.errmsg}")
                        if (finishWhenError) {
                            finish.postValue(Unit)
                        }
                        return
                    }
                    // hot and latest are posted as null when the response has no recommended
                    // section.
                    selectedArchive.postValue(data.selected_archive)
                    hotList.postValue(data.recommended?.hot)
                    latestList.postValue(data.recommended?.latest)
                    myArchives.postValue(data.my_archives)

                    // Posted last, so an observer of archives can expect the separate fields to
                    // have been posted already.
                    archives.postValue(data)
                }

                override fun onFailure(request: Call<BaseDataRsp<GameArchiveListRsp>>, error: Throwable) {
                    FigLogManager.error(TAG, "request fail-> gameId: $gameId", error)
                    if (finishWhenError) {
                        finish.postValue(Unit)
                    }
                }
            })
    }

    /**
     * 重置存档
     */
    fun resetArchive(archive: ArchiveItemEntity, callBack: (Boolean, String?) -> Unit) {
        // Uses the archive's own game_id rather than the stored one, so it works before
        // initGameId.
        httpRequest.resetArchive(
            archive.archive_id,
            archive.game_id,
            object : retrofit2.Callback<BaseDataRsp<ResetArchiveRsp>> {
                override fun onResponse(
                    call: Call<BaseDataRsp<ResetArchiveRsp>>,
                    response: Response<BaseDataRsp<ResetArchiveRsp>>
                ) {
                    val rsp = response?.body()
                    FigLogManager.info(TAG, "resetArchive ${archive.archive_id} result -> code: ${rsp?.errcode}, msg: ${rsp?.errmsg}")
                    // Prefers the server's errmsg and falls back to a fixed text when it is
                    // absent.
                    if (rsp == null || rsp.errcode != 0) {
                        callBack(false, rsp?.errmsg ?: "重置存档失败")
                        return
                    }
                    callBack(true, null)
                }

                override fun onFailure(call: Call<BaseDataRsp<ResetArchiveRsp>>, error: Throwable) {
                    FigLogManager.error(TAG, "resetArchive ${archive.archive_id} error ", error)
                    callBack(false, "重置存档失败")
                }
            })
    }

    /**
     * The game id comes from the archive when one is given, otherwise from the stored id; with
     * neither, it fails at once without a request.
     */
    suspend fun switchArchive(archive: ArchiveItemEntity?, inputArchiveId: Int ? = null): Pair<Boolean, String> {
        val gameId = if (archive != null){
            archive.game_id
        }else{
            this.gameId ?: return false to "切换存档失败"
        }
        // An explicit inputArchiveId wins over the archive's id; with neither, 0 is sent.
        val archiveId = inputArchiveId ?: archive?.archive_id ?: 0
        return suspendCancellableCoroutine {
            httpRequest.switchArchive(
                archiveId,
                gameId,
                object : retrofit2.Callback<BaseDataRsp<SwitchArchiveRsp>> {
                    override fun onResponse(
                        call: Call<BaseDataRsp<SwitchArchiveRsp>>,
                        resp: Response<BaseDataRsp<SwitchArchiveRsp>>
                    ) {
                        if (!it.isActive) return
                        val rsp = resp?.body()
                        FigLogManager.info(
                            TAG,
                            "switchArchive $archiveId resp -> code: ${rsp?.errcode}, msg: ${rsp?.errmsg}"
                        )
                        // The failure text falls back to a fixed load-failure message when the
                        // server gives none.
                        if (rsp?.errcode != 0) {
                            it.resume(false to (rsp?.errmsg ?: "存档加载失败"))
                            return
                        }
                        // Success always carries this fixed text, which loadArchive replaces with
                        // its own.
                        it.resume(true to "存档切换成功")
                    }

                    override fun onFailure(call: Call<BaseDataRsp<SwitchArchiveRsp>>, error: Throwable) {
                        FigLogManager.info(TAG, "switchArchive error $archiveId", error)
                        if (it.isActive) it.resume(false to "存档加载失败")
                    }
                })
        }
    }

    /**
     * 下架存档
     */
    fun unPublishArchive(archive: ArchiveItemEntity, callBack: (Boolean, String?) -> Unit) {
        // Only archive_id is sent; no game id is involved.
        FigLogManager.info(TAG, "upPublishArchive->${archive.archive_id}")
        httpRequest.unpublishArchive(
            archive.archive_id,
            object : retrofit2.Callback<BaseDataRsp<UnpublishArchiveRsp>> {
                override fun onResponse(
                    call: Call<BaseDataRsp<UnpublishArchiveRsp>>,
                    response: Response<BaseDataRsp<UnpublishArchiveRsp>>
                ) {
                    val rsp = response?.body()
                    FigLogManager.info(
                        TAG,
                        "upPublishArchive ${archive.archive_id} result -> code: ${rsp?.errcode}, msg: ${rsp?.errmsg}"
                    )
                    // Same rule as reset: a null body or nonzero errcode fails, with the server
                    // message preferred over the fixed text.
                    if (rsp == null || rsp.errcode != 0) {
                        callBack(false, rsp?.errmsg ?: "下架失败")
                        return
                    }
                    callBack(true, null)
                }

                override fun onFailure(call: Call<BaseDataRsp<UnpublishArchiveRsp>>, error: Throwable) {
                    FigLogManager.info(TAG, "upPublishArchive ${archive.archive_id} error ", error)
                    callBack(false, "下架失败")
                }
            })
    }
}
