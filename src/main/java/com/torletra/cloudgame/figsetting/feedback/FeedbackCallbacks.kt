package com.torletra.cloudgame.figsetting.feedback

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.ui.fagment.ProgressDialogFragment
import com.dornezo.mtp.utils.Config
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.core.model.MimeType
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.FeedbackReportEntity
import com.torletra.applibrary.http.entity.FeedbackReportReq
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp
import com.torletra.applibrary.http.entity.QueryFeedbackRsp
import com.torletra.cloudgame.figsetting.R
import com.torletra.cloudgame.publisher.DSUploadFile
import com.torletra.cloudgame.publisher.FigPublisherCompressor
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.FigPublisherUploader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * The feedback types the server offers, kept for the next time the page opens (the page shows the
 * kept list, or its default one).
 */
class QaTypeCallback : Callback<QueryFeedbackRsp> {
    override fun onResponse(call: Call<QueryFeedbackRsp>, response: Response<QueryFeedbackRsp>) {
        val types = response.body()?.data
        if (!types.isNullOrEmpty()) {
            Config.getInstance(DSBaseApp.application).setString("DS_FEEDBACK_TYPE_LIST", JSON.toJSONString(types))
        }
    }

    override fun onFailure(call: Call<QueryFeedbackRsp>, t: Throwable) {
    }
}

/**
 * Shows the length of the feedback text under it.
 */
class ContentTextWatcher(private val text: EditText, private val activity: NewFigFeedBackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.setCountText(text.text.length)
    }
}

/**
 * Space between the feedback type cells.
 */
class QaTypeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, NewFigFeedBackActivity.CONST_PADDING, NewFigFeedBackActivity.CONST_PADDING)
    }
}

/**
 * A grid that shows all its cells inside the scrolling page (it does not scroll itself).
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    override fun canScrollVertically(): Boolean = false
}

/**
 * The picked screenshots, compressed: each one asks for its upload address.
 */
class CompressCallback(private val paths: ArrayList<String>, private val activity: NewFigFeedBackActivity) :
    FigPublisherCompressor.ImageCompressListener {
    override fun onTaskFinish(pathMap: Map<String, String>, success: Boolean) {
        if (!success) {
            DSBaseApp.postToMain { ToastUtil.show(activity.getString(R.string.fig_feed_upload_failed_prompt)) }
            return
        }
        val drafts = ArrayList<FigPublisherDraft.FigPublisherPicDraft>()
        for (origin in paths) {
            pathMap[origin]?.let { drafts.add(FigPublisherDraft.FigPublisherPicDraft(it)) }
        }
        activity.doImageUpload(drafts)
    }
}

/**
 * The upload addresses of the screenshots: each is put there, and once all are up they show in
 * the page's grid and go with the report.
 */
class ImageUploadCallback(
    private val drafts: ArrayList<FigPublisherDraft.FigPublisherPicDraft>,
    private val activity: NewFigFeedBackActivity
) : Callback<GenUploadUrlsRsp> {
    override fun onResponse(call: Call<GenUploadUrlsRsp>, response: Response<GenUploadUrlsRsp>) {
        val urls = response.body()?.data
        if (urls.isNullOrEmpty()) {
            onFailure(call, IllegalStateException("no upload urls"))
            return
        }
        val keys = HashMap<String, String>()
        for (draft in drafts) {
            val entity = urls.firstOrNull { it.origin_file == File(draft.getUrl()).name } ?: continue
            draft.setPutUrl(entity.put_url)
            keys[draft.getUrl()] = entity.file_key
        }
        val uploader = FigPublisherUploader(ArrayList(drafts.filter { keys.containsKey(it.getUrl()) }))
        uploader.setListener(object : FigPublisherUploader.OnUploadStatusListener {
            override fun onStart() {
            }

            override fun onItemStart(itemId: String) {
            }

            override fun onItemProgress(itemId: String, progress: Int) {
            }

            override fun onItemEnd(itemId: String, remoteUrl: String?) {
                if (remoteUrl != null) {
                    val file = FeedbackReportEntity()
                    file.type = "image"
                    file.key = keys[itemId]
                    synchronized(activity.mFeedbackFiles) { activity.mFeedbackFiles.add(file) }
                }
            }

            override fun onEnd(success: Boolean) {
                DSBaseApp.postToMain {
                    if (success) {
                        activity.displayResult(ArrayList(uploader.getData()!!.map { MediaEntity(it.getUrl(), MimeType.ofImage()) }))
                    } else {
                        ToastUtil.show(activity.getString(R.string.fig_feed_upload_failed_prompt))
                    }
                }
            }
        })
        uploader.uploadFeedbackPic()
    }

    override fun onFailure(call: Call<GenUploadUrlsRsp>, t: Throwable) {
        DSBaseApp.postToMain { ToastUtil.show(activity.getString(R.string.fig_feed_upload_failed_prompt)) }
    }
}

/**
 * The upload address of the zipped logs: they are put there, then the report goes out with the
 * type, text, contact and the uploaded files.
 */
class UploadCallback(
    private val activity: NewFigFeedBackActivity,
    private val zipFilePath: String,
    private val content: String,
    private val contact: String
) : Callback<GenUploadUrlsRsp> {
    override fun onResponse(call: Call<GenUploadUrlsRsp>, response: Response<GenUploadUrlsRsp>) {
        val url = response.body()?.data?.firstOrNull()
        if (url == null) {
            report()
            return
        }
        DSUploadFile.uploadFile(zipFilePath, url.put_url, object : FigPublisherUploader.OnUploadTrunkStatusListener {
            override fun onStart(itemId: String) {
            }

            override fun onProgress(itemId: String, progress: Int) {
            }

            override fun onEnd(itemId: String, remoteUrl: String?) {
                if (remoteUrl != null) {
                    val file = FeedbackReportEntity()
                    file.type = "log"
                    file.key = url.file_key
                    synchronized(activity.mFeedbackFiles) { activity.mFeedbackFiles.add(file) }
                }
                report()
            }
        })
    }

    override fun onFailure(call: Call<GenUploadUrlsRsp>, t: Throwable) {
        report()
    }

    private fun report() {
        val req = FeedbackReportReq()
        req.content = content
        req.contact = contact
        req.type = activity.mAdapter.selectedId
        req.version = DSArkValue.getVersionName()
        req.version_code = DSArkValue.getVersionCode()
        req.platform = "android"
        req.files = synchronized(activity.mFeedbackFiles) { JSON.toJSONString(activity.mFeedbackFiles) }
        ServiceCenter.getService(IHttpRequest::class.java).feedbackReport(req, object : Callback<BaseRsp> {
            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                val body = response.body()
                DSBaseApp.postToMain {
                    ProgressDialogFragment.dismiss(NewFigFeedBackActivity.TAG, activity)
                    if (body != null && body.errcode == 0) {
                        ToastUtil.show(activity.getString(R.string.fig_feedback_done))
                        activity.finish()
                    } else {
                        ToastUtil.show(body?.errmsg ?: activity.getString(R.string.fig_feedback_failed))
                    }
                }
            }

            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                DSBaseApp.postToMain {
                    ProgressDialogFragment.dismiss(NewFigFeedBackActivity.TAG, activity)
                    ToastUtil.show(activity.getString(R.string.fig_feedback_failed))
                }
            }
        })
    }
}
