/*
 * Serves a web view's file-input requests by opening the system file picker, the camera or the
 * video recorder and returning the chosen file's URI to the web view's callback. onShowFileChooser
 * stores the callback, then either opens the picker directly or, when capture is enabled, shows a
 * dialog offering the camera or local files. Each launch uses a request code (1 photo, 2 video, 3
 * picker) that the host activity must route back through onActivityResult, which delivers a file
 * URI or null and clears the callbacks. photoFile and videoFile carry the capture target from
 * launch to result, so one request should finish before the next starts.
 */
package com.torletra.cloudgame.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.duowan.ark.util.KLog;
import com.welvolia.userinfo.impl.R;
import com.raldavex.collections.ArrayEx;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.dornezo.PermissionDialogFragment;
import com.dornezo.mtp.utils.MediaUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File chooser: file selection, photo, video, and camera.
 */
public final class FileChooserManager {

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads Holder, relying on class
     * initialization for one-time creation.
     */
    public static final class Holder {
        public static final FileChooserManager INSTANCE = new FileChooserManager();
    }

    public static FileChooserManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Uses the app-specific external files directory, falling back to a fixed path when the
     * platform returns null, for example when external storage is unavailable.
     */
    public static String getStorageDir(Context context) {
        File appPicturePath = context.getExternalFilesDir(null);
        if (appPicturePath == null) {
            return "/sdcard";
        }
        return appPicturePath.getAbsolutePath();
    }

    /**
     * Names have second resolution, so two captures within the same second map to the same path;
     * Locale.US keeps the digits ASCII.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Each pending callback must receive exactly one onReceiveValue call and then be nulled;
     * onActivityResult and clearCallbacks both keep this pairing.
     */
    public ValueCallback uriCallback = null;
    public ValueCallback uriArrayCallback = null;

    /**
     * Set by the launch methods and read back in onActivityResult, where the camera has written to
     * this path instead of returning data.
     */
    public File photoFile = null;
    public File videoFile = null;

    /**
     * Holds the accept type of the most recent picker request, assigned just before openFilePicker
     * runs.
     */
    public String pendingAcceptType = null;

    /**
     * Builds the path and creates the "kiwi" directory if it does not exist yet.
     */
    public final File createImageFile() {
        File storageDir = new File(getStorageDir(DSArkValue.application) + "/kiwi");
        storageDir.mkdirs();
        // Only the path is built; the file itself is written later by the camera app.
        return new File(storageDir, String.format("%s.jpg", dateFormat.format(new Date())));
    }

    /**
     * Same as createImageFile but with an .mp4 name.
     */
    public final File createVideoFile() {
        File storageDir = new File(getStorageDir(DSArkValue.application) + "/kiwi");
        storageDir.mkdirs();
        return new File(storageDir, String.format("%s.mp4", dateFormat.format(new Date())));
    }

    public final void openFilePicker(Activity activity, String mimeType) {
        // A result of 0 means granted; otherwise the permission is requested with code 497 and an
        // explanation dialog is shown, and no picker opens, so any pending callback stays
        // unresolved here.
        if (PermissionChecker.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
                != 0) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                    497);
            PermissionDialogFragment.Companion.showPermissionDialog(
                    activity.getResources().getString(R.string.photos_permission),
                    activity.getResources().getString(R.string.photos_permission_illustrate));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Null or empty types widen to any file.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "*/*";
        }
        intent.setType(mimeType);
        // Request code 3 selects the picker branch in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 3);
    }

    public void onShowFileChooser(Activity activity, ValueCallback uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Always stored as the array-form callback, so results arrive as a one-element Uri array.
        this.uriArrayCallback = uriCallback;
        if (fileChooserParams.isCaptureEnabled()) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = null;
            // Capture mode without accept types resolves the callback with null and shows nothing.
            if (acceptTypes == null || acceptTypes.length <= 0) {
                clearCallbacks();
                return;
            } else {
                acceptType = ArrayEx.getString(acceptTypes, 0, null);
            }
            boolean isImage = !TextUtils.isEmpty(acceptType) && acceptType.startsWith("image/");
            boolean isVideo = !TextUtils.isEmpty(acceptType) && acceptType.startsWith("video/");

            View contentView = LayoutInflater.from(activity).inflate(com.torletra.cloudgame.R.layout.webview_photo_chooser, null);
            CustomAlertView alertDialog = new CustomAlertView.Builder(activity)
                    .setCustomView2(contentView)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            clearCallbacks();
                        }
                    })
                    .build();

            // Final copies let the click listeners below capture these values.
            final boolean theIsImage = isImage;
            final boolean theIsVideo = isVideo;
            final String theAcceptType = acceptType;

            contentView.findViewById(com.torletra.cloudgame.R.id.shoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (theIsImage) {
                        launchCamera(activity);
                    } else if (theIsVideo) {
                        launchVideoCamera(activity);
                    } else {
                        // A type that is neither image nor video cannot be captured, so shoot
                        // resolves the callback with null.
                        clearCallbacks();
                    }
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });

            contentView.findViewById(com.torletra.cloudgame.R.id.local_photos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without read permission the request is made and the dialog stays open,
                    // letting the user tap again once permission is granted.
                    if (PermissionChecker.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        ActivityCompat.requestPermissions(
                                activity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                                497);
                        return;
                    }
                    pendingAcceptType = theAcceptType;
                    openFilePicker(activity, theAcceptType);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });

            if (alertDialog != null) {
                alertDialog.show();
            }
        } else {
            // Without capture the dialog is skipped and the picker opens directly.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = null;
            // No accept types leaves acceptType null, and the picker then offers any file.
            if (acceptTypes != null && acceptTypes.length > 0) {
                acceptType = ArrayEx.getString(acceptTypes, 0, null);
            }
            pendingAcceptType = acceptType;
            openFilePicker(activity, acceptType);
        }
    }

    public final void launchCamera(Activity activity) {
        // Missing camera permission requests it with code 994 and returns, leaving the callback
        // pending.
        if (PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA")
                != 0) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{"android.permission.CAMERA"},
                    994);
            return;
        }
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app handles the capture intent, nothing launches and the callback stays pending.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("extra_photo_path", photoFile.getAbsolutePath());
            } catch (Exception e) {
                KLog.errorThrowable("FileChooserManager", "can not create tmp file", e);
            }
            if (photoFile != null) {
                // Wraps the file in a content URI through the FileProvider with this authority, so
                // the camera app can write to it.
                Uri photoUri = FileProvider.getUriForFile(activity, "com.duowan.kiwi.fileprovider", photoFile);
                // "output" is the MediaStore.EXTRA_OUTPUT key, telling the camera app where to
                // save the photo.
                takePictureIntent.putExtra("output", photoUri);
            } else {
                takePictureIntent = null;
            }
            if (takePictureIntent != null) {
                // Request code 1 selects the photo branch in onActivityResult.
                activity.startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    public final void launchVideoCamera(Activity activity) {
        // Mirrors launchCamera with permission code 170 and result code 2, recording into
        // videoFile.
        if (PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{"android.permission.CAMERA"},
                    170);
            return;
        }

        Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                videoFile = createVideoFile();
                takeVideoIntent.putExtra("extra_video_path", videoFile.getAbsolutePath());
            } catch (Exception e) {
                KLog.errorThrowable("FileChooserManager", "can not create tmp file", e);
            }

            if (videoFile != null) {
                Uri videoUri = FileProvider.getUriForFile(activity, "com.duowan.kiwi.fileprovider", videoFile);
                takeVideoIntent.putExtra("output", videoUri);
            } else {
                takeVideoIntent = null;
            }
            if (takeVideoIntent != null) {
                activity.startActivityForResult(takeVideoIntent, 2);
            }
        }
    }

    /**
     * Handle onActivityResult for requests 1-3.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // With no pending callback there is nothing to answer, so the result is only logged.
        if (uriCallback == null && uriArrayCallback == null) {
            KLog.error("FileChooserManager", "[FileChooserManager]can not find mValueCallback");
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // Result from file picker: convert content URI to a file path
                if (data != null && data.getData() != null) {
                    // Converts the content URI to a filesystem path; an empty path skips delivery
                    // here and falls through to the null result below.
                    String path = MediaUtility.getPath(activity, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        if (uriCallback != null) {
                            uriCallback.onReceiveValue(uri);
                        }
                        if (uriArrayCallback != null) {
                            uriArrayCallback.onReceiveValue(new Uri[]{uri});
                        }
                        uriCallback = null;
                        uriArrayCallback = null;
                        return;
                    }
                }
            } else if (requestCode == 1 && photoFile != null) {
                if (uriCallback != null) {
                    uriCallback.onReceiveValue(Uri.fromFile(photoFile));
                }
                if (uriArrayCallback != null) {
                    uriArrayCallback.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                }
                uriCallback = null;
                uriArrayCallback = null;
                return;
            } else if (requestCode == 2 && videoFile != null) {
                if (uriCallback != null) {
                    uriCallback.onReceiveValue(Uri.fromFile(videoFile));
                }
                if (uriArrayCallback != null) {
                    uriArrayCallback.onReceiveValue(new Uri[]{Uri.fromFile(videoFile)});
                }
                uriCallback = null;
                uriArrayCallback = null;
                return;
            }
        }

        // Reached on cancel, on an unknown request code, or when no usable file was found; the web
        // view then receives null.
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
        }
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriCallback = null;
        uriArrayCallback = null;
    }

    /**
     * Resolves any pending callback with null, so a new chooser request can start cleanly.
     */
    public final void clearCallbacks() {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
    }

    /**
     * Whether the activity result request code belongs to file chooser (3 codes).
     */
    public boolean isFileChooserRequest(int requestCode) {
        return requestCode == 3
                || requestCode == 1
                || requestCode == 2;
    }
}
