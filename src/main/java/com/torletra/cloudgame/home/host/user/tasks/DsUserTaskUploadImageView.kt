/*
 * Lets the user pick one image, compress it, request an upload URL for it, upload it with a
 * progress display and then show the picked image. A click on the select area sets SELECT and
 * opens the picker; the host then passes the chosen path to onActivityResult, which starts a
 * coroutine that runs processImage, then getUploadKey, then collects uploadImageFlow on the main
 * thread. All on-screen changes go through updateUploadState, which moves itself to the main
 * thread first. The fields currentState, uploadedUrl and uploadJob are shared between click
 * handlers, the coroutine and detach handling.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.File2UrlEntity
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.publisher.FigPublisherCompressor
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.FigPublisherPickManager
import com.torletra.cloudgame.publisher.FigPublisherUploader
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.ui.widget.CircularProgressBar
import com.dornezo.mtp.logwrapper.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DsUserTaskUploadImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * The running compress-and-upload coroutine; it is cancelled when a new picker result starts
     * another run and when the view is detached.
     */
    private var uploadJob: Job? = null

    /**
     * INIT and SELECT show the select area, UPLOADING shows the progress area and UPLOADED shows
     * the image. UPLOADING is also the item type that uploadImageFlow emits, carrying hasFinish
     * and success.
     */
    sealed class UploadState {
        //初始状态
        object INIT : UploadState()

        //选择文件
        object SELECT : UploadState()

        //上传中
        data class UPLOADING(
            val progress: Int = 0,
            val hasFinish: Boolean = false,
            val success: Boolean = true,
        ) : UploadState()

        //已上传
        object UPLOADED : UploadState()
    }

    /**
     * Set only after the upload reports success and cleared whenever the state becomes INIT, so
     * urlEntity is null unless a finished upload is on screen.
     */
    private var uploadedUrl: File2UrlEntity? = null
    val urlEntity: File2UrlEntity?
        get() = uploadedUrl

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Gates onActivityResult: picker results are accepted only while this is SELECT.
     */
    private var currentState: UploadState = UploadState.INIT
    private val selectContainer: View
    private val uploadContainer: View
    private val uploadedContainer: View
    private val progressBar: CircularProgressBar
    private val imageView: SimpleDraweeView
    private val deleteView: View


    /**
     * Turns the callback-based genUploadUrls call into a suspend call, sending only the file name.
     * It resumes with the first entry of data when errcode is 0. An empty data list, a non-zero
     * errcode, a null body or a network failure each give null instead of throwing.
     */
    private suspend fun getUploadKey(filePath: String): File2UrlEntity? =
        suspendCancellableCoroutine<File2UrlEntity?> { cont ->
            val file = File(filePath)
            val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
            httpRequest.genUploadUrls(arrayListOf(file.name), object : Callback<GenUploadUrlsRsp?> {
                override fun onFailure(call: Call<GenUploadUrlsRsp?>, t: Throwable) {
                    // Skips the callback once the coroutine is no longer active, so a cancelled
                    // call is not resumed again.
                    if (!cont.isActive) return
                    FigLogManager.error(TAG, "genUploadUrls fail")
                    cont.resume(null)// 失败，返回 null
                }

                override fun onResponse(
                    call: Call<GenUploadUrlsRsp?>,
                    response: Response<GenUploadUrlsRsp?>?
                ) {
                    if (!cont.isActive) return
                    response?.body()?.let { rsp ->
                        if (rsp.errcode == 0) {
                            FigLogManager.info(TAG, "genUploadUrls :" + rsp.data)
                            // 成功，返回 URL
                            cont.resume(if (rsp.data.size > 0) rsp.data[0] else null)
                            return
                        }
                    }
                    // 请求未成功，返回 null
                    cont.resume(null)
                }
            })
        }


    /**
     * Compresses the image and resumes with the compressed path, looked up in pathMap by the
     * original path. It resumes with null if compression fails or that key is missing, and the
     * caller treats both as a failed upload.
     */
    private suspend fun processImage(imagePath: String): String? =
        suspendCancellableCoroutine<String?> { cont ->
            val task =
                FigPublisherCompressor(
                    listOf(imagePath),
                    object : FigPublisherCompressor.ImageCompressListener {

                        override fun onTaskFinish(
                            pathMap: Map<String, String>,
                            success: Boolean,
                        ) {
                            if (!cont.isActive) return
                            if (!success) {
                                // Posted through mainHandler, so the toast runs on the main thread
                                // whatever thread this callback uses.
                                mainHandler.post {
                                    ToastUtil.showToast("上传失败，请重新上传！")
                                }
                                cont.resume(null)
                                return
                            }
                            FigLogManager.info(TAG, "FigPublisherCompressor.onTaskFinish: $pathMap")
                            val compressedPath = pathMap[imagePath]
                            cont.resume(compressedPath)
                        }
                    })
            // Starts compression; the continuation is resumed only from onTaskFinish.
            task.execute()
        }

    init {
        // Inflating with attachToRoot true makes the layout a child of this FrameLayout, so the
        // findViewById lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.ds_user_task_commit_image, this, true)
        selectContainer = findViewById(R.id.ds_user_task_commit_image_select)
        uploadContainer = findViewById(R.id.ds_user_task_commit_image_upload)
        uploadedContainer = findViewById(R.id.ds_user_task_commit_image_uploaded)
        progressBar = findViewById(R.id.ds_user_task_commit_image_upload_progress)
        imageView = findViewById(R.id.ds_user_task_commit_image_uploaded_img)
        deleteView = findViewById(R.id.ds_user_task_commit_image_delete)

        selectContainer.setOnClickListener {
            // The click is ignored when the context is not a FragmentActivity. SELECT is set
            // before the picker opens so that the later onActivityResult call is accepted.
            val activity = context as? FragmentActivity ?: return@setOnClickListener
            updateUploadState(UploadState.SELECT)
            FigPublisherPickManager.pickMediaAction(activity, 1)
        }

        deleteView.setOnClickListener {
            // Going back to INIT also clears uploadedUrl inside updateUploadState.
            updateUploadState(UploadState.INIT)
        }

        // Applies the visibility for the starting INIT state.
        updateUploadState(currentState)
    }

    /**
     * Re-posts itself when called off the main thread. Any exception is logged and swallowed.
     * Callers pass the originally picked path, not the compressed one.
     */
    private fun updateImageView(imagePath: String) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post {
                    updateImageView(imagePath)
                }
                return
            }
            imageView.setImageURI(Uri.fromFile(File(imagePath)))
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "updateImageView error", e)
            // 忽略异常
        }
    }

    private fun updateProgressBarProgress(progress: Int) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post {
                    updateProgressBarProgress(progress)
                }
                return
            }
            progressBar.setProgress(progress)
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "updateProgressBarProgress error", e)
            // 忽略异常
        }
    }

    /**
     * The only place that maps a state to visibility. Example: UPLOADING(40) hides the select and
     * uploaded areas, sets progress to 40 and shows the upload area. The thread check runs before
     * currentState is written, so the state changes only on the main thread.
     */
    private fun updateUploadState(state: UploadState) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                updateUploadState(state)
            }
            return
        }
        try {
            currentState = state
            if (state == UploadState.INIT) uploadedUrl = null
            updateViewVisibility(
                selectContainer, state == UploadState.INIT || state == UploadState.SELECT
            )
            updateViewVisibility(uploadedContainer, state == UploadState.UPLOADED)
            if (state is UploadState.UPLOADING) {
                updateProgressBarProgress(state.progress)
                updateViewVisibility(uploadContainer, true)
            } else {
                updateViewVisibility(uploadContainer, false)
            }

        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "updateUploadState error", e)
            // 忽略异常
        }
    }

    private fun updateViewVisibility(view: View, visible: Boolean) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post {
                    updateViewVisibility(view, visible)
                }
                return
            }
            // GONE rather than INVISIBLE, so hidden areas take no layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "updateViewVisibility error", e)
            // 忽略异常
        }
    }

    /**
     * Must receive the picker result from the host. A null path means nothing was picked and the
     * view returns to INIT.
     */
    fun onActivityResult(imagePath: String?) {
        if (currentState != UploadState.SELECT) {
            // 非选择状态，忽略此结果
            return
        }
        if (imagePath == null) {
            // 未选择图片
            uploadedUrl = null
            updateUploadState(UploadState.INIT)
            return
        }
        // UPLOADING(0) resets the progress bar left over from an earlier attempt.
        updateUploadState(UploadState.UPLOADING(0))
        // Cancelling the previous job keeps only one pipeline running at a time.
        uploadJob?.cancel()
        uploadJob = GlobalScope.launch(Dispatchers.IO) {
            // Each step can fail with null. Either failure returns to INIT without a toast here,
            // although processImage shows its own toast when compression fails.
            val path = processImage(imagePath)
            if (path == null) {
                updateUploadState(UploadState.INIT)
                return@launch
            }

            val urlEntity = getUploadKey(path)
            if (urlEntity == null) {
                updateUploadState(UploadState.INIT)
                return@launch
            }

            // Collecting on Main lets the state and view updates below run directly instead of
            // being posted.
            withContext(Dispatchers.Main) {
                // Handles exceptions thrown upstream in the flow by showing a toast and resetting
                // to INIT.
                uploadImageFlow(path, urlEntity).catch {
                    mainHandler.post {
                        ToastUtil.showToast("上传失败，请重新上传")
                    }
                    updateUploadState(UploadState.INIT)
                }.collect { state ->
                    if (!state.hasFinish) {
                        updateProgressBarProgress(state.progress)

                    } else {
                        if (state.success) {
                            // Stored before UPLOADED is applied, so urlEntity is already set when
                            // the uploaded state shows.
                            uploadedUrl = urlEntity
                            // 显示上传完成的图片
                            updateImageView(imagePath)
                            updateUploadState(UploadState.UPLOADED)
                        } else {
                            mainHandler.post {
                                ToastUtil.showToast("上传失败，请重新上传")
                            }
                            updateUploadState(UploadState.INIT)
                        }
                    }
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the job also cancels the flow collection, which ends the awaitClose in
        // uploadImageFlow.
        uploadJob?.cancel()
    }

    /**
     * Wraps FigPublisherUploader callbacks for a single draft carrying put_url in a callbackFlow.
     * It emits UPLOADING(progress) for each progress callback, then one UPLOADING(hasFinish =
     * true, success) and closes. trySend does not suspend, so a progress value can be dropped if
     * the channel buffer is full.
     */
    fun uploadImageFlow(
        imagePath: String,
        urlEntity: File2UrlEntity
    ): Flow<UploadState.UPLOADING> = callbackFlow {

        val item = FigPublisherDraft.FigPublisherPicDraft(imagePath).apply {
            setPutUrl(urlEntity.put_url)
        }
        val list = arrayListOf(item)
        val uploader = FigPublisherUploader(list).apply {
            setListener(object : FigPublisherUploader.OnUploadStatusListener {
                override fun onStart() {
                    FigLogManager.info(TAG, "开始上传 $list")
                }

                override fun onItemStart(itemId: String) {
                    FigLogManager.info(TAG, "单个文件开始上传 $itemId")
                }

                override fun onItemProgress(itemId: String, progress: Int) {
                    // isActive refers to the producer scope, so callbacks that arrive after
                    // cancellation send nothing.
                    if (isActive) {
                        FigLogManager.info(TAG, "上传进度： $itemId, $progress")
                        trySend(UploadState.UPLOADING(progress))
                    }
                }

                override fun onItemEnd(itemId: String, url: String?) {
                    FigLogManager.info(TAG, "单个文件上传完成 $itemId, $url")
                }

                override fun onEnd(success: Boolean) {
                    if (isActive) {
                        FigLogManager.info(TAG, "上传完成 $success")
                        trySend(UploadState.UPLOADING(hasFinish = true, success = success))
                        // Closing ends collection in onActivityResult; without it awaitClose would
                        // keep the flow open.
                        close()
                    }
                }
            })
        }
        // Started only after the listener is attached, so no early callback is missed.
        uploader.uploadFeedbackPic()
        // 挂起直到通道关闭或协程被取消
        awaitClose {
            Log.i(TAG, "")
        }

    }

    companion object {
        private const val TAG = "DsUserTaskUploadImageView"
    }
}
