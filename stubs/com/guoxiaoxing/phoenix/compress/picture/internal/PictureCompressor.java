package com.guoxiaoxing.phoenix.compress.picture.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.guoxiaoxing.phoenix.compress.picture.listener.CompressFileNameFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Stand-in for the media picker library's picture compressor (the library is not in the tree);
 * it takes pictures only (by their file type), anything else is refused,
 * with its short names as the app calls them: m(context).g(source).h(names).f() scales the picture
 * down until its longer side is at most 1280 px and writes it as a JPEG under the name the
 * factory gives. Runs on the caller's thread.
 */
public class PictureCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context mContext;
    private File mSource;
    private CompressFileNameFactory mNames;

    private PictureCompressor(Context context) {
        mContext = context;
    }

    public static PictureCompressor m(Context context) {
        return new PictureCompressor(context);
    }

    public PictureCompressor g(File source) {
        mSource = source;
        return this;
    }

    public PictureCompressor h(CompressFileNameFactory names) {
        mNames = names;
        return this;
    }

    public File f() throws IOException {
        String type = URLConnection.guessContentTypeFromName(mSource.getName());
        if (type == null || !type.startsWith("image/")) {
            throw new IOException("not a picture: " + mSource);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSource.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mSource.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + mSource);
        }
        File target = new File(mNames.getExpectName(mContext, mSource));
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
