/*
 * Carries a list of CloudGameRecord entries plus an int flag, and crosses Android component
 * boundaries by writing itself as one serialized object into a Parcel. The list is held by
 * reference: the constructor and setVRecord store whatever list they get, so later changes by the
 * caller show here. equals and hashCode are defined over both fields together.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameRecordByTimeRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameRecordByTimeRsp> CREATOR = new Parcelable.Creator<GetCloudGameRecordByTimeRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameRecordByTimeRsp createFromParcel(Parcel source) {
            return (GetCloudGameRecordByTimeRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameRecordByTimeRsp[] newArray(int size) {
            return new GetCloudGameRecordByTimeRsp[size];
        }
    };
    public int iHasMore = 0;
    /**
     * A null list and an empty list are different states here: they are not equal under equals and
     * hash as 0 versus 1.
     */
    public ArrayList<CloudGameRecord> vRecord = null;

    public String className() {
        return "YYT.GetCloudGameRecordByTimeRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameRecordByTimeRsp";
    }

    public GetCloudGameRecordByTimeRsp() {
        setVRecord(this.vRecord);
        setIHasMore(this.iHasMore);
    }

    /**
     * Argument order is list first, then flag, unlike the flag-first order of the module detail
     * replies in this package.
     */
    public GetCloudGameRecordByTimeRsp(ArrayList<CloudGameRecord> vRecord, int iHasMore) {
        setVRecord(vRecord);
        setIHasMore(iHasMore);
    }

    /**
     * The copy shares the same ArrayList, so adding a record through one instance shows in the
     * other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameRecordByTimeRsp t = (GetCloudGameRecordByTimeRsp) o;
        // ArrayList equality compares elements pairwise in order, so the same records in another
        // order make two replies unequal.
        if (!Objects.equals(this.vRecord, t.vRecord) || !Integer.valueOf(this.iHasMore).equals(Integer.valueOf(t.iHasMore))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] values = new int[2];
        values[0] = this.vRecord == null ? 0 : Objects.hashCode(this.vRecord);
        values[1] = Integer.valueOf(this.iHasMore).hashCode();
        // Worked example: an empty list hashes to 1, so with iHasMore 0 the values {1, 0} give 31
        // * (31 + 1) + 0 = 992.
        return Arrays.hashCode(values);
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public ArrayList<CloudGameRecord> getVRecord() {
        return this.vRecord;
    }

    public void setVRecord(ArrayList<CloudGameRecord> vRecord) {
        this.vRecord = vRecord;
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
