package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.view.View;

/**
 * Params of a plain view (container, divider, button) in a list row.
 */
public class ViewParams extends BaseViewParams<View> {

    public ViewParams() {
    }

    public ViewParams(Parcel in) {
        super(in);
    }

    public static final Creator<ViewParams> CREATOR = new Creator<ViewParams>() {
        @Override
        public ViewParams createFromParcel(Parcel in) {
            return new ViewParams(in);
        }

        @Override
        public ViewParams[] newArray(int size) {
            return new ViewParams[size];
        }
    };
}
