package com.dornezo.kkk.listline.params;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.ui.widget.RoundCornerImageView;

/**
 * Params of a RoundCornerImageView whose image is loaded as a bitmap from a url.
 */
public class RoundImageViewParams extends BaseViewParams<RoundCornerImageView> {

    public String url;
    public IImageLoaderStrategy.ImageDisplayConfig config;

    public void setImageUrl(String url, IImageLoaderStrategy.ImageDisplayConfig config) {
        this.url = url;
        this.config = config;
    }

    public void bindDraweeViewInner(Activity activity, RoundCornerImageView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }

    @Override
    public void setViewInner(final RoundCornerImageView view) {
        super.setViewInner(view);
        ImageLoader.getInstance().displayBitmap(view, url, config, new IImageLoaderStrategy.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingFail(String failUrl) {
            }
        });
    }
}
