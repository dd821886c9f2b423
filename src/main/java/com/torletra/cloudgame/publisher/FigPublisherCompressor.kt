/*
 * Compresses a list of image files concurrently on background coroutines and reports, once every
 * item is done, a map from each source path to the path to use afterwards. execute launches one
 * coroutine in GlobalScope, starts one async compressItem per path, awaits them all, writes each
 * result into the shared mResultMap and then calls the listener once. compressItem falls back to
 * the source path when compression throws. Output files are named by getCompressedFileName inside
 * the app's external DCIM "publisher" directory.
 */
package com.torletra.cloudgame.publisher

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor
import com.guoxiaoxing.phoenix.compress.picture.listener.CompressFileNameFactory
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FigPublisherCompressor(
    private val mImagePaths: List<String>,
    private val mListener: ImageCompressListener
) {

    /**
     * Called once per execute, on a background thread, with mResultMap itself and false if any
     * awaited result was empty.
     */
    interface ImageCompressListener {
        fun onTaskFinish(pathMap: Map<String, String>, success: Boolean)
    }

    companion object {
        const val TAG = "FigPublisherCompressor"

        /**
         * Runs on every getCompressedFileName call, so the directory is created again if it was
         * removed between items.
         */
        fun getCompressedDir(context: Context): String {
            val localRoot = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            val path = "${localRoot?.absolutePath}/publisher"
            //make sure this dir exists
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return path
        }

        @JvmStatic
        fun getCompressedFileName(context: Context, sourceFile: File): String {
            val compressedDir = getCompressedDir(context)
            // The result is the source file name with a "compressed_" prefix and a hash of the
            // source path, in the shared publisher dir, so same-named files in different
            // folders get different names. For example, /sdcard/a.jpg gives
            // <dir>/compressed_<hash>_a.jpg.
            return "$compressedDir/compressed_${Integer.toHexString(sourceFile.absolutePath.hashCode())}_${sourceFile.name}"
        }
    }

    //every source path starts with an empty result
    private val mResultMap = HashMap<String, String>(mImagePaths.size).apply {
        mImagePaths.forEach { put(it, "") }
    }

    private fun compressItem(path: String):String {
        // Starts as the source path, so an exception leaves the caller with the original file
        // instead of an empty string.
        var compressedFilePath = path
        try {
            val startTime = System.currentTimeMillis()
            val compressedFile = PictureCompressor.m(DSBaseApp.application)
                .g(File(path))
                .h(object : CompressFileNameFactory {
                    override fun getExpectName(context: Context, sourceFile: File): String {
                        return getCompressedFileName(context, sourceFile)
                    }
                })
                .f() //not main thread
            KLog.info(
                TAG,
                "compressItem path:$path, resule:${compressedFile.absolutePath}, cost:${System.currentTimeMillis() - startTime}, thread:${Thread.currentThread()}"
            )
            KLog.info(
                TAG,
                "compressItem size:${File(path).length()}, compressedFileSize:${File(compressedFile.absolutePath).length()}"
            )
            // Reached only when the compression chain returns without throwing.
            compressedFilePath = compressedFile.absolutePath
        } catch (e: Exception) {
            //log error
            KLog.errorThrowable(TAG, "compressItem path:$path, error ", e)
        }
        return compressedFilePath
    }

    @ExperimentalCoroutinesApi
    fun execute() {
        KLog.info(TAG, "compressor in run")
        GlobalScope.launch {
            var success = true
            val startTime = System.currentTimeMillis()
            KLog.info(TAG, "compressor start")

            // Keyed by path, so a path listed twice keeps only its last Deferred; the earlier one
            // still runs but is never awaited.
            val deferredList = HashMap<String, Deferred<String>>(mImagePaths.size)
            mImagePaths.forEach {
                // Each async is a child of the outer launch and uses GlobalScope's default
                // dispatcher, so all items compress at the same time; the awaits below start no
                // work.
                val deferred = async {
                    compressItem(it)
                }
                deferredList[it] = deferred
            }
            // Iterates in HashMap order, not input order; the total wait is set by the slowest
            // item.
            deferredList.forEach { (t, u) ->
                val result = u.await()
                mResultMap[t] = result
                // An empty result clears success for the whole job while the loop still records
                // every other item.
                if (TextUtils.isEmpty(result)) {
                    success = false //some items failed, mark job as failed
                }
            }

            KLog.info(TAG, "compressor end, cost=${System.currentTimeMillis() - startTime}")

            /*
             * global scope: in a global thread
             * Dispatchers.Unconfined here means this lambda runs in the same thread as above.
             */
            launch(Dispatchers.Unconfined) {
                "task return on thread: ${Thread.currentThread()}"
                // Receives the live mResultMap rather than a copy, so every entry has been written
                // by the loop above before this call.
                mListener.onTaskFinish(mResultMap, success)
            }
        }
    }
}
