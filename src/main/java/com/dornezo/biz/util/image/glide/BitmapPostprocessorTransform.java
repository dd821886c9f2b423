/*
 * Adapts a Fresco Postprocessor into a Glide BitmapTransformation so that Glide loads can run the
 * same post-processing. transform passes the decoded bitmap and Fresco's platform bitmap factory
 * to the postprocessor, copies the bitmap it returns, and closes the returned reference.
 * updateDiskCacheKey feeds the postprocessor's cache key, or its name, into Glide's cache digest,
 * so different postprocessors get different cached results.
 */
package com.dornezo.biz.util.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.Postprocessor;
import com.dornezo.biz.util.image.BitmapUtil;

import java.security.MessageDigest;

/**
 * description : 后处理
 */
public class BitmapPostprocessorTransform extends BitmapTransformation {
    public Postprocessor postprocessor;

    public BitmapPostprocessorTransform(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // With no postprocessor the input bitmap is returned unchanged; pool, outWidth and
        // outHeight are not used on either path.
        if(null == postprocessor){
            return toTransform;
        }
        CloseableReference<?> ref = postprocessor.process(toTransform, ImagePipelineFactory.getInstance().getPlatformBitmapFactory());
        Bitmap result;
        try {
            // The bitmap is copied before the reference is closed in the finally block, because
            // closing a CloseableReference may release what it holds; only the copy is returned.
            result = BitmapUtil.copyBitmap((Bitmap) ref.get());
        } finally {
            CloseableReference.closeSafely(ref);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key comes from the postprocessor's cache key string, else its name, else a fixed
        // class-name string when there is no postprocessor or its name is null.
        String id = null;
        if(null != postprocessor){
            if(null != postprocessor.getPostprocessorCacheKey()){
                id = postprocessor.getPostprocessorCacheKey().toString();
            }else{
                id = postprocessor.getName();
            }
        }
        messageDigest.update( (id != null ? id : "BitmapPostprocessorTransform").getBytes(Key.CHARSET));
    }
}
