/*
 * Wraps a single CloudGameBaseInfo reference, null by default, and passes it between Android
 * components by serializing the whole object into a Parcel, with CREATOR reading it back. equals
 * and hashCode depend only on that reference's own equals and hashCode, and both handle null.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class SearchCloudGameInfo implements Serializable, Cloneable, Parcelable {
    public static final Creator<SearchCloudGameInfo> CREATOR = new Creator<SearchCloudGameInfo>() {
        public SearchCloudGameInfo createFromParcel(Parcel in) {
            return (SearchCloudGameInfo) in.readSerializable();
        }

        public SearchCloudGameInfo[] newArray(int size) {
            return new SearchCloudGameInfo[size];
        }
    };
    /**
     * Parceling serializes this field along with the wrapper, so an object here that is not
     * Serializable makes writeToParcel fail.
     */
    public CloudGameBaseInfo tGameInfo = null;

    public CloudGameBaseInfo getTGameInfo() {
        return this.tGameInfo;
    }

    public void setTGameInfo(CloudGameBaseInfo tGameInfo2) {
        this.tGameInfo = tGameInfo2;
    }

    public SearchCloudGameInfo() {
        setTGameInfo(null);
    }

    public String className() {
        return "YYT.SearchCloudGameInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SearchCloudGameInfo";
    }

    public SearchCloudGameInfo(CloudGameBaseInfo ttGameInfo) {
        setTGameInfo(ttGameInfo);
    }

    public Object clone() {
        // Shallow copy: the clone shares the same tGameInfo object as the original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        // Objects.equals makes two instances that both hold null equal.
        return Objects.equals(this.tGameInfo, ((SearchCloudGameInfo) that).tGameInfo);
    }

    public int hashCode() {
        // A one-element Arrays.hashCode gives 31 + Objects.hashCode(tGameInfo), which is 31 when
        // the field is null.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.tGameInfo)});
    }

    public byte[] toByteArray() {
        // Returns an empty array whatever the field holds.
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
