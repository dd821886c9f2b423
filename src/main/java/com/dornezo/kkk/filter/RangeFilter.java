/*
 * Defines a parcelable integer filter identified by a tag string. Equality, hashing, printing and
 * parceling all use only the tag, and accept rejects every value.
 */
package com.dornezo.kkk.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.duowan.ark.NoProguard;

import java.util.Objects;

public class RangeFilter implements Filter<Integer>,Parcelable, NoProguard {
    private String mTag;

    public RangeFilter(@NonNull String tag) {
        this.mTag = tag;
    }

    @Override
    public boolean accept(Integer integer) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // RangeFilter.
        if (o == null || getClass() != o.getClass()) return false;
        RangeFilter that = (RangeFilter) o;
        // Objects.equals lets two null tags compare equal.
        return Objects.equals(mTag, that.mTag);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because both use only mTag.
        return Objects.hash(mTag);
    }

    @Override
    public String toString() {
        return "RangeFilter{" +
                "mTag='" + mTag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the tag is written, so the Parcel constructor reads just that one string back.
        dest.writeString(this.mTag);
    }

    public RangeFilter(Parcel in) {
        this.mTag = in.readString();
    }

    /**
     * Needed by the Parcelable contract so Android can rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RangeFilter> CREATOR = new Parcelable.Creator<RangeFilter>() {
        @Override
        public RangeFilter createFromParcel(Parcel source) {
            return new RangeFilter(source);
        }

        @Override
        public RangeFilter[] newArray(int size) {
            return new RangeFilter[size];
        }
    };
}
