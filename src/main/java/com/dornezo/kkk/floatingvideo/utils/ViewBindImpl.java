/*
 * Binds a URL to a SimpleDraweeView. If the view's R.id.url tag already equals the URL, it only
 * reports onImageSet. Otherwise it optionally resizes the view and loads through
 * ImageBindUtil.displayImageWithCacheUrl under a single tag.
 */
package com.dornezo.kkk.floatingvideo.utils;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.zero.util.R;

/**
 * 默认Binder实现
 *
 *
 */
public class ViewBindImpl implements IViewBind {

    public static void bindImage(String s, SimpleDraweeView imageView, IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig) {
        // Width and height of 0 leave the view's layout size untouched.
        bindImage(s,imageView,imageDisplayConfig, 0, 0, null);
    }

    public static void bindImage(String s, SimpleDraweeView imageView, IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, int targetWidth, int targetHeight, IImageLoaderStrategy.ImageLoadListener listener) {
        // An empty tag is passed, so nothing is read from the tag cache.
        bindImage("", s,imageView, imageDisplayConfig, targetWidth, targetHeight,listener);
    }

    public static void bindImage(String tag, String url, SimpleDraweeView imageView, IImageLoaderStrategy.ImageDisplayConfig imageDisplayConfig, int targetWidth, int targetHeight, IImageLoaderStrategy.ImageLoadListener listener) {
        // An empty url never counts as a match, and a null view tag is compared as "". The tag is
        // written by ImageBindUtil.displayImageWithTags and displayImageAndCache, not by
        // displayImageWithCacheUrl.
        if (!TextUtils.isEmpty(url) && url.equals(
				imageView.getTag(R.id.url) == null ? "" : imageView.getTag(R.id.url))) {
            if (null != listener){
                listener.onImageSet(null,null,false);
            }
        } else {
			applyViewSize(imageView, targetWidth, targetHeight);
			// The single tag is used both to look up a thumbnail URL and to record the URL once
			// the image is set.
			ImageBindUtil.displayImageWithCacheUrl(
					new String[] {tag},
					url,
					imageView,
					imageDisplayConfig,
					listener);
        }
    }

    public static void applyViewSize(View v, int targetWidth, int targetHeight) {
        // Both sizes must be positive; for example, 0 by 300 leaves the layout unchanged. The same
        // LayoutParams object is edited and then reapplied so the view lays out again.
        if (targetWidth > 0 && targetHeight > 0) {
            v.getLayoutParams().width = targetWidth;
            v.getLayoutParams().height = targetHeight;
            v.setLayoutParams(v.getLayoutParams());
        }
    }
}
