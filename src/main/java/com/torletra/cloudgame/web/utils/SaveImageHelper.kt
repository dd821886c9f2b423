/*
 * Saves images into the device gallery. saveImage decodes a Base64 string into a Bitmap on a
 * background coroutine, then switches to the main thread to call saveBitmap2Gallery and show a
 * toast with the result. From Android Q on, the bitmap is written through a MediaStore insert. On
 * older versions it is saved with insertImage and a media-scanner broadcast, but only when both
 * storage permissions are already granted; otherwise permissions are requested and a dialog is
 * shown.
 */
package com.torletra.cloudgame.web.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import androidx.core.app.ActivityCompat
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.R
import com.duowan.ark.util.KLog
import com.dornezo.PermissionDialogFragment
import com.dornezo.biz.util.PermissionUtils
import com.dornezo.biz.util.ToastUtil
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SaveImageHelper {

    /**
     * Looks up the DATA column of the first row for the given content Uri. Returns null if the
     * query returns no cursor.
     */
    fun getRealPathFromURI(contentUri: Uri, context: Context): String? {

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor?.moveToFirst()
        // If the cursor has no rows, moveToFirst fails, and getString on the unpositioned cursor
        // is not guarded here.
        val result: String? = column_index?.let { cursor?.getString(it) }
        cursor?.close()
        return result
    }

    /**
     * Returns false when the Q+ MediaStore insert or stream open yields null. On older
     * versions it returns false when only a permission request was made.
     */
    fun saveBitmap2Gallery(context: Context, bitmap: Bitmap): Boolean {
        // Q and later write through scoped MediaStore, so no storage permission check is made on
        // this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nowTimeMs = System.currentTimeMillis()
            // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are stored
            // in seconds. For example, 5_432 ms becomes 5 s through integer division.
            val nowTimeS = nowTimeMs / 1000
            val values = ContentValues()
            val externalContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowTimeMs)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, nowTimeS)
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, nowTimeS)
            val uri = context.contentResolver.insert(externalContent, values)
                ?: return false
            val outputStream = context.contentResolver.openOutputStream(uri)
                ?: return false
            // use closes the stream even if compress throws. The Boolean that compress returns is
            // ignored, so this branch reports true once the stream opened.
            outputStream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } else {
            // Both read and write permissions must already be granted. The legacy path never waits
            // for the user's answer to a request.
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                saveImageToGallery(context, bitmap)
            } else {
                // The cast requires that the current activity is not null. The request result
                // arrives at that activity, not here.
                val activity = DSBaseApp.activityStack.currentActivity()
                ActivityCompat.requestPermissions(
                    activity as Activity,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ), 177
                )
                val tips = context.resources.getString(R.string.camera_permission)
                val content = context.resources.getString(R.string.camera_permission_illustrate)
                PermissionDialogFragment.showPermissionDialog(tips, content)
                // The caller sees a failure even if the user grants permission afterwards, so the
                // save has to be triggered again.
                return false
            }
        }
        return true
    }


    /**
     * Empty input is ignored silently, with no toast.
     */
    fun saveImage(data: String) {
        if (data.isEmpty()) return
        try {
            GlobalScope.launch {
                val bytes = try {
                    Base64.decode(data, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    ByteArray(0)
                }
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // Saving happens on the main thread because the legacy branch may request
                // permissions, show a dialog, and show toasts.
                DSBaseApp.postToMain {
                    bitmap?.let {
                        if (saveBitmap2Gallery(DSBaseApp.application, it)) {
                            ToastUtil.showShortText("图片已保存到本地相册")
                        } else {
                            ToastUtil.showShortText("图片保存失败")
                        }
                    } ?: run {
                        KLog.infoMessage("SaveImageHelper saveImage bitmap error")
                        ToastUtil.showShortText("图片保存失败")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveImageToGallery(context: Context, bitmap: Bitmap) {
        try {
            // insertImage returns the new row's Uri as a String, or null. Null skips the scanner
            // broadcast.
            val url = MediaStore.Images.Media.insertImage(context.contentResolver,
                bitmap, "title", "desc")
            url?.let {
                val uri = Uri.parse(url)
                val realPathFromURI = getRealPathFromURI(uri, context)
                updatePhotoMedia(File(realPathFromURI), context)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Broadcasts a media-scanner request so the gallery indexes the file at that path.
     */
    fun updatePhotoMedia(file: File, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
    }
}
