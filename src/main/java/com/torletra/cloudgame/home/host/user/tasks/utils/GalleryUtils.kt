/*
 * Moves a recorded video into the device media library and opens apps to view or share it.
 * copyVideoToGallery inserts a MediaStore row, streams the file into it and asks the media scanner
 * to index it, deleting the row if copying fails; getGalleryVideoUri and isVideoExistsInGallery
 * look a video up by display name. gotoGallery tries a fixed list of gallery packages in order and
 * falls back to a generic video VIEW intent. gotoPublish keeps only the installed packages from a
 * fixed set, then either sends the video straight to a single match or shows
 * VideoPublishDialogFragment, which calls back into startAndSendVideo.
 */
package com.torletra.cloudgame.home.host.user.tasks.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.host.user.tasks.VideoPublishDialogFragment
import com.dornezo.biz.util.ToastUtil

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

object GalleryUtils {
    /**
     * Keys are package names that gotoPublish checks for installation; mutableMapOf keeps
     * insertion order, which becomes the order of entries in the chooser.
     */
    private val SOCIAL_APPS = mutableMapOf(
        "com.ss.android.ugc.aweme" to "snssdk1128://editor?type=1", // 抖音
        "com.smile.gifmaker" to "kwai://kwai.upload", // 快手
        "tv.danmaku.bili" to "bilibili://square/create?from=outer",  // 哔哩哔哩
        "tv.danmaku.bilibilihd" to "bilibili://square/create?from=outer",
        "com.xingin.xhs" to "xiaohongshu://creator/publish?source=app"   // 小红书
    )

    /**
     * Order matters: findSystemGalleryIntent returns the launch intent of the first package in
     * this list that has one.
     */
    private val DEFAULT_GALLERY = mutableListOf(
        "com.miui.gallery", // 小米系统相册
        "com.hihonor.photos", // 荣耀系统相册
        "com.vivo.gallery", // vivo系统相册
        "com.oppo.gallery", // OPPO系统相册
        "com.huawei.photos", // 华为系统相册
        "com.coloros.gallery3d", // Realme/Coloros系列机型相册
        "com.sec.android.gallery3d", // 三星系统相册
        "com.google.android.apps.photos", // Google相册
    )

    /**
     * Subfolder of the public Movies directory that receives copied videos.
     */
    private const val VIDEO_DIR = "dsVideos"

    private fun findSystemGalleryIntent(context: Context): Intent? {
        var intent: Intent?
        for (pkg in DEFAULT_GALLERY) {
            // setPackage returns the same Intent, so this yields the launch intent pinned to pkg,
            // or null when the package is absent or has no launcher entry.
            intent = context.packageManager.getLaunchIntentForPackage(pkg)?.let {
                it.setPackage(pkg)
            }

            if (intent != null) {
                return intent
            }
        }

        // Null when no listed gallery is found; gotoGallery then falls back to gotoVideoGallery.
        return null
    }

    fun copyVideoToGallery(context: Context, sourceFile: File, displayName: String): Uri? {
        // A missing path or a directory returns null before any media row is inserted.
        if (!sourceFile.exists() || !sourceFile.isFile) {
            return null
        }
        val resolver = context.contentResolver
        // 配置视频元数据
        val videoDetails = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.SIZE, sourceFile.length())
            // From Android Q, RELATIVE_PATH lets the provider place the file under
            // Movies/dsVideos. Earlier versions need an explicit DATA path and the folder created
            // by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + VIDEO_DIR)
            } else {
                val movieDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                val myVideosDir = File(movieDir, VIDEO_DIR)
                if (!myVideosDir.exists()) {
                    myVideosDir.mkdirs()
                }
                // Example: displayName "a.mp4" becomes the absolute path of Movies/dsVideos/a.mp4
                // on shared storage.
                val videoFile = File(myVideosDir, displayName)
                put(MediaStore.MediaColumns.DATA, videoFile.absolutePath)
            }
        }

        // 插入视频到媒体库
        val videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoDetails) ?: return null

        // A null insert result has already returned null at this point, so nothing has been
        // written.
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        return try {
            outputStream = resolver.openOutputStream(videoUri)
            inputStream = sourceFile.inputStream()
            // Copies in 4 KiB chunks; read returns -1 at end of stream, which ends the loop.
            val buffer = ByteArray(4 * 1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream?.write(buffer, 0, read)
            }
            // Before Q the known file path is scanned directly; from Q a scan broadcast is sent
            // for the content Uri instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Without a path, scanning and source cleanup are skipped
                val path = videoDetails.getAsString(MediaStore.MediaColumns.DATA) ?: return videoUri
                MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("video/mp4")) { _, _ -> }
            } else {
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri)
                context.sendBroadcast(mediaScanIntent)
            }
            // deleteOnExit only marks the source file for removal when the JVM exits; it is not
            // deleted now.
            sourceFile.deleteOnExit()
            videoUri
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during copy or scan deletes the inserted row, so no empty entry stays
            // in the media library, and the caller gets null.
            resolver.delete(videoUri, null, null)
            null
        } finally {
            // Runs on success, on failure and on the early return of videoUri above, so both
            // streams are always closed.
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * 查询媒体库中某个视频文件的Uri
     */
    fun getGalleryVideoUri(context: Context, fileName: String?, mimeTypePrefix: String? = "video/"): Uri? {
        // A null name returns null without querying.
        if (fileName == null) {
            return null
        }

        val contentResolver = context.contentResolver
        val projection = arrayOf(
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.SIZE,
        )

        // With the default prefix, the selection is "display name = ? AND mime type LIKE ?" with
        // args [fileName, "video/%"]. A null prefix drops both the clause and its argument, so
        // placeholders and args stay paired.
        val selection = buildString {
            append("${MediaStore.Video.VideoColumns.DISPLAY_NAME} = ?")
            mimeTypePrefix?.let {
                append(" AND ${MediaStore.Video.VideoColumns.MIME_TYPE} LIKE ?")
            }
        }

        val selectionArgs = mutableListOf<String>().apply {
            add(fileName)
            mimeTypePrefix?.let {
                add("$it%")
            }
        }

        val videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(videoContentUri, projection, selection, selectionArgs.toTypedArray(), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                // The result is the video collection Uri with the row id appended.
                return ContentUris.withAppendedId(videoContentUri, id)
            }
        }

        return null
    }

    fun gotoGallery(context: Context) {
        val intent = findSystemGalleryIntent(context) ?: return gotoVideoGallery(context)
        // NEW_TASK is needed because the context passed in may not be an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * 跳转到视频发布应用
     */
    fun gotoPublish(context: Context, videoUri: Uri? = null) {
        // getPackageInfo throws for a package that is not installed; runCatching turns those into
        // nulls, which filterNotNull drops.
        val publishAppInfos = SOCIAL_APPS.map { runCatching { context.packageManager.getPackageInfo(it.key, 0) }.getOrNull() }.filterNotNull()
        if (publishAppInfos.isEmpty()) {
            ToastUtil.showShortText("未检测到可发布视频的应用，请先下载")
            return
        }

        // A single installed app skips the dialog, while two or more open the chooser; the chooser
        // does nothing when the context is not a FragmentActivity.
        if (publishAppInfos.size == 1) {
            startAndSendVideo(context, publishAppInfos.first(), videoUri)
        } else {
            VideoPublishDialogFragment.show(
                context,
                publishAppInfos,
                videoUri,
            )
        }

    }

    /**
     * 跳转到系统视频库
     */
    fun gotoVideoGallery(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setType("video/*")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(Intent.CATEGORY_DEFAULT)
        }

        // Checking resolveActivity first means that, when no app matches, a toast is shown instead
        // of startActivity throwing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            // 提示没有视频应用可以处理
            ToastUtil.showShortText("未找到可打开视频的应用")
        }
    }

    /**
     * 检测视频是否已经存在系统相册
     */
    fun isVideoExistsInGallery(context: Context, fileName: String?, mimeTypePrefix: String? = "video/"): Boolean {
        return getGalleryVideoUri(context, fileName, mimeTypePrefix) != null
    }

    fun startAndSendVideo(context: Context, packageInfo: PackageInfo, videoUri: Uri?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "video/*"
            // Without a Uri, the target app receives a bare send with no stream attached.
            videoUri?.let {
                intent.putExtra(Intent.EXTRA_STREAM, it)
            }

            // Granting read permissions
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Pinning the package sends straight to that app without the system chooser.
            intent.setPackage(packageInfo.packageName)
            context.startActivity(intent)
        } catch (th: Throwable) {
            runCatching {
                context.packageManager.getLaunchIntentForPackage(packageInfo.packageName)?.let {
                    context.startActivity(it)
                }
            }.onFailure { e ->
                FigLogManager.error("GalleryUtils", "startAndSendVideo error ${e.message}")
            }
        }
    }
}
