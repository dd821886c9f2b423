/*
 * Shows a card that downloads a task video, copies it into the gallery and then opens a publish
 * screen. setResUrl builds the download info from a URL and picks the starting state by checking
 * whether the video is already in the gallery. A click in INIT runs startDownload, whose
 * main-thread coroutine asks for storage permission, downloads on IO, copies the file to the
 * gallery, reports completion by URL MD5 and moves the state. updateState is where each
 * DownloadState sets the flags, label and progress bar. currentDownloadJob is cancelled before a
 * new download, on reset to INIT and on detach.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.host.user.tasks.utils.GalleryUtils
import com.torletra.cloudgame.video.FigListPlayerOutlineProvider
import com.duowan.kkk.AppDownloadInfo
import com.duowan.kkk.DownloadServiceListener
import com.duowan.kkk.IDownloadComponent
import com.tencent.smtt.utils.Md5Utils
import com.dornezo.biz.util.ToastUtil
import com.dornezo.mtp.utils.DensityUtil
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.io.File
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DsUserTaskDownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * fileSuffix is lowercased before it is checked against this list, so entries must stay
     * lowercase with a leading dot; any other suffix makes downloadUrl return null without
     * downloading.
     */
    private val VIDEO_EXTENSION_LIST = mutableListOf<String>(".mp4", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".webm", ".3gp",
        ".m4v", ".ts", ".mpeg", ".mpg", ".m2v", ".mpe", ".vob", ".qt", ".mxf", ".divx", ".xvid", ".asf")
    private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Callbacks waiting for the next permission result; the launcher snapshots and clears this
     * list before running them, so each callback fires at most once and one result answers every
     * waiter queued at that moment.
     */
    private val activityResultCallbacks = mutableListOf<ActivityResultCallback<Map<String, Boolean>>>()
    /**
     * Null when the context is not a FragmentActivity; checkPermission then returns false whenever
     * a permission is missing.
     */
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>?

    enum class DownloadState {
        INIT,
        DOWNLOADING,
        DOWNLOADED
    }

    /**
     * Written only by updateState; the click listener reads it to choose between starting a
     * download and publishing.
     */
    private var currentState = DownloadState.INIT //初始状态
    private var currentDownloadInfo: AppDownloadInfo? = null //下载任务信息
    private var currentDownloadJob: Job? = null //下载任务

    private val TAG = "DsUserTaskDownloadView"

    private var progressBar: ProgressBar? = null
    private var tipText: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_user_task_download_view, this, true)
        // Registration happens during construction, and AndroidX throws if an activity registers
        // after reaching STARTED, so this view must be built before then.
        activityResultLauncher = if (context is FragmentActivity) {
            val launcher = context.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                val callbacks = activityResultCallbacks.toList()
                activityResultCallbacks.clear()
                callbacks.forEach { callback -> callback.onActivityResult(it) }
            }
            launcher
        } else null
        progressBar = findViewById(R.id.ds_task_download_progress)
        tipText = findViewById(R.id.ds_task_download_text)
        clipToOutline = true
        // Rounds the corners with an 8dp radius converted to pixels; clipToOutline makes children
        // clip to it.
        outlineProvider = FigListPlayerOutlineProvider(DensityUtil.dip2px(context, 8f))
        updateState(currentState)
        // Clicks in DOWNLOADING do nothing here, and the view is also disabled in that state.
        setOnClickListener {
            if (currentState == DownloadState.INIT) {
                startDownload()
            } else if (currentState == DownloadState.DOWNLOADED) {
                // Looks the video up by the same display name used when startDownload saved it, so
                // both names must match.
                GalleryUtils.gotoPublish(context, GalleryUtils.getGalleryVideoUri(context, currentDownloadInfo?.let {
                    getDisplayName(it) }))
            }
        }
    }

    /**
     * Returns true at once if both permissions are held; otherwise suspends until the launcher
     * reports, and resumes true only if no entry in the result map is denied.
     */
    private suspend fun checkPermission(): Boolean {
        val requestPermissionList = mutableListOf<String>()
        for (permission in STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(permission)
            }
        }
        return if (requestPermissionList.size > 0) {
            val launcher = activityResultLauncher ?: return false
            return suspendCancellableCoroutine {
                continuation->
                val callback = ActivityResultCallback<Map<String, Boolean>> {
                    // 已结束的请求不再处理后续的授权结果
                    if (!continuation.isActive) return@ActivityResultCallback
                    val deniedResult = mutableMapOf<String, Boolean>()
                    it.forEach {item->
                        if (!item.value) {
                            deniedResult[item.key] = item.value
                        }
                    }
                    if (deniedResult.isEmpty()) {
                        //授予权限完成
                        continuation.resume(true)
                    } else {
                        //用户有禁止权限
                        continuation.resume(false)
                    }
                }
                // Removes the queued callback if the caller is cancelled, so a late result is not
                // delivered to a dead continuation.
                continuation.invokeOnCancellation {
                    activityResultCallbacks.remove(callback)
                }
                // The callback is queued before launch so it is already in the list when the
                // result arrives.
                activityResultCallbacks.add(callback)
                launcher.launch(STORAGE_PERMISSIONS)
            }

        } else {
            //已授权过，无需再次请求
            true
        }
    }
    /**
     * Suspends until the download service calls onComplete or onError and resumes with the file or
     * null; for name "abc" and suffix ".mp4" the result is File(downloadFolderDir, "abc.mp4").
     */
    private suspend fun downloadUrl(inputDownloadInfo: AppDownloadInfo):File? {
        return suspendCancellableCoroutine { continuation->
            val downloadService = ServiceCenter.getService(IDownloadComponent::class.java)
            // On cancellation it logs the URL and passes it to launchApp on the download service.
            continuation.invokeOnCancellation {
                FigLogManager.info(TAG, "downloadUrl cancel ${inputDownloadInfo.url}")
                downloadService.launchApp(context, inputDownloadInfo.url)
            }
            val fullExtension = inputDownloadInfo.fileSuffix.lowercase()
            // A suffix outside the video list resumes with null before anything is downloaded.
            if (!VIDEO_EXTENSION_LIST.contains(fullExtension)) {
                FigLogManager.info(TAG, "downloadUrl url not video ${inputDownloadInfo.url}")
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }

            val appDownloadInfo = AppDownloadInfo(inputDownloadInfo.name, inputDownloadInfo.fileSuffix,
                inputDownloadInfo.url, inputDownloadInfo.downloadFolderDir)
            downloadService.startDownload(context, appDownloadInfo, object : DownloadServiceListener() {
                override fun onComplete() {
                    super.onComplete()
                    FigLogManager.info(TAG, "downloadUrl success-> url: ${appDownloadInfo.url}， path" +
                            "：")
                    val downloadFile = File(appDownloadInfo.downloadFolderDir, appDownloadInfo.name +
                            appDownloadInfo.fileSuffix)
                    continuation.resume(downloadFile)
                }

                override fun onError(e: String?) {
                    super.onError(e)
                    FigLogManager.info(TAG, "downloadUrl fail-> url: ${appDownloadInfo.url}, reason: $e")
                    continuation.resume(null)
                }

                override fun onProgress(finished: Long, total: Long, progress: Float) {
                    super.onProgress(finished, total, progress)
                    // post runs the UI updates on the view's thread; toInt truncates, so 42.7
                    // shows as 42%.
                    post {
                        progressBar?.progress = progress.toInt()
                        tipText?.text = "视频下载中 ${progress.toInt()}%"
                    }
                }
            })
        }
    }

    /**
     * One name serves the gallery copy and both gallery lookups; with a fixed prefix, the URL MD5
     * and the suffix, changing it would make earlier saved videos unfindable.
     */
    private fun getDisplayName(info: AppDownloadInfo): String {
        return "星河影音" + info.name + info.fileSuffix
    }

    private fun getFileExtensionFromUrl(url: String?): String? {
        if (url == null) return null
        return try {
            val path = URL(url).path
            val filename = path.substringAfterLast('/')
            val extensionIndex = filename.lastIndexOf('.')
            if (extensionIndex != -1 && extensionIndex < filename.length - 1) {
                filename.substring(extensionIndex + 1).lowercase().let { ".$it" }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun startDownload() {
        // A null or empty URL shows a toast and leaves the state unchanged.
        if (TextUtils.isEmpty(currentDownloadInfo?.url)) {
            FigLogManager.info(TAG, "startDownload error url isEmpty")
            ToastUtil.showToast("下载失败，请重试")
            return
        }
        val copyInfo = currentDownloadInfo ?: return
        // Cancels any earlier job so only one download coroutine runs for this view.
        currentDownloadJob?.cancel()
        // Runs on Main so toasts and updateState touch the UI safely; download and gallery copy
        // move to IO through withContext.
        currentDownloadJob = GlobalScope.launch(Dispatchers.Main) {
            if (!checkPermission()) {
                FigLogManager.info(TAG, "startDownload not requestPermission")
                ToastUtil.showToast("请授权应用存储权限后重试")
                return@launch
            }
            // The state changes only after permission is granted, so a denial leaves the card in
            // its previous state.
            updateState(DownloadState.DOWNLOADING)
            val downloadFile = withContext(Dispatchers.IO) { downloadUrl(copyInfo) }
            if (downloadFile == null) {
                ToastUtil.showToast("下载失败，请稍后重试")
                updateState(DownloadState.INIT)
                return@launch
            }
            val publishUrl = withContext(Dispatchers.IO) {
                GalleryUtils.copyVideoToGallery(context, downloadFile, getDisplayName(copyInfo))
            }
            if (publishUrl != null) {
                //对原始地址的 md5 进行小写化
                val urlMd5 = Md5Utils.getMD5(copyInfo.url).lowercase()
                ServiceCenter.getService(IHttpRequest::class.java).finishDownloadTask(urlMd5, object : Callback<BaseRsp> {
                    override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                        FigLogManager.error(TAG, "report task download error", t)
                    }

                    override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
                        FigLogManager.info(TAG, "report task download result-> ${response?.isSuccessful}," +
                                " ${response?.message()}")
                    }
                })
                // DOWNLOADED is set as soon as the report is queued, without waiting for its
                // response.
                updateState(DownloadState.DOWNLOADED)
            } else {
                ToastUtil.showToast("保存失败，请稍后重试")
                updateState(DownloadState.INIT)
            }
        }

    }

    private fun updateState(state: DownloadState) {
        currentState = state
        when (state) {
            DownloadState.INIT -> {
                // Resetting to INIT also cancels any running download, which fires the
                // cancellation handler in downloadUrl.
                currentDownloadJob?.cancel()
                isEnabled = true
                isSelected = false
                tipText?.isSelected = false
                tipText?.text = "领取视频"
                progressBar?.progress = 0
                progressBar?.visibility = GONE
            }
            DownloadState.DOWNLOADING -> {
                // Disabling the view blocks further clicks while the download runs; the label
                // restarts at 0%.
                isEnabled = false
                tipText?.text =  "视频下载中 0%"
                tipText?.isSelected = true
                progressBar?.visibility = VISIBLE
            }
            DownloadState.DOWNLOADED -> {
                isEnabled = true
                isSelected = true
                tipText?.isSelected = true
                tipText?.text = "下载成功，去发布"
                progressBar?.visibility = GONE
            }
        }
    }


    /**
     * Cancelling here reaches a suspended checkPermission or downloadUrl through their
     * cancellation handlers; the state itself is not reset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentDownloadJob?.cancel()
    }

    fun setResUrl(url: String?) {
        // The same URL as the current one, including both being null, returns early and keeps the
        // state and any running job.
        if (TextUtils.equals(url, currentDownloadInfo?.url)) return
        // Falls back to ".mp4" when the URL gives no extension; the name is the URL's MD5 and the
        // folder is "downloadTask" under the external cache dir.
        val fileSuffix = getFileExtensionFromUrl(url) ?: ".mp4"
        currentDownloadInfo = AppDownloadInfo(Md5Utils.getMD5(url), fileSuffix, url,
            File(context.externalCacheDir, "downloadTask").absolutePath)
        FigLogManager.info(TAG, "setResUrl-> $url ${currentDownloadInfo?.let { getDisplayName(it) }}")
        // A video already in the gallery under this display name goes straight to DOWNLOADED
        // without downloading again.
        if (GalleryUtils.isVideoExistsInGallery(context, currentDownloadInfo?.let { getDisplayName(it) })) {
            //已下载过，可直接去发布
            updateState(DownloadState.DOWNLOADED)
        } else {
            // Going to INIT also cancels any job started for the previous URL.
            updateState(DownloadState.INIT)
        }
    }
}
