/*
 * Parcelable view settings for a DotView: the base class fields plus a text string that
 * setViewInner puts on the view. The parcel constructor reads the base fields first and then text,
 * in the same order writeToParcel writes them. Change both methods together, or a parcel will be
 * read with shifted values.
 */
package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.kkk.ui.widget.DotView;

public class DotViewParams extends BaseViewParams<DotView> implements Parcelable {

    public String text;

    public DotViewParams(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    /**
     * Lets the base class apply its shared settings before the text is set.
     */
    @Override
    public void setViewInner(DotView view){
        super.setViewInner(view);
        view.setText(text);
    }

    public static final Creator<DotViewParams> CREATOR = new Creator<DotViewParams>() {
        @Override
        public DotViewParams createFromParcel(Parcel in) {
            return new DotViewParams(in);
        }

        @Override
        public DotViewParams[] newArray(int size) {
            return new DotViewParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
