/*
 * Carries a list of SearchCloudGameInfo entries, null until set, and moves across Parcels by Java
 * serialization of the whole object, read back through CREATOR. Equality and hashing follow
 * ArrayList semantics element by element, with each element compared by
 * SearchCloudGameInfo.equals.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class SearchCloudGameRsp implements Serializable, Cloneable, Parcelable {
    public static final Creator<SearchCloudGameRsp> CREATOR = new Creator<SearchCloudGameRsp>() {
        public SearchCloudGameRsp createFromParcel(Parcel in) {
            return (SearchCloudGameRsp) in.readSerializable();
        }

        public SearchCloudGameRsp[] newArray(int size) {
            return new SearchCloudGameRsp[size];
        }
    };
    /**
     * null and an empty list are different values here: equals treats them as unequal, and
     * hashCode gives 31 for null but 32 for an empty list.
     */
    public ArrayList<SearchCloudGameInfo> vGameInfo = null;

    /**
     * Returns the stored list itself, so changes made through it alter this object, including its
     * equality and hash.
     */
    public ArrayList<SearchCloudGameInfo> getVGameInfo() {
        return this.vGameInfo;
    }

    public void setVGameInfo(ArrayList<SearchCloudGameInfo> vGameInfo2) {
        // Keeps the caller's list without copying, so the caller and this object share it from
        // then on.
        this.vGameInfo = vGameInfo2;
    }

    public SearchCloudGameRsp() {
        setVGameInfo(null);
    }

    public String className() {
        return "YYT.SearchCloudGameRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SearchCloudGameRsp";
    }

    public SearchCloudGameRsp(ArrayList<SearchCloudGameInfo> ovGameInfo) {
        setVGameInfo(ovGameInfo);
    }

    public Object clone() {
        try {
            // Shallow copy: the original and the clone share one list object.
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
        return Objects.equals(this.vGameInfo, ((SearchCloudGameRsp) that).vGameInfo);
    }

    public int hashCode() {
        // Gives 31 + the list's hashCode, which itself depends on every element's hash.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.vGameInfo)});
    }

    public byte[] toByteArray() {
        // Returns an empty array every time, and the list is not encoded.
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
