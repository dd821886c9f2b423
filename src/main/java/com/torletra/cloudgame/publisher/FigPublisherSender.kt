package com.torletra.cloudgame.publisher

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dornezo.YYT.PostCGMomentCommentRsp
import com.dornezo.YYT.PostCloudGameMomentRsp
import com.dornezo.biz.util.ToastUtil
import com.dornezo.mtp.hyns.NSException
import com.dornezo.mtp.hyns.wup.WupError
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
     * Listeners are kept in registration order and each is stored once; the list has no lock, so
     * adding or removing while a publish callback iterates it on a background or upload thread can
     * fail.
     */
    private val mListeners = ArrayList<IFigPublisherListener>()

    /**
     * 回复
     *
     * @param draft 草稿
     */
    private fun reply(draft: FigPublisherDraft) {
    }

    /**
     * 评论
     *
     * @param draft 草稿
     */
    private fun comment(draft: FigPublisherDraft) {
    }

    private fun innerPublish(draft: FigPublisherDraft) {
        // A null or empty replyId counts as a top-level comment; any non-empty replyId routes the
        // draft to reply.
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
            // While publishing, the id is always an empty string; only the success callback
            // carries a real id.
            it.onPublishResult("", draft, IFigPublisherListener.STATUS_PUBLISHING)
        }
    }

    private fun onPublishFail(draft: FigPublisherDraft, e: NSException? = null) {
        // 保存草稿
        FigPublisherDraftManager.saveDraft(draft)
        mListeners.forEach {
            it.onPublishResult("", draft, IFigPublisherListener.STATUS_FAIL)
        }
        if (e != null) {
            // Only a server exception leads to a toast; an upload failure arrives with e null, so
            // it just notifies listeners and logs.
            FigGamingProtocolUtil.parseError(e, object : FigGamingProtocolUtil.OnWupErrorParseListener {
                override fun onWupCodeParse(wupError: WupError?) {
                    wupError?.let {
                        ToastUtil.showToast(
                            when {
                                // The server message is taken from whichever of the two response
                                // types is attached; any other response shows the generic failure
                                // text.
                                wupError.mResponse is PostCloudGameMomentRsp -> (wupError.mResponse as PostCloudGameMomentRsp).sMessage
                                wupError.mResponse is PostCGMomentCommentRsp -> (wupError.mResponse as PostCGMomentCommentRsp).sMessage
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
        // Listeners are told of success before the draft and compressed files are removed.
        mListeners.forEach {
            it.onPublishResult(id, draft, IFigPublisherListener.STATUS_SUCCESS)
        }
        // 删除草稿
        FigPublisherDraftManager.deleteDraft(draft.id)
        // 删除压缩目录
        val compressedDir = FigPublisherCompressor.getCompressedDir(DSBaseApp.gContext)
        File(compressedDir).apply {
            // File.delete only removes an empty directory, so if compressed files are still
            // inside, the directory stays.
            if (exists() && isDirectory) { delete() }
        }
        if (!message.isNullOrEmpty()) {
            ToastUtil.showToast(message)
        }
        KLog.info(TAG, "发布成功 $id, $draft")
    }

    fun addPublisherListener(listener: IFigPublisherListener) {
        // A listener is added once even if registered twice, so it is never called twice for one
        // event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    fun publish(draft: FigPublisherDraft) {
        KHandlerThread.executeOnBackground {
            // 上传图片，如果有的话
            val list = draft.pictures?.filter { !it.url.startsWith("http", true) } as? ArrayList<FigPublisherDraft.FigPublisherPicDraft>
            // With no local pictures, publishing is signalled here, because no uploader onStart
            // will do it.
            if (list.isNullOrEmpty()) {
                onPublishing(draft)
                // 如果没有图片，则直接发
                innerPublish(draft)
            } else {
                // 有图片，则先上传图片
                val uploader = FigPublisherUploader(list)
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

                    override fun onItemEnd(itemId: String, remoteUrl: String?) {
                        KLog.info(TAG, "单个文件上传完成 $itemId, $remoteUrl")
                    }

                    override fun onEnd(success: Boolean) {
                        KLog.info(TAG, "上传完成 $success")
                        if (success) {
                            innerPublish(draft)
                        } else {
                            // An upload failure has no NSException, so onPublishFail shows no
                            // toast.
                            onPublishFail(draft)
                        }
                    }
                })
                uploader.start()
            }
        }
    }

    fun removePublisherListener(listener: IFigPublisherListener) {
        mListeners.remove(listener)
    }
}
