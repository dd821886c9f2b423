/*
 * Reads the display dimensions of images and videos. When the stored rotation is a quarter turn,
 * it swaps width and height so callers get the size as shown. Images are read through EXIF tags,
 * and any failure is reported as a zero size. Videos are read through MediaMetadataRetriever, and
 * a file that cannot be opened returns null.
 */
package com.guoxiaoxing.phoenix.picker.util

import android.media.ExifInterface
import android.media.MediaMetadataRetriever

import com.duowan.ark.util.KLog
import com.dornezo.mtp.utils.DecimalUtils

/**
 * [android.media.MediaMetadataRetriever]封装
 */
object MetadataUtil {
    private const val TAG = "MetadataUtil"

    @JvmStatic
    fun getImageFixedSize(imagePath: String?): ImageFixedSize {
        return try {
            // A null path throws here and is caught below, yielding ImageFixedSize(0, 0) like any
            // other read error. Missing tags default to 0.
            val exif = ExifInterface(imagePath!!)
            var width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            var height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            // For a 90 or 270 degree orientation, a stored 4000x3000 image is reported as
            // 3000x4000.
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90 ||
                    rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                val temp = height
                height = width
                width = temp
            }
            ImageFixedSize(width, height)
        } catch (e: Exception) {
            KLog.errorException(TAG, e)
            ImageFixedSize(0, 0)
        }
    }

    @JvmStatic
    fun getVideoMetadata(filePath: String?): VideoMetadata? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "$filePath is invalid file", e)
            // The retriever is released on this early return as well as after extraction below.
            retriever.release()
            return null
        }
        // Each value is parsed with 0 passed as the fallback argument. Duration is in
        // milliseconds, as MediaMetadataRetriever reports it.
        var width = DecimalUtils.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0)
        var height = DecimalUtils.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0)
        val rotation = DecimalUtils.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0)
        val duration = DecimalUtils.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION), 0)
        retriever.release()
        // Rotation here is compared in degrees, unlike the EXIF orientation codes above. The
        // unswapped rotation is still returned alongside the swapped size.
        if (rotation == 90 || rotation == 270) {
            val temp = height
            height = width
            width = temp
        }
        KLog.debugFormatted(TAG, "getVideoMetadata->filePath:%s, width=%d, height=%d, rotation=%d, duration=%d", filePath, width, height, rotation, duration)
        return VideoMetadata(width, height, duration, rotation)
    }

}
