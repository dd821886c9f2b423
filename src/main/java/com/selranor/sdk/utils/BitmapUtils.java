/*
 * Loads images from app assets and saves bitmaps as files. loadBitmapFromAsset decodes an asset as
 * ARGB_8888 and yields null on any failure. writeBitmap creates the directory if needed, writes
 * path/name as a JPEG at quality 90 and recycles the bitmap.
 */
package com.selranor.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selranor.sdk.api.log.JLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap loadBitmapFromAsset(Context context, String assetPath) {
        InputStream is = null;
        try {
            Bitmap bmp;
            AssetManager asset = context.getAssets();
            is = asset.open(assetPath);
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeStream itself returns null for data it cannot decode, so callers get null in
            // that case too.
            bmp = BitmapFactory.decodeStream(is, null, op);
            return bmp;
        } catch (Exception e) {
            JLog.error("loadBitmapFromAsset error", e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void writeBitmap(Bitmap bitmap, String path, String name) {
        File file1 = new File(path);
        if (!file1.exists()) {
            // mkdirs also makes any missing parent directories, so the open below can succeed.
            file1.mkdirs();
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path + "/" + name));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            // After this the bitmap's pixels are released, so the caller must not draw or reuse
            // it. If compress throws, recycle is skipped and the bitmap stays usable.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
