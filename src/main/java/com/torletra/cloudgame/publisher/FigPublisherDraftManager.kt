/*
 * Keeps publisher drafts in a concurrent in-memory map keyed by draft id, and mirrors each one as
 * a Java-serialized file in a figDraft folder under the app's files directory. loadAllDraft fills
 * the map on a background thread. While loading, it renames files whose name doesn't match the
 * id-based name and deletes files it cannot read. getDraft(id) reads the single file directly when
 * the map lacks that id. A separate current-draft slot is set by setDraft and getDraft(id), and
 * cleared by saveDraft and by deleting that draft; each change to it is logged.
 */
package com.torletra.cloudgame.publisher

import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dornezo.mtp.utils.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates

object FigPublisherDraftManager {

    private const val TAG = "FigPublisherDraftManager"
    /**
     * Loading stops once the map holds this many drafts, and files not yet visited stay on disk
     * unread; saveDraft and getDraft(id) do not check this limit.
     */
    private const val MAX_CACHE_SIZE = 100
    private val CACHE_PATH =
        DSBaseApp.application.filesDir.toString() + File.separator + "figDraft"

    /**
     * Volatile so that the flag written by the background load is visible to other threads.
     */
    @Volatile
    private var isCacheLoaded = false
    /**
     * Concurrent because loadAllDraft writes from a background thread while the public methods
     * read and write from the caller's thread.
     */
    private val mDrafts: MutableMap<String, FigPublisherDraft> = ConcurrentHashMap()
    /**
     * The observable delegate logs the old and new value on every assignment, including null
     * replacing null.
     */
    private var mCurrentDraft: FigPublisherDraft? by Delegates.observable(null) { _, oldValue, newValue ->
        KLog.info(TAG, "draft changed $oldValue -> $newValue")
    }

    /**
     * Files get an underscore prefix, e.g. id "42" maps to <filesDir>/figDraft/_42.
     */
    private fun geCacheFileName(id: String): String = "$CACHE_PATH${File.separator}_$id"

    private fun innerLoadAllDraft() {
        val cacheFiles = makeSureCacheDirExist().listFiles()
        if (!cacheFiles.isNullOrEmpty()) {
            for (file in cacheFiles) {
                if (file.isFile && file.exists()) {
                    val draft = loadSingleDraft(file.absolutePath)
                    if (draft != null) {
                        mDrafts[draft.id] = draft
                        // A mismatch marks the older layout, e.g. a file named "42" that holds
                        // draft 42 instead of "_42"; it is deleted and the draft is rewritten
                        // under the id-based name.
                        val fileName = File(geCacheFileName(draft.id)).name
                        if (file.name != fileName) {
                            // 旧版 file >> draft id
                            FileUtils.deleteFile(file.absolutePath)
                            // The rewritten file is not visited again in this loop, because
                            // listFiles took its snapshot before the loop started.
                            saveDraft2File(draft)
                            // file is already deleted
                        }
                    } else {
                        // Files that fail to deserialize or cast are removed, so the next load
                        // does not retry them.
                        FileUtils.deleteFile(file.absolutePath)
                    }
                    // in case of too much files
                    if (mDrafts.size >= MAX_CACHE_SIZE) {
                        KLog.error(TAG, "innerLoadAllDraft() out of max limit !!")
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or when any read or cast error happens; the error is
     * logged and swallowed, so callers cannot tell the two cases apart.
     */
    private fun loadSingleDraft(inFile: String): FigPublisherDraft? {
        var inputStream: FileInputStream? = null
        var draft: FigPublisherDraft? = null
        try {
            val file = File(inFile)
            if (!file.exists()) {
                return null
            }
            inputStream = FileInputStream(file)
            val objectInputStream = ObjectInputStream(inputStream)
            draft = objectInputStream.readObject() as FigPublisherDraft
            objectInputStream.close()
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "loadFromFile error", e)
        } finally {
            try {
                // Closes the underlying stream on every path; the object stream itself is only
                // closed after a successful read.
                inputStream?.close()
            } catch (_: Exception) {
            }
        }

        return draft
    }

    /**
     * Returns the directory File even if creation failed, because exceptions are only printed. A
     * plain file sitting at the path is deleted first so that mkdirs can create the directory.
     */
    private fun makeSureCacheDirExist(): File {
        val dir = File(CACHE_PATH)
        try {
            //先确定文件是否存在
            if (dir.isFile && dir.exists()) {
                dir.delete()
            }

            if (!dir.exists()) {
                dir.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dir
    }

    /**
     * Overwrites any existing file for the same id. The result is true only when the write and the
     * close both finish; if the figDraft directory is missing, FileOutputStream throws and the
     * result is false.
     */
    private fun saveDraft2File(draft: FigPublisherDraft): Boolean {
        var objectOutputStream: ObjectOutputStream? = null
        var hasSaved = false
        try {
            objectOutputStream =
                ObjectOutputStream(FileOutputStream(geCacheFileName(draft.id)))
            objectOutputStream.writeObject(draft)
            objectOutputStream.close()
            hasSaved = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                objectOutputStream?.close()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return hasSaved
    }

    /**
     * Clears the draft from the map, from the current slot if it is that draft, and from disk.
     */
    fun deleteDraft(id: String) {
        mDrafts.remove(id)
        if (mCurrentDraft?.id == id) {
            mCurrentDraft = null
        }
        FileUtils.deleteFile(geCacheFileName(id))
        KLog.info(TAG, "deleteDraft $id")
    }

    fun getDraft(): FigPublisherDraft? {
        return mCurrentDraft
    }

    /**
     * Returns at once, so the map may still be empty right after this call; getDraft(id) still
     * reaches single drafts through its file fallback.
     */
    fun loadAllDraft() {
        KHandlerThread.executeOnBackground {
            innerLoadAllDraft()
            isCacheLoaded = true
        }
    }

    /**
     * Writes on the caller's thread and ignores the save result. Clearing the current slot
     * afterwards makes getDraft() return null.
     */
    fun saveDraft(draft: FigPublisherDraft) {
        mDrafts[draft.id] = draft
        saveDraft2File(draft)
        KLog.info(TAG, "saveDraft $draft")
        mCurrentDraft = null
    }

    fun setDraft(draft: FigPublisherDraft) {
        mCurrentDraft = draft
    }

    /**
     * The lookup uses parentId alone.
     */
    fun getDraft(parentId: String, temporaryId: String): FigPublisherDraft? {
        return getDraft(parentId)
    }

    /**
     * On a cache miss the draft is read from its _id file and stored under the id held inside the
     * draft. The current slot is overwritten even when the result is null.
     */
    fun getDraft(id: String): FigPublisherDraft? {
        var draft = mDrafts[id]
        if (draft == null) {
            draft = loadSingleDraft(geCacheFileName(id))
            if (draft != null) {
                mDrafts[draft.id] = draft
            }
        }
        mCurrentDraft = draft
        KLog.info(TAG, "getDraft $id, $draft")
        return draft
    }

    /**
     * Does nothing when no current draft is set.
     */
    fun deleteDraft() {
        mCurrentDraft?.let {
            deleteDraft(it.id)
        }
    }
}
