/*
 * Parcelable base for view objects that carry a view type, defaulting to Integer.MIN_VALUE, and an
 * extras Bundle. writeToParcel writes the type and then the bundle, and the Parcel constructor
 * reads them in that order. A failure while writing or reading the bundle is logged and swallowed.
 */
package com.dornezo.kkk.listframe.component;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ark.ArkUtils;

public class BaseViewObject implements Parcelable {

    /**
     * 视图类型
     */
    public int viewType = Integer.MIN_VALUE;

    /**
     *  额外数据容器
     */
    public Bundle extras = new Bundle();

    public BaseViewObject() {

    }

    /** writeToParcel */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(viewType);
        try {
            out.writeBundle(extras);
        } catch (Exception e) {
            ArkUtils.logDebug("BaseViewObject", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** constructor */
    public BaseViewObject(Parcel in) {
        viewType = in.readInt();
        try {
            // Reads with this class's loader; if readBundle throws, extras keeps the empty Bundle
            // from its field initializer.
            extras = in.readBundle(getClass().getClassLoader());
        } catch (Exception e) {
            ArkUtils.logDebug("BaseViewObject", e);
        }
    }
}
