/*
 * Immutable snapshot of one widget's class name, who, tag, container id and saved bundle, used to
 * rebuild the widget by reflection after recreation. The Parcel constructor reads fields in the
 * exact order writeToParcel writes them, so a new field must take the same position in both.
 */
package com.dallevex.android.support.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 视图的存储状态
 * </p>
 */
@SuppressLint("BanParcelableUsage")
public final class WidgetState implements Parcelable {

    public final String className;
    public final String who;
    public final String tag;
    public final int containerId;
    public final Bundle savedState;

    public WidgetState(Widget widget) {
        // The fully qualified runtime class name, later passed to Class.forName, so the subclass
        // must stay loadable under that name.
        className = widget.getClass().getName();
        who = widget.who;
        tag = widget.tag;
        containerId = widget.containerId;
        savedState = widget.savedState;
    }

    public WidgetState(Parcel in) {
        className = in.readString();
        who = in.readString();
        tag = in.readString();
        containerId = in.readInt();
        // Read without a class loader; WidgetManager.restoreWidget sets the host's loader on this
        // bundle before handing it to the widget.
        savedState = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(who);
        dest.writeString(tag);
        dest.writeInt(containerId);
        dest.writeBundle(savedState);
    }

    public static final Creator<WidgetState> CREATOR = new Creator<WidgetState>() {
        @Override
        public WidgetState createFromParcel(Parcel source) {
            return new WidgetState(source);
        }

        @Override
        public WidgetState[] newArray(int size) {
            return new WidgetState[size];
        }
    };


}
