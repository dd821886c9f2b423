/*
 * Parcelable holder for an ImageView's default image resource. Once bound to a view, it sets that
 * image and keeps the view so animations can be played on it. Only defaultResId is written to the
 * parcel, after the base class fields, and the view is not parcelled.
 */
package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimationImageViewParam extends BaseViewParams<ImageView> implements Parcelable {

    /**
     * Integer.MIN_VALUE marks that there is no default image, so setViewInner leaves the view's
     * image as it is.
     */
    public int defaultResId = Integer.MIN_VALUE;
    public ImageView imageView;

    public AnimationImageViewParam() {
    }

    /**
     * Reads in the same order writeToParcel writes: base fields first, then defaultResId.
     */
    public AnimationImageViewParam(Parcel in) {
        super(in);
        defaultResId = in.readInt();
    }

    /**
     * 播放动画
     *
     * @param animation
     */
    public void playAnimation(Animation animation) {
        // Does nothing until setViewInner has bound a view; clearing first stops any running
        // animation before the new one starts.
        View view = imageView;
        if (view != null) {
            view.clearAnimation();
            imageView.startAnimation(animation);
        }
    }

    public void setDefaultResId(int resId) {
        defaultResId = resId;
    }

    @Override
    public void setViewInner(ImageView view) {
        super.setViewInner(view);
        if (defaultResId != Integer.MIN_VALUE) {
            view.setImageResource(defaultResId);
        }
        // The view is stored after its image is set, so playAnimation only works once a view has
        // been bound.
        imageView = view;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(defaultResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AnimationImageViewParam> CREATOR = new Parcelable.Creator<AnimationImageViewParam>() {
        @Override
        public AnimationImageViewParam createFromParcel(Parcel source) {
            return new AnimationImageViewParam(source);
        }

        @Override
        public AnimationImageViewParam[] newArray(int size) {
            return new AnimationImageViewParam[size];
        }
    };

}
