/*
 * Adapts a Fresco BitmapTransformation into a Glide BitmapTransformation. transform changes the
 * incoming bitmap in place and returns that same bitmap. updateDiskCacheKey builds the cache key
 * from the wrapped transformation's class name.
 */
package com.dornezo.biz.util.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * description : 图形转换
 */
public class BitmapTransformationTransform extends BitmapTransformation {
    public com.facebook.imagepipeline.transformation.BitmapTransformation transformation;

    public BitmapTransformationTransform(com.facebook.imagepipeline.transformation.BitmapTransformation transformation) {
        this.transformation = transformation;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if(null != transformation){
            // Alpha is switched on before the transform runs so that pixels it makes transparent
            // are kept; otherwise the bitmap keeps its current alpha setting.
            if (transformation.modifiesTransparency()) {
                toTransform.setHasAlpha(true);
            }
            transformation.transform(toTransform);
        }
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        String id = null;
        if(null != transformation){
            // The key depends only on the class name, not on instance state, so two instances of
            // one transformation class give the same digest.
            id = "BitmapTransformationTransform" + transformation.getClass().getCanonicalName();
        }else{
            id = "BitmapTransformationTransform";
        }
        messageDigest.update(id.getBytes(Key.CHARSET));
    }
}
