package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.widget.ImageView;

/**
 * Params of an ImageView in a list row; without an image resource the layout's image stays.
 */
public class ImageViewParams extends BaseViewParams<ImageView> {

    public int imageResId;

    public ImageViewParams() {
    }

    public ImageViewParams(Parcel in) {
        super(in);
        imageResId = in.readInt();
    }

    public static final Creator<ImageViewParams> CREATOR = new Creator<ImageViewParams>() {
        @Override
        public ImageViewParams createFromParcel(Parcel in) {
            return new ImageViewParams(in);
        }

        @Override
        public ImageViewParams[] newArray(int size) {
            return new ImageViewParams[size];
        }
    };

    public void setImageResource(int resId) {
        imageResId = resId;
    }

    @Override
    public void setViewInner(ImageView view) {
        super.setViewInner(view);
        if (imageResId != 0) {
            view.setImageResource(imageResId);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(imageResId);
    }
}
