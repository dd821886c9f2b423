/*
 * Saves the image at a given path into the app's external DCIM folder as a JPEG, registers it with
 * the device gallery and reports the outcome by toast. execute skips all work if the target file
 * already exists; otherwise it loads a bitmap through ImageLoader. The load listener hands that
 * bitmap to onLoadImageSuccess, which runs saveImageToAlbum in a coroutine. The target file is
 * fixed once at construction and shared by every step.
 */
package com.guoxiaoxing.phoenix.picker.ui.preview

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore

import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.guoxiaoxing.phoenix.picker.util.StringUtils
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.util.image.ImageLoader

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadImageTask(private val imagePath: String) {

    private val mTargetFile: File

    init {
        // Hashing the path gives the same file name every time for the same image, which lets
        // execute detect an earlier save.
        val imageName = StringUtils.md5(imagePath) + ".jpg"
        KLog.debug(TAG, "target imageName: " + imageName)
        mTargetFile = File(PARENT_FOLDER, imageName)
    }

    private fun onLoadImageSuccess(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtil.showToast("图片保存失败")
            return
        }
        KLog.debug(TAG, "save image to album start")
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, keeping compression
        // and file writes off the caller's thread; the log after this block can run before saving
        // ends.
        GlobalScope.launch {
            KLog.debug(TAG, "save image to album start inner")
            if (saveImageToAlbum(bitmap)) {
                ToastUtil.showToast("图片保存成功")
            } else {
                ToastUtil.showToast("图片保存失败")
            }
            KLog.debug(TAG, "save image to album end inner")
        }
        KLog.debug(TAG, "save image to album end")
    }

    private fun saveImageToAlbum(bitmap: Bitmap): Boolean {
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(mTargetFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            MediaStore.Images.Media.insertImage(DSBaseApp.application.getContentResolver(), mTargetFile.absolutePath, mTargetFile.name, null)
            MediaScannerConnection.scanFile(DSBaseApp.application, arrayOf(mTargetFile.absolutePath), arrayOf("image/jpeg"), null)
            return true
        } catch (e: Exception) {
            KLog.errorException(TAG, e)
            // Removing the partial file matters because execute treats any existing target file as
            // a finished save.
            if (mTargetFile.exists()) {
                mTargetFile.delete()
            }
            return false
        }

    }

    fun execute() {
        if (mTargetFile.exists()) {
            ToastUtil.showToast("图片保存成功")
            return
        }
        KLog.debug(TAG, "load image start")
        ImageLoader.getInstance().loadBitmap(imagePath, DOWNLOAD_IMAGE_CONFIG, object : IImageLoaderStrategy.BitmapLoadListener {
            override fun onLoadingComplete(bitmap: Bitmap?) {
                KLog.debug(TAG, "onLoadingComplete")
                onLoadImageSuccess(bitmap)
            }

            override fun onLoadingFail(reason: String?) {
                KLog.debug(TAG, "onLoadingFail")
                ToastUtil.showToast("图片保存失败")
            }
        })
    }

    companion object {

        private val TAG = "DownloadImageTask"

        /**
         * Forces ARGB_8888 decoding, at 4 bytes per pixel, for the bitmap that is later compressed
         * to JPEG.
         */
        private val DOWNLOAD_IMAGE_CONFIG = IImageLoaderStrategy.ImageDisplayConfigBuilder()
                .setDecodeOptions(ImageDecodeOptions(ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>().setBitmapConfig(Bitmap.Config.ARGB_8888)))
                .build()

        private val PARENT_FOLDER = DSBaseApp.application.getExternalFilesDir(Environment.DIRECTORY_DCIM)
    }
}
