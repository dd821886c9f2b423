/*
 * Holds three separate lists of strings, each with its own getter and setter. Nothing in the code
 * links one list to another. The object passes between Android components as one serialized value
 * through writeToParcel and CREATOR. equals and hashCode compare all three lists element by
 * element in order, so the same strings in another order or another list make the objects
 * different.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameConfigInfo implements Serializable, Cloneable, Parcelable
{
    public ArrayList<String> vLoadingGameDesc;
    public ArrayList<String> vPlayingGameDesc;
    public ArrayList<String> vVipLoadingGameDesc;

    /**
     * All three lists start null, not empty, so the getters on a default instance return null.
     */
    public CloudGameConfigInfo() {
        this.vLoadingGameDesc = null;
        this.vPlayingGameDesc = null;
        this.vVipLoadingGameDesc = null;
        this.setVLoadingGameDesc(null);
        this.setVPlayingGameDesc(this.vPlayingGameDesc);
        this.setVVipLoadingGameDesc(this.vVipLoadingGameDesc);
    }

    /**
     * Lists are stored by reference, so the caller keeps a live handle on this object's contents.
     */
    public CloudGameConfigInfo(final ArrayList<String> vLoadingGameDesc, final ArrayList<String> vPlayingGameDesc, final ArrayList<String> vVipLoadingGameDesc) {
        this.vLoadingGameDesc = null;
        this.vPlayingGameDesc = null;
        this.vVipLoadingGameDesc = null;
        this.setVLoadingGameDesc(vLoadingGameDesc);
        this.setVPlayingGameDesc(vPlayingGameDesc);
        this.setVVipLoadingGameDesc(vVipLoadingGameDesc);
    }

    /**
     * The copy is shallow, so the clone shares all three lists with the original.
     */
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final CloudGameConfigInfo cloudGameConfigInfo = (CloudGameConfigInfo)o;
        // A null list equals only null, and an empty list does not equal null, so a default
        // instance differs from one built with three empty lists.
        return Objects.equals(this.vLoadingGameDesc, cloudGameConfigInfo.vLoadingGameDesc) && Objects.equals(this.vPlayingGameDesc, cloudGameConfigInfo.vPlayingGameDesc) && Objects.equals(this.vVipLoadingGameDesc, cloudGameConfigInfo.vVipLoadingGameDesc);
    }

    public String className() {
        return "YYT.CloudGameConfigInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameConfigInfo";
    }

    public ArrayList<String> getVLoadingGameDesc() {
        return this.vLoadingGameDesc;
    }

    public ArrayList<String> getVPlayingGameDesc() {
        return this.vPlayingGameDesc;
    }

    public ArrayList<String> getVVipLoadingGameDesc() {
        return this.vVipLoadingGameDesc;
    }

    /**
     * A null list hashes to 0 and an empty ArrayList to 1, so the default instance hashes to
     * Arrays.hashCode([0, 0, 0]) = 29791. One built with three empty lists hashes to ((31 + 1) *
     * 31 + 1) * 31 + 1 = 30784.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Objects.hashCode(this.vLoadingGameDesc), Objects.hashCode(this.vPlayingGameDesc), Objects.hashCode(this.vVipLoadingGameDesc) });
    }

    public void setVLoadingGameDesc(final ArrayList<String> vLoadingGameDesc) {
        this.vLoadingGameDesc = vLoadingGameDesc;
    }

    public void setVPlayingGameDesc(final ArrayList<String> vPlayingGameDesc) {
        this.vPlayingGameDesc = vPlayingGameDesc;
    }

    public void setVVipLoadingGameDesc(final ArrayList<String> vVipLoadingGameDesc) {
        this.vVipLoadingGameDesc = vVipLoadingGameDesc;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not read. The three string lists travel inside this object's
     * serialized form.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameConfigInfo> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameConfigInfo>() {
            public CloudGameConfigInfo createFromParcel(final Parcel parcel) {
                return (CloudGameConfigInfo)parcel.readSerializable();
            }

            public CloudGameConfigInfo[] newArray(final int n) {
                return new CloudGameConfigInfo[n];
            }
        };
    }
}
