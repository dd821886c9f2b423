/*
 * Publishes a draft either as a new moment or as a reply to a comment, each through one WUP call
 * to the cloudgameui servant. publish works off the calling thread: pictures whose address lacks
 * an http prefix first get put addresses from the server. FigPublisherUploader then uploads them
 * and rewrites each to its remote address, and only after that does innerPublish run. Listeners in
 * the shared mListeners hear PUBLISHING, then SUCCESS with the server id or FAIL with an empty id.
 * A failure saves the draft, and a success deletes it together with the compressed picture folder.
 */
package com.torletra.cloudgame.publisher

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dornezo.YYT.CloudGameMomentPostContent
import com.dornezo.YYT.PostCGMomentCommentReq
import com.dornezo.YYT.PostCGMomentCommentRsp
import com.dornezo.YYT.PostCloudGameMomentReq
import com.dornezo.YYT.PostCloudGameMomentRsp
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.WupCall
import com.dornezo.mtp.data.exception.DataException
import com.dornezo.mtp.hyns.NSException
import com.dornezo.mtp.hyns.wup.WupError
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * 发布发射器
 *
 *
 * 用来发布数据
 *
 */
object FigPublisherSender {

    private const val TAG = "FigPublisherSender"
    /**
     * Listeners are notified in insertion order on whichever thread produces the event, and
     * addPublisherListener keeps each one in the list only once.
     */
    private val mListeners = ArrayList<IFigPublisherListener>()

    /**
     * 回复
     *
     * @param draft 草稿
     */
    private fun reply(draft: FigPublisherDraft) {
        // draft.id is sent as the moment being commented on, with replyId and replyUid naming the
        // comment answered; the server's sCommentId becomes the id given to listeners.
        val req = PostCGMomentCommentReq()
        req.tId = WupHelper.getUserId()
        req.sMomentId = draft.id
        req.sReplyCommentId = draft.replyId
        req.lReplyUid = draft.replyUid
        req.vContent = contents(draft)
        send(req, "postCGMomentComment", PostCGMomentCommentRsp(), draft) { onPublishSuccess(it.sCommentId, it.sMessage, draft) }
    }

    /**
     * 评论
     *
     * @param draft 草稿
     */
    private fun comment(draft: FigPublisherDraft) {
        // Here the same draft.id field is sent as the game id, so what the draft's id means
        // depends on whether replyId is set; the server's sMomentId becomes the listeners' id.
        val req = PostCloudGameMomentReq()
        req.tId = WupHelper.getUserId()
        req.sGameId = draft.id
        req.vContent = contents(draft)
        send(req, "postCloudGameMoment", PostCloudGameMomentRsp(), draft) { onPublishSuccess(it.sMomentId, it.sMessage, draft) }
    }

    /** The text (type 2), then each picture by its uploaded address (type 1). */
    private fun contents(draft: FigPublisherDraft): ArrayList<CloudGameMomentPostContent> {
        val list = arrayListOf(CloudGameMomentPostContent(2, draft.content))
        // Uploaded pictures already hold remote addresses here, set in onItemEnd. Example: text
        // "hi" with two pictures gives three entries, text first, and null pictures give only the
        // text entry.
        draft.pictures?.forEach { list.add(CloudGameMomentPostContent(1, it.url)) }
        return list
    }

    /** One call to the backend's cloud game servant over WUP; a failed call fails the publish. */
    private fun <Req, Rsp> send(req: Req, function: String, response: Rsp, draft: FigPublisherDraft, onAnswer: (Rsp) -> Unit) {
        // The DataException is wrapped in an NSException so that onPublishFail can parse the WUP
        // error and show the server's message.
        object : WupCall<Req, Rsp>(req, "cloudgameui", function, response, { onAnswer(it) }) {
            override fun onError(error: DataException) = onPublishFail(draft, NSException(error))
        }.execute()
    }

    private fun innerPublish(draft: FigPublisherDraft) {
        // A null or empty replyId means a new moment, and any other value means a reply; for
        // example "" goes to comment and "c1" to reply.
        if (draft.replyId.isNullOrEmpty()) {
            KLog.info(TAG, "发布评论")
            comment(draft)
        } else {
            KLog.info(TAG, "发布回复")
            reply(draft)
        }
    }

    private fun onPublishing(draft: FigPublisherDraft) {
        KLog.info(TAG, "发布中 $draft")
        mListeners.forEach {
            it.onPublishResult("", draft, IFigPublisherListener.STATUS_PUBLISHING)
        }
    }

    /**
     * e is null for upload-side failures, such as no put addresses or a failed picture, so those
     * save the draft and notify listeners but show no toast.
     */
    private fun onPublishFail(draft: FigPublisherDraft, e: NSException? = null) {
        // 保存草稿
        FigPublisherDraftManager.saveDraft(draft)
        mListeners.forEach {
            it.onPublishResult("", draft, IFigPublisherListener.STATUS_FAIL)
        }
        if (e != null) {
            // A parsed WUP error shows the sMessage of whichever of the two response types came
            // back, or the generic failure text for any other response; if no WUP error is parsed,
            // nothing is shown.
            FigGamingProtocolUtil.parseError(e, object : FigGamingProtocolUtil.OnWupErrorParseListener {
                override fun onWupCodeParse(wupError: WupError?) {
                    wupError?.let {
                        ToastUtil.showToast(
                            when {
                                wupError.mResponse is PostCloudGameMomentRsp -> wupError.mResponse.sMessage
                                wupError.mResponse is PostCGMomentCommentRsp -> wupError.mResponse.sMessage
                                else -> "发布失败"
                            }
                        )
                    }
                }
            })
        }
        KLog.errorThrowable(TAG, "发布失败 $draft ", e)
    }

    private fun onPublishSuccess(id: String, message: String?, draft: FigPublisherDraft) {
        mListeners.forEach {
            it.onPublishResult(id, draft, IFigPublisherListener.STATUS_SUCCESS)
        }
        // 删除草稿
        FigPublisherDraftManager.deleteDraft(draft.id)
        // 删除压缩目录
        val compressedDir = FigPublisherCompressor.getCompressedDir(DSBaseApp.application)
        File(compressedDir).apply {
            if (exists() && isDirectory) { delete() }
        }
        if (!message.isNullOrEmpty()) {
            ToastUtil.showToast(message)
        }
        KLog.info(TAG, "发布成功 $id, $draft")
    }

    fun addPublisherListener(listener: IFigPublisherListener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    fun publish(draft: FigPublisherDraft) {
        KHandlerThread.executeOnBackground {
            // 上传图片，如果有的话
            val list = draft.pictures?.filter { !it.url.startsWith("http", true) } as? ArrayList<FigPublisherDraft.FigPublisherPicDraft>
            // Only pictures whose address lacks an http prefix, matched case-insensitively, are
            // uploaded, and remote ones go into the post unchanged. With none to upload,
            // PUBLISHING is sent at once, before the call.
            if (list.isNullOrEmpty()) {
                onPublishing(draft)
                // 如果没有图片，则直接发
                innerPublish(draft)
            } else {
                // 有图片，则先上传图片
                val uploader = FigPublisherUploader(list)
                // The listener is set before uploader.start so that the uploader's onStart becomes
                // this flow's PUBLISHING event, which therefore waits until the put addresses
                // arrive.
                uploader.setListener(object : FigPublisherUploader.OnUploadStatusListener {
                    override fun onStart() {
                        KLog.info(TAG, "开始上传 $list")
                        onPublishing(draft)
                    }

                    override fun onItemStart(itemId: String) {
                        KLog.info(TAG, "单个文件开始上传 $itemId")
                    }

                    override fun onItemProgress(itemId: String, progress: Int) {
                        KLog.info(TAG, "上传进度： $itemId, $progress")
                    }

                    // The uploader reports the local path as itemId, which is what the match below
                    // compares against; a null remoteUrl leaves the local path in the draft.
                    override fun onItemEnd(itemId: String, remoteUrl: String?) {
                        KLog.info(TAG, "单个文件上传完成 $itemId, $remoteUrl")
                        // an uploaded picture is posted under its remote address
                        remoteUrl?.let { url -> list.firstOrNull { it.url == itemId }?.setUrl(url) }
                    }

                    // success is true only if every picture produced a non-empty remote address; a
                    // failure reaches onPublishFail without an exception, so no toast appears.
                    override fun onEnd(success: Boolean) {
                        KLog.info(TAG, "上传完成 $success")
                        if (success) {
                            innerPublish(draft)
                        } else {
                            onPublishFail(draft)
                        }
                    }
                })
                // each picture is put at the address the server hands out for its file name
                val names = ArrayList(list.map { File(it.url).name })
                ServiceCenter.getService(IHttpRequest::class.java).genUploadUrls(names, object : Callback<GenUploadUrlsRsp> {
                    override fun onResponse(call: Call<GenUploadUrlsRsp>, response: Response<GenUploadUrlsRsp>) {
                        val urls = response.body()?.data
                        // Each picture takes the put address whose origin_file equals its file
                        // name, so /sdcard/a.jpg matches a.jpg. With a null body or no match the
                        // put address is left unchanged, and the upload starts anyway.
                        list.forEach { pic -> urls?.firstOrNull { it.origin_file == File(pic.url).name }?.let { pic.setPutUrl(it.put_url) } }
                        uploader.start()
                    }

                    // A failed request fails the publish before any PUBLISHING event has been
                    // sent.
                    override fun onFailure(call: Call<GenUploadUrlsRsp>, t: Throwable) = onPublishFail(draft)
                })
            }
        }
    }

    fun removePublisherListener(listener: IFigPublisherListener) {
        mListeners.remove(listener)
    }
}
