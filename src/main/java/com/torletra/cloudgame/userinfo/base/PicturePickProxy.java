/*
 * Runs a pick, then crop, flow for a picture and reports the cropped file to a listener. The
 * constructor chooses a storage directory, names a source file for camera output and a crop file
 * after pictureTag, builds a FileProvider URI for the camera, and registers on the event bus.
 * showPickPopup shows AvatarPopupWindow. Activity results arrive through
 * AvatarRelateActivityCycleCallback into onActivityResult2: a gallery or camera result starts the
 * system crop, and a crop result calls the listener with the crop path and optional source MD5.
 * Permission events arrive through onPermissionResult, where a camera grant opens the camera. The
 * lifecycle callback also unregisters the proxy from the event bus on destroy.
 */
package com.torletra.cloudgame.userinfo.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.DSConstant;
import com.torletra.cloudgame.utils.StartSystemActivity;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.dornezo.biz.util.PermissionUtils;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PicturePickProxy {
    public Activity activity;

    public AvatarPopupWindow popupWindow;

    /**
     * Only these three request codes are acted on in onActivityResult2; others are ignored.
     */
    private static final int PICK_FROM_FILE_REQUEST = 1000;
    private static final int PICK_FROM_CAMERA_REQUEST = 1001;
    private static final int PICK_FROM_CROP_REQUEST = 1002;

    public String pictureTag;
    /**
     * Camera output file; cameraUri is its FileProvider URI, and its path is used for the MD5 when
     * the picture came from the camera.
     */
    public File sourceFile;
    /**
     * Crop output, named from the same tag with a prefix so it lives next to the source file.
     */
    public File cropFile;
    /**
     * Empty string when no external directory was available, which makes the files above relative
     * paths.
     */
    public String storageDir;
    public Uri cameraUri;
    /**
     * Stays empty unless the MD5 config flag is on; computeFileMd5 can also set it to null.
     */
    public String sourceMd5 = "";

    /**
     * Zero in either dimension means startCrop picks a square size from the image itself.
     */
    public int outputWidth = 0;
    public int outputHeight = 0;

    public interface OnPictureCropListener {

        void onPictureCropped(String cropFilePath, String sourceImageMd5);

    }

    public OnPictureCropListener cropListener;

    public void setCropListener(OnPictureCropListener listener) {
        cropListener = listener;
    }

    public class Portrait {}

    /**
     * The proxy field must be set before the activity forwards results or is destroyed, since both
     * methods dereference it.
     */
    public static class AvatarRelateActivityCycleCallback implements LifeCycleManager.LifeCycleCallback {

        public PicturePickProxy proxy;

        @Override
        public void onCreate(Bundle bundle) { }

        @Override
        public void onStart() { }

        @Override
        public void onVisibleToUser() { }

        @Override
        public void onInVisibleToUser() { }

        @Override
        public void onResume() { }

        @Override
        public void onPause() { }

        @Override
        public void onStop() { }

        @Override
        public void onDestroy() {
            ArkUtils.unregisterEventBus(proxy);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            proxy.onActivityResult2(requestCode, resultCode, data);
        }
    }

    public PicturePickProxy(Activity activity, String pictureTag) {
        this.activity = activity;
        this.pictureTag = pictureTag;
        initStorageDir();
        sourceFile = new File(storageDir, pictureTag);
        try {
            String authority = DSConstant.getPackageName() + ".fileprovider";
            // If this throws, the error is reported and cameraUri stays null, which is then what
            // the popup and the camera launch receive.
            cameraUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), authority, sourceFile);
        } catch (Exception e) {
            ArkUtils.reportError("%s.constructor Exception: %s", "PicturePickProxy", e);
        }
        cropFile = new File(storageDir, "croped_" + pictureTag);
        KLog.infoFormatted("PicturePickProxy", "PicturePickProxy init mPictureTag:%s", pictureTag);
        ArkUtils.registerEventBus(this);
    }

    public final void initStorageDir() {
        // Starts with the app's external DCIM directory as the fallback choice.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);

        final File[] array = activity.getExternalMediaDirs();
        // When the media-dir array is non-empty, its first entry replaces the DCIM directory, even
        // if that entry is null.
        if (array != null && array.length > 0) {
            final File mediaDir = (File) ArrayEx.getObject(array, 0, null);
            dir = mediaDir;
            if (mediaDir != null) {
                KLog.info("PicturePickProxy", "new file path:" + mediaDir.getPath());
            }
        }
        if (dir == null) {
            // With no directory, a toast asks for storage permission only if write permission is
            // missing; either way storageDir becomes empty.
            if (!PermissionUtils.hasPackagePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.showToast("请打开外部存储权限");
            }
            storageDir = "";
        } else {
            storageDir = dir.getPath();
        }
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancelled pick or crop, stops the flow without
        // notifying the listener.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        KLog.infoFormatted("PicturePickProxy", "onActivityResult requestCode:%s", requestCode);
        switch (requestCode) {
            case PICK_FROM_FILE_REQUEST:
                if (data == null) {
                    return;
                }
                // Gallery results carry the chosen image URI in the intent; the true flag marks it
                // as gallery so no URI grant flags are added.
                startCrop(data.getData(), true);
                break;
            case PICK_FROM_CAMERA_REQUEST:
                // The camera wrote to sourceFile through cameraUri, so cropping starts from that
                // URI rather than from the result intent.
                startCrop(cameraUri, false);
                break;
            case PICK_FROM_CROP_REQUEST:
                if (cropListener != null) {
                    // The crop activity wrote to the output URI set in startCrop, so the listener
                    // receives cropFile's path.
                    cropListener.onPictureCropped(cropFile.getAbsolutePath(), sourceMd5);
                }
                break;
            default:
                break;
        }
    }

    public void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public void showPickPopup(Context context, View parent) {
        showPickPopupWithCallback(context, parent, null);
    }


    public void showPickPopupWithCallback(final Context context, View parent, ChoosePopupWindowBtnCallback clickCallback) {
        try {
            File tempFile = new File(storageDir);
            // The mkdirs result is ignored; a failure shows up later when the camera or crop
            // writes its file.
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
        } catch (Exception e) {
            KLog.infoFormatted("PicturePickProxy", "Exception=", e);
        }

        if (context == null) {
            KLog.info("PicturePickProxy", "context is null");
            return;
        }

        // At most one popup is shown at a time; a new window is built for each show, and a request
        // while one is showing is only logged.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new AvatarPopupWindow(context, cameraUri, parent, clickCallback);
            popupWindow.showFromBottom();
        } else {
            KLog.error("PicturePickProxy", "showPickPopup not work because is null or showing");
        }
    }

    public void startCrop(Uri uri, boolean isGallery) {
        // Deleting and recreating gives the crop activity an empty file at a fixed path to write
        // into.
        if (cropFile.exists()) {
            cropFile.delete();
        }

        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri outUri = Uri.fromFile(cropFile);
        int aspectX = 1;
        int aspectY = 1;
        int w = outputWidth;
        int h = outputHeight;
        // Without an output size, the crop is square at a size derived from the image; otherwise
        // the aspect ratio equals the size, e.g. 400x300 gives aspect 400:300 and output 400x300.
        if (w == 0 || h == 0) {
            w = h = getTargetSize(uri);
        } else {
            aspectX = w;
            aspectY = h;
        }

        Config config = Config.getInstance(DSBaseApp.application);
        boolean isNeedUploadMd5 = config.getBoolean("key_need_upload_md5", false);
        if (isNeedUploadMd5) {
            long startTime = System.currentTimeMillis();
            // Gallery pictures are located through the content resolver, camera pictures through
            // sourceFile; an unresolved gallery path becomes an empty string and fails the exists
            // check.
            String sourceImagePath = isGallery ? getRealPathFromUri(activity, uri) : sourceFile.getAbsolutePath();
            File sourceImageFile = new File(sourceImagePath);
            if (sourceImageFile.exists()) {
                sourceMd5 = computeFileMd5(sourceImageFile);
            } else {
                KLog.error("PicturePickProxy", "imageError!sourceimagefile not exists!");
            }
            long costTime = System.currentTimeMillis() - startTime;
            KLog.error("PicturePickProxy", "needuploadMD5 costTime = " + costTime + "sourceimageMd5:" + sourceMd5 + " ---sourceimagePath:" + sourceImagePath);
        }


        Intent intent = new Intent();
        intent.setDataAndType(uri, "image/*");
        // Camera input is the FileProvider content URI, so the crop app needs explicit read and
        // write grants; gallery URIs are passed without them.
        if (!isGallery) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        // Asking for output to a file with return-data false makes the crop app write to cropFile
        // rather than return the bitmap in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        try {
            StartSystemActivity.startCropActivity(activity, intent);
        } catch (Exception e) {
            KLog.errorException("PicturePickProxy", e);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 读写权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // If the crop activity cannot be started, the listener is still called with cropFile's
            // path, which points at the file created above.
            if (cropListener != null) {
                cropListener.onPictureCropped(cropFile.getAbsolutePath(), sourceMd5);
            }
        }
    }

    public final int getTargetSize(Uri uri) {
        // Upper bound on the crop output side; smaller images use their own shorter side instead.
        int defaultSize = 640;

        String path = getRealPathFromUri(activity, uri);
        if (!FP.isEmptyText(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the bounds, so the image dimensions are read without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outHeight > 0 && options.outWidth > 0) {
                final int minSize = Math.min(options.outHeight, options.outWidth);
                // For example, a 480x1200 image gives 480 and a 1080x1920 image gives 640; an
                // empty path or failed decode also gives 640.
                if (minSize < defaultSize) {
                    return minSize;
                }
            }
        }
        return defaultSize;
    }

    public final String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Any failure here, such as a null cursor, a missing DATA column or an empty result,
            // is caught and turns into an empty string; the cursor is closed in every case.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            KLog.errorThrowable("PicturePickProxy", "[getRealPathFromURI], %s", e);
            return "";
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 计算文件的MD5值
     *
     * @param file 所需要计算MD5值的文件
     * @return 文件的MD5值
     */
    public static String computeFileMd5(File file) {
        MessageDigest messageDigest = null;
        try {
            // Returns null if MD5 is unavailable, the file cannot be opened, or reading fails.
            messageDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);

        }
        catch (FileNotFoundException e) {
            return null;
        }

        byte[] buffer = new byte[8192];
        try {
            int len;
            // Feeds the file through the digest in 8 KB chunks until read reports the end of the
            // stream.
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            // BigInteger drops leading zero digits, so the hex is right-aligned to 32 characters
            // and the padding spaces become zeros, e.g. a 31-digit "a1..." becomes "0a1...".
            return String.format("%32s", new BigInteger(1, messageDigest.digest()).toString(16))
                    .replace(' ', '0');
        }
        catch (Exception e) {
            KLog.infoException("getFileMD5 Excep. E:", e);
            return null;
        } finally {
            try {
                inputStream.close();
            }
            catch (Exception e) {
                KLog.info("getFileMd5close", "is.close. E:" + e);
            }
        }
    }

    @Subscribe
    public void onPermissionResult(PermissionUtils.PermissionEvent event) {

        // Events can arrive after the activity is closing; they are ignored then, so the camera is
        // not started on a dead activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (FP.isEmptyObjectArray(event.permissions) || FP.isEmptyIntArray(event.grantResults)) {
            return;
        }

        // Only the first permission and first grant result in the event are examined.
        if (Manifest.permission.CAMERA.equalsIgnoreCase(ArrayEx.getString(event.permissions, 0, ""))) {
            if (ArrayEx.getInt(event.grantResults, 0, 0) == PackageManager.PERMISSION_GRANTED) {
                // Opens the camera right after the permission granted from the popup's camera
                // button, using the same output URI.
                StartSystemActivity.startCamera(activity, cameraUri);
            }
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(ArrayEx.getString(event.permissions, 0, ""))) {
            // Re-runs the directory choice after a write-storage result, whatever the grant
            // outcome, so the source and crop files keep the paths set in the constructor.
            initStorageDir();
        }
    }
}
