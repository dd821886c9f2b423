/*
 * Parcelable wrapper for the list of WidgetState records that WidgetManager saves. The list is
 * written with writeTypedList and read back with createTypedArrayList and WidgetState.CREATOR, a
 * pair that must stay matched for the format to round-trip.
 */
package com.dallevex.android.support.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class WidgetManagerState implements Parcelable {

    public ArrayList<WidgetState> widgetStates;

    public WidgetManagerState() {
    }

    public WidgetManagerState(Parcel in) {
        // A null list written by writeTypedList reads back as null, which restoreState treats the
        // same as an empty list.
        widgetStates = in.createTypedArrayList(WidgetState.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(widgetStates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WidgetManagerState> CREATOR = new Creator<WidgetManagerState>() {
        @Override
        public WidgetManagerState createFromParcel(Parcel source) {
            return new WidgetManagerState(source);
        }

        @Override
        public WidgetManagerState[] newArray(int size) {
            return new WidgetManagerState[size];
        }
    };
}
