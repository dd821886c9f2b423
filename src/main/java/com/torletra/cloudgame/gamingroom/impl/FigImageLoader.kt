package com.torletra.cloudgame.gamingroom.impl

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide helpers of the gaming room's pages.
 */
object FigImageLoader {

    /**
     * Rounds each corner with its own radius in pixels: top left, top right, bottom right, bottom
     * left.
     */
    class FigRoundedCorners(
        private val topLeft: Int,
        private val topRight: Int,
        private val bottomRight: Int,
        private val bottomLeft: Int
    ) : BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            TransformationUtils.roundedCorners(pool, toTransform, topLeft.toFloat(), topRight.toFloat(),
                bottomRight.toFloat(), bottomLeft.toFloat())

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("FigRoundedCorners$topLeft,$topRight,$bottomRight,$bottomLeft".toByteArray())
        }

        override fun equals(other: Any?): Boolean = other is FigRoundedCorners && other.topLeft == topLeft &&
            other.topRight == topRight && other.bottomRight == bottomRight && other.bottomLeft == bottomLeft

        override fun hashCode(): Int = ((topLeft * 31 + topRight) * 31 + bottomRight) * 31 + bottomLeft
    }
}
