/*
 * Uploads a list of local pictures to their put addresses and reports each item, and the batch as
 * a whole, to one OnUploadStatusListener. start launches every item in turn on a new thread, while
 * uploadFeedbackPic posts them 600 ms apart. Either way, each item goes through doUpload, which
 * checks the file, sends it with DSUploadFile.uploadFile and relays its events through a per-item
 * trunk listener. The bit flags in mStatus and the counter mRunningTaskCnt are shared by all items
 * under the uploader's lock, and the item whose end brings the counter to zero reports the batch
 * result.
 */
package com.torletra.cloudgame.publisher

import android.os.Build
import android.text.TextUtils
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.util.KLog
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.mtp.utils.ResourceUtils
import com.dornezo.mtp.utils.ThreadUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.io.File
import java.io.IOException

class FigPublisherUploader(list: ArrayList<FigPublisherDraft.FigPublisherPicDraft>) {

    /**
     * These are per-item events, and doUpload always reports the local path as the id.
     */
    interface OnUploadTrunkStatusListener {
        fun onStart(itemId: String)
        fun onProgress(itemId: String, progress: Int)
        fun onEnd(itemId: String, remoteUrl: String?)
    }

    interface OnUploadStatusListener {
        fun onStart()
        fun onItemStart(itemId: String)
        fun onItemProgress(itemId: String, progress: Int)
        fun onItemEnd(itemId: String, remoteUrl: String?)
        fun onEnd(success: Boolean)
    }
    private val TAG: String = "FigPublisherUploader"
    private var mData: ArrayList<FigPublisherDraft.FigPublisherPicDraft>? = null
    /**
     * Each status is a distinct bit, so UPLOADING, FAIL and DONE can be held together in mStatus.
     */
    val STATUS_INIT = 0x0000
    val STATUS_UPLOADING = 0x0001
    val STATUS_DONE = 0x0002
    val STATUS_FAIL = 0x0004
    /**
     * This is volatile because getStatus and the end-of-batch check read it outside the lock.
     */
    @Volatile
    private var mStatus: Int = STATUS_INIT
    /**
     * Set to the item count at start and lowered once for each finished item, whether it succeeded
     * or failed.
     */
    @Volatile
    private var mRunningTaskCnt: Int = 0
    @Volatile
    private var mListener: OnUploadStatusListener? = null

    init {
        setData(list)
    }


    inner class UploadTask(private val imageBean: FigPublisherDraft.FigPublisherPicDraft) : Runnable {
        override fun run() {
            doUpload(imageBean)
        }
    }

    private fun doUpload(imageBean: FigPublisherDraft.FigPublisherPicDraft) {
        // params check
        val srcPath = imageBean.getUrl()

        // A new listener is built for each item and captures srcPath. Progress and end events
        // report srcPath rather than the incoming itemId, so the aggregate listener always
        // receives the local path.
        val trunkListener = object : OnUploadTrunkStatusListener {
            override fun onStart(itemId: String) {
                KLog.info(TAG, "onStart $itemId")
                mListener?.onItemStart(itemId)
            }

            override fun onProgress(itemId: String, progress: Int) {
                mListener?.onItemProgress(srcPath, progress)
            }

            override fun onEnd(itemId: String, remoteUrl: String?) {
                KLog.info(TAG, "onDone $itemId, $remoteUrl")
                // A null or empty remote address counts as a failed item.
                val isUploadFail = remoteUrl.isNullOrEmpty()

                mListener?.onItemEnd(srcPath, remoteUrl)

                // dec running task
                var allFinish = false
                synchronized(this@FigPublisherUploader) {
                    // Items may end on different threads, so the decrement and flag updates happen
                    // under the uploader's lock.
                    mRunningTaskCnt--
                    if (isUploadFail) {
                        mStatus = mStatus or STATUS_FAIL
                    }
                    // Example: with three items where the second fails, the count goes from 3 to 2
                    // with FAIL set, then to 1 and 0. DONE is never set, and onEnd receives false.
                    if (mRunningTaskCnt == 0) {
                        // Each failed item sets FAIL; the item that brings the count to zero sets
                        // DONE only if no item has failed.
                        mStatus = mStatus or if ((mStatus and STATUS_FAIL) == STATUS_FAIL) {
                            STATUS_FAIL
                        } else {
                            STATUS_DONE
                        }
                        allFinish = true
                    }
                }
                // onEnd is called outside the lock, and only after it returns is the status reset
                // to INIT, which clears UPLOADING so start can run again.
                if (allFinish) {
                    mListener?.onEnd((mStatus and STATUS_DONE) == STATUS_DONE)
                    mStatus = STATUS_INIT
                }
            }
        }
        // A failed check ends the item as failed before any onItemStart, so it still counts toward
        // the end of the batch.
        if (!paramsCheck(imageBean)) {
            trunkListener.onEnd(srcPath, null)
            return
        }
        uploadFileUncheck(srcPath, imageBean.getPutUrl(), trunkListener)
    }

    private fun paramsCheck(imageBean: FigPublisherDraft.FigPublisherPicDraft?): Boolean {
        // params check
        if (null == imageBean) {
            KLog.warn(
                TAG, String.format("doUpload.paramsCheck, E: imageBean is null")
            )
            return false
        }
        val filePath = imageBean.getUrl()
        val file = File(filePath)
        // A missing file returns false; the caller then ends that item as failed, so
        // mRunningTaskCnt still reaches zero.
        if (!file.exists()) {
            KLog.warn(
                TAG,
                String.format("doUpload.paramsCheck, file:%s, E: file not exist", filePath)
            )
            return false
        }
        val fileName = file.name
        if (TextUtils.isEmpty(fileName)) {
            KLog.warn(
                TAG,
                String.format("doUpload.paramsCheck, file:%s, E: fileName is null !", filePath)
            )
            return false
        }

        return true
    }

    /**
     * onStart is reported before the upload begins; an IOException ends the item as failed so the
     * counter still drops.
     */
    private fun uploadFileUncheck(
        srcPath: String,
        putUrl: String,
        listener: OnUploadTrunkStatusListener
    ) {
        FigLogManager.info(
            TAG, "uploadFileUncheck srcPath:${srcPath} putUrl:${putUrl}"
        )
        try {
            listener.onStart(srcPath)
            DSUploadFile.uploadFile(srcPath, putUrl, listener)
        } catch (e: IOException) {
            KLog.errorThrowable(
                TAG,
                "readBytes error ",
                e
            )
            listener.onEnd(srcPath, null)
        }
    }

    /**
     * An alternative upload through UniteFileUploader, authenticated with the login component's
     * token for the HY_APPID meta value. Its result's fileUrl becomes the remote address, and an
     * empty one fails the item.
     */
    private fun uploadFileUncheck1(
        srcPath: String,
        isNeedGenerateCompressFile: Boolean,
        listener: OnUploadTrunkStatusListener
    ) {
        val file = File(srcPath)
        val ssoBiz = ResourceUtils.getMetaValue(DSBaseApp.application, "HY_APPID", "")
        val udbToken = ServiceCenter.getService(ILoginComponent::class.java).loginModule.getUdbToken(ssoBiz)
        val wupRequestToken = udbToken.token
        val wupRequestTimeOut = udbToken.tokenType
        val wupRequestUid = udbToken.uid
        val contentType = UniteFileUploader.getMimeType(file.name)

        UniteFileUploader(file)
            .setToken(wupRequestToken)
            .setTokenType(wupRequestTimeOut)
            .setUid(wupRequestUid)
            .setNeedGenerateCompressFile(isNeedGenerateCompressFile)
            .setAppVersion(DSArkValue.getVersionName())
            .setOsVersion(Build.VERSION.RELEASE)
            .setPlatform("Android")
            .setContentType(contentType)
            .setUploadType(1)
            .upload(object : UniteFileUploader.ProgressListener {

                override fun onStart() {
                    listener.onStart(srcPath)
                }

                override fun onDone(result: UniteFileUploader.Result) {
                    listener.onEnd(srcPath, result.fileUrl)
                }

                override fun onItemProgress(progress: Int) {
                    listener.onProgress(srcPath, progress.toInt())
                }
            })
    }

    @Synchronized
    fun getData(): List<FigPublisherDraft.FigPublisherPicDraft>? {
        return mData
    }

    fun getStatus(): Int {
        return mStatus
    }

    /**
     * Returns false and keeps the old list while the UPLOADING bit is set, so a batch in progress
     * cannot be swapped out.
     */
    @Synchronized
    fun setData(list: ArrayList<FigPublisherDraft.FigPublisherPicDraft>): Boolean {
        val runningMask = STATUS_UPLOADING
        val isRunning = mStatus and runningMask == runningMask
        if (isRunning) {
            return false
        }
        mData = list
        if (null == mData) {
            mData = ArrayList(0)
        }
        return true
    }

    /**
     * The field is volatile so callbacks on upload threads see the listener set here; set it
     * before start in order to receive onStart.
     */
    fun setListener(listener: OnUploadStatusListener?) {
        mListener = listener
    }

    fun start(): Boolean {
        // mark running
        synchronized(this@FigPublisherUploader) {
            // Checking and setting UPLOADING under the lock keeps a second start from overlapping
            // a running batch.
            if (mStatus and STATUS_UPLOADING == STATUS_UPLOADING) {
                KLog.error(TAG, "FigPublisherUploader-start err: upload already running!")
                return false
            }
            mStatus = mStatus or STATUS_UPLOADING
            // The counter is set before the thread starts, so no item can end against a stale
            // count.
            mRunningTaskCnt = mData!!.size
            Thread {
                for (data in mData!!) {
                    doUpload(data)
                }
            }.start()
        }
        // This is called after the lock is released, so item events from the new thread can arrive
        // before onStart.
        mListener?.onStart()
        return true
    }

    /**
     * Works like start, except that each item is posted through ThreadUtils.postDelayed; for
     * example, three items start at 0, 600 and 1200 ms.
     */
    fun uploadFeedbackPic(): Boolean {
        // mark running
        synchronized(this@FigPublisherUploader) {
            if (mStatus and STATUS_UPLOADING == STATUS_UPLOADING) {
                KLog.error(TAG, "FigPublisherUploader-start err: upload already running!")
                return false
            }
            mStatus = mStatus or STATUS_UPLOADING
            mRunningTaskCnt = mData!!.size
            var delayTime = 0L
            mData!!.forEach {
                ThreadUtils.postDelayed({ doUpload(it) }, delayTime)
                delayTime += 600
            }
        }
        mListener?.onStart()
        return true
    }
}
