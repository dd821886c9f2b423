/*
 * Compresses one local image, asks the HTTP service for an upload URL for the compressed file's
 * name, puts the file to that URL, and returns the server file key, or null if any step fails. The
 * public uploadImage runs these steps in order. The upload URL is requested for the compressed
 * file's name, so compression has to come first. Each step turns a callback API into a suspending
 * call with suspendCancellableCoroutine. Each resuming callback checks isActive first, so a
 * callback that arrives after the coroutine is cancelled is ignored.
 */
package com.torletra.cloudgame.gamedetail.dialog.viewmodel

import androidx.lifecycle.ViewModel
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.File2UrlEntity
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.publisher.FigPublisherCompressor
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.FigPublisherUploader
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import kotlin.coroutines.resume

class GameArchiveUploadImageViewModel : ViewModel() {
    companion object {
        private const val TAG = "GameArchiveUploadImageViewModel"
    }

    /**
     * Requests upload URLs for a list holding only this file's name and resumes with the first
     * entry returned. A network failure, a null body, a non-zero errcode or an empty data list all
     * resume with null.
     */
    private suspend fun getUploadKey(filePath: String): File2UrlEntity? = suspendCancellableCoroutine { continuation ->
        val file = File(filePath)
        ServiceCenter.getService(IHttpRequest::class.java).genArchiveUploadUrls(
            arrayListOf(file.name),
            object : Callback<GenUploadUrlsRsp> {
                override fun onFailure(call: Call<GenUploadUrlsRsp>?, t: Throwable?) {
                    if (!continuation.isActive) return
                    FigLogManager.error(TAG, "genUploadUrls fail")
                    continuation.resume(null)
                }

                override fun onResponse(call: Call<GenUploadUrlsRsp>?, response: Response<GenUploadUrlsRsp>?) {
                    if (!continuation.isActive) return
                    val body = response?.body()
                    if (body?.errcode == 0) {
                        FigLogManager.info(TAG, "genUploadUrls :${body.data}")
                        // Only index 0 is read because the request carried exactly one name.
                        if (body.data.size > 0) {
                            continuation.resume(body.data[0])
                        } else {
                            continuation.resume(null)
                        }
                    } else {
                        continuation.resume(null)
                    }
                }
            }
        )
    }

    /**
     * Compresses a single image and resumes with the entry in pathMap keyed by the original path.
     * It resumes with null when compression reports failure, and also when the map has no entry
     * for that path.
     */
    private suspend fun processImage(imagePath: String): String? = suspendCancellableCoroutine { continuation ->
        val compressor = FigPublisherCompressor(
            listOf(imagePath),
            object : FigPublisherCompressor.ImageCompressListener {
                override fun onTaskFinish(pathMap: Map<String, String>, success: Boolean) {
                    if (!continuation.isActive) return
                    if (!success) {
                        continuation.resume(null)
                        return
                    }
                    FigLogManager.info(TAG, "FigPublisherCompressor.onTaskFinish: $pathMap")
                    continuation.resume(pathMap[imagePath])
                }
            })
        // The continuation resumes only from onTaskFinish, so this call just starts the work.
        compressor.execute()
    }

    suspend fun uploadImage(imagePath: String): String? {
        // 压缩图片
        val compressedImagePath = processImage(imagePath) ?: return null
        // 获取上传key
        val uploadUrl = getUploadKey(compressedImagePath) ?: return null
        // 上传图片
        val uploadResult = uploadImage(compressedImagePath, uploadUrl)
        // A failed put gives null; a successful one returns file_key, not put_url, as the handle
        // for the uploaded image.
        return if (uploadResult) uploadUrl.file_key else null
    }

    /**
     * Builds one picture draft bound to the entity's put_url, uploads it, and resumes with the
     * success flag from onEnd. The other listener methods only log or do nothing.
     */
    private suspend fun uploadImage(imagePath: String, urlEntity: File2UrlEntity): Boolean = suspendCancellableCoroutine { continuation ->
        val uploadDraftList = arrayOf(FigPublisherDraft.FigPublisherPicDraft(imagePath))
        uploadDraftList[0].setPutUrl(urlEntity.put_url)

        val uploader = FigPublisherUploader(arrayListOf(*uploadDraftList))
        uploader.setListener(object : FigPublisherUploader.OnUploadStatusListener {
            override fun onStart() {
                FigLogManager.info(TAG, "开始上传")
            }

            override fun onItemStart(itemId: String) {

            }

            override fun onItemProgress(itemId: String, progress: Int) {
                FigLogManager.info(TAG, "进度：${progress}")
            }

            override fun onItemEnd(itemId: String, url: String?) {
                FigLogManager.info(TAG, "onItemEnd：${url}")
            }

            // Only onEnd resumes the continuation, so the result depends on this callback
            // arriving.
            override fun onEnd(success: Boolean) {
                if (continuation.isActive) {
                    FigLogManager.info(TAG, "上传结束，结果: ${success}")
                    continuation.resume(success)
                }
            }
        })
        uploader.uploadFeedbackPic()
        // This handler is registered after the upload has started. On cancellation it only writes
        // a log entry.
        continuation.invokeOnCancellation {
            FigLogManager.info(TAG, "协程取消，停止上传任务")
        }
    }
}
