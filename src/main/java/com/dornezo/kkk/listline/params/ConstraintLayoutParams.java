package com.dornezo.kkk.listline.params;

import android.os.Parcel;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Params of a ConstraintLayout in a list row, mostly the clickable row itself.
 */
public class ConstraintLayoutParams extends BaseViewParams<ConstraintLayout> {

    public ConstraintLayoutParams() {
    }

    public ConstraintLayoutParams(Parcel in) {
        super(in);
    }

    /**
     * Lets a view object read back the containers it writes with writeParcelable.
     */
    public static final Creator<ConstraintLayoutParams> CREATOR = new Creator<ConstraintLayoutParams>() {
        @Override
        public ConstraintLayoutParams createFromParcel(Parcel in) {
            return new ConstraintLayoutParams(in);
        }

        @Override
        public ConstraintLayoutParams[] newArray(int size) {
            return new ConstraintLayoutParams[size];
        }
    };
}
