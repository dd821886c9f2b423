package com.dornezo.kkk.listline.params;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;

import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Params of a SimpleDraweeView: the image url with its display config, the aspect ratio and
 * margins.
 */
public class SimpleDraweeViewParams extends BaseViewParams<SimpleDraweeView> {

    public String url;
    public IImageLoaderStrategy.ImageDisplayConfig config;
    /**
     * Width / height; 0 keeps the layout's size.
     */
    public float aspectRatio;
    /**
     * left, top, right, bottom in px; null keeps the layout's margins.
     */
    public int[] margins;

    public SimpleDraweeViewParams() {
    }

    /**
     * Reads what writeToParcel writes; the display config is not parcelled and comes back null.
     */
    public SimpleDraweeViewParams(Parcel in) {
        super(in);
        url = in.readString();
        aspectRatio = in.readFloat();
        margins = in.createIntArray();
    }

    public static final Creator<SimpleDraweeViewParams> CREATOR = new Creator<SimpleDraweeViewParams>() {
        @Override
        public SimpleDraweeViewParams createFromParcel(Parcel in) {
            return new SimpleDraweeViewParams(in);
        }

        @Override
        public SimpleDraweeViewParams[] newArray(int size) {
            return new SimpleDraweeViewParams[size];
        }
    };

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, IImageLoaderStrategy.ImageDisplayConfig config) {
        this.url = url;
        this.config = config;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
    }

    public void bindDraweeView(Activity activity, SimpleDraweeView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }

    public void bindDraweeViewInner(Activity activity, SimpleDraweeView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }

    public void bindSimpleDraweeView(Activity activity, SimpleDraweeView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }

    @Override
    public void setViewInner(SimpleDraweeView view) {
        super.setViewInner(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (margins != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(margins[0], margins[1], margins[2], margins[3]);
            view.setLayoutParams(lp);
        }
        if (aspectRatio > 0) {
            view.setAspectRatio(aspectRatio);
        }
        if (config != null) {
            ImageLoader.getInstance().displayImageWithConfig(url, view, config);
        } else {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeFloat(aspectRatio);
        dest.writeIntArray(margins);
    }
}
