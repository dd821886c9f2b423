/*
 * Holds one int status and three long time values as a reply, and moves it through Android Parcels
 * by serializing the whole object. No relation between the four fields is enforced; each setter
 * stores its value unchecked. equals requires all four to match, and hashCode folds the four field
 * hashes together in status, game-hanging, can-hang, hang order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class GetCloudGameUserHangingRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameUserHangingRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserHangingRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserHangingRsp createFromParcel(Parcel source) {
            return (GetCloudGameUserHangingRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserHangingRsp[] newArray(int size) {
            return new GetCloudGameUserHangingRsp[size];
        }
    };
    /**
     * The three long fields start at 0 and accept any long value, negative ones included.
     */
    public long lCanHangTime = 0;
    public long lGameHangingTime = 0;
    public long lHangTime = 0;
    public int iStatus = 0;

    public String className() {
        return "YYT.GetCloudGameUserHangingRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserHangingRsp";
    }

    public GetCloudGameUserHangingRsp() {
        setIStatus(this.iStatus);
        setLGameHangingTime(this.lGameHangingTime);
        setLCanHangTime(this.lCanHangTime);
        setLHangTime(this.lHangTime);
    }

    /**
     * Parameter order is status, game hanging time, can-hang time, hang time, which differs from
     * the field declaration order, so callers must follow this order rather than the fields'.
     */
    public GetCloudGameUserHangingRsp(int iStatus, long lGameHangingTime, long lCanHangTime, long lHangTime) {
        setIStatus(iStatus);
        setLGameHangingTime(lGameHangingTime);
        setLCanHangTime(lCanHangTime);
        setLHangTime(lHangTime);
    }

    /**
     * Since every field is primitive, the shallow copy made by Object.clone does not share any
     * state with the original.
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
        GetCloudGameUserHangingRsp t = (GetCloudGameUserHangingRsp) o;
        // The comparison stops at the first field that differs, checking status first, then the
        // three times.
        if (!Integer.valueOf(this.iStatus).equals(Integer.valueOf(t.iStatus)) || !Long.valueOf(this.lGameHangingTime).equals(Long.valueOf(t.lGameHangingTime)) || !Long.valueOf(this.lCanHangTime).equals(Long.valueOf(t.lCanHangTime)) || !Long.valueOf(this.lHangTime).equals(Long.valueOf(t.lHangTime))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits with XOR, so 4294967296 and 1 hash alike;
        // with iStatus 2 and all times 0 the values {2, 0, 0, 0} give 983103.
        return Arrays.hashCode(new int[]{Integer.valueOf(this.iStatus).hashCode(), Long.valueOf(this.lGameHangingTime).hashCode(), Long.valueOf(this.lCanHangTime).hashCode(), Long.valueOf(this.lHangTime).hashCode()});
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public long getLGameHangingTime() {
        return this.lGameHangingTime;
    }

    public void setLGameHangingTime(long lGameHangingTime) {
        this.lGameHangingTime = lGameHangingTime;
    }

    public long getLCanHangTime() {
        return this.lCanHangTime;
    }

    public void setLCanHangTime(long lCanHangTime) {
        this.lCanHangTime = lCanHangTime;
    }

    public long getLHangTime() {
        return this.lHangTime;
    }

    public void setLHangTime(long lHangTime) {
        this.lHangTime = lHangTime;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes all four primitive fields; CREATOR restores them with readSerializable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
