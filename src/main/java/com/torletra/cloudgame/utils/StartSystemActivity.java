package com.torletra.cloudgame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Opens system pages: gallery, camera and crop (for a result the picture picker reads by these
 * request codes), and any intent or url.
 */
public class StartSystemActivity {

    public static final int REQUEST_GALLERY = 1000;
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_CROP = 1002;

    public static void startGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The photo is written to output, which the camera app is allowed to write.
     */
    public static void startCamera(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startCropActivity(Activity activity, Intent cropIntent) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * Outside an activity the intent gets its own task.
     */
    public static void startWithIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        startWithIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
