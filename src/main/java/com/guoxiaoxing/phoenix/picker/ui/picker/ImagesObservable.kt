/*
 * Holds picker state for the whole process. It keeps a list of listeners that receive appended or
 * replaced picked media, and a cached list of media for preview. Callers add and remove listeners
 * themselves. Preview data is written with savePreviewMediaList, read back as a copy, and cleared
 * with clearCachedData.
 */
package com.guoxiaoxing.phoenix.picker.ui.picker

import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.core.model.MimeType
import com.guoxiaoxing.phoenix.picker.util.MetadataUtil

object ImagesObservable {

    private const val TAG = "ImagesObservable"

    private val mListeners = ArrayList<ImageListener>()
    private val mPreviewMediaEntities = ArrayList<MediaEntity>()

    interface ImageListener {

        fun appendPickedMedias(medias: List<MediaEntity>)

        fun updatePickedMedias(medias: List<MediaEntity>?)

    }


    fun addListener(listener: ImageListener) {
        mListeners.add(listener)
    }


    fun removeListener(listener: ImageListener) {
        mListeners.remove(listener)
    }

    private fun fixVideoWidthAndHeight(video: MediaEntity) {
        val videoMetadata = MetadataUtil.getVideoMetadata(video.localPath)
        if (videoMetadata != null) {
            video.width = videoMetadata.width
            video.height = videoMetadata.height
        }
    }

    fun appendPickedMedias(medias: List<MediaEntity>?) {
        if (medias != null) {
            // Only a single picked video has its width and height refreshed from the file's
            // metadata; they stay unchanged when no metadata is found.
            if (medias.size == 1 && medias[0].fileType == MimeType.ofVideo()) {
                fixVideoWidthAndHeight(medias[0])
            }
            for (listener in mListeners) {
                listener.appendPickedMedias(medias)
            }
        }
    }


    fun updatePickedMedias(medias: List<MediaEntity>?) {
        // Unlike appendPickedMedias, a null list is still passed on to the listeners.
        for (listener in mListeners) {
            listener.updatePickedMedias(medias)
        }
    }


    fun savePreviewMediaList(list: List<MediaEntity>?) {
        mPreviewMediaEntities.clear()
        if (list != null) {
            mPreviewMediaEntities.addAll(list)
        }
    }


    fun readPreviewMediaEntities(): List<MediaEntity> {
        // Returns a copy, so callers cannot change the cached list.
        return ArrayList(mPreviewMediaEntities)
    }


    fun clearCachedData() {
        mPreviewMediaEntities.clear()
    }
}
