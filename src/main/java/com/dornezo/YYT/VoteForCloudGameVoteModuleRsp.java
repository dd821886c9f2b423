/*
 * Holds a vote reply made of a message and a remaining vote count, with value equality and Android
 * parcel support through Java serialization. Unlike the other reply types, it does not extend
 * JceStruct and has no stream read or write methods.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class VoteForCloudGameVoteModuleRsp implements Serializable, Cloneable, Parcelable {
    public String sMessage = "";    //消息
    public int iRemainCount = 0;    //剩余可投票次数

    /**
     * Reapplies the initializers, leaving an empty message and a count of 0.
     */
    public VoteForCloudGameVoteModuleRsp() {
        setSMessage(this.sMessage);
        setIRemainCount(this.iRemainCount);
    }

    public VoteForCloudGameVoteModuleRsp(String message, int remainCount) {
        setSMessage(message);
        setIRemainCount(remainCount);
    }

    public Object clone() {
        Object obj = null;
        try {
            // The superclass here is Object, so the copy is shallow and shares sMessage;
            // Object.clone throws only for classes that do not implement Cloneable, and this one
            // does.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        if (this.getClass() != that.getClass()) {
            return false;
        }

        VoteForCloudGameVoteModuleRsp other = (VoteForCloudGameVoteModuleRsp) that;
        return Objects.equals(sMessage, other.sMessage) && Objects.equals(iRemainCount, other.iRemainCount);
    }

    public String className() {
        return "YYT.VoteForCloudGameVoteModuleRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.VoteForCloudGameVoteModuleRsp";
    }

    public int getIRemainCount() {
        return iRemainCount;
    }

    public String getSMessage() {
        return sMessage;
    }

    public int hashCode() {
        // With sMessage null and an iRemainCount of 3, the hash is 31*(31*1+0)+3 = 964.
        return Arrays.hashCode(new int[]{Objects.hashCode(sMessage), Integer.valueOf(iRemainCount).hashCode()});
    }

    public void setIRemainCount(int value) {
        this.iRemainCount = value;
    }

    public void setSMessage(String value) {
        this.sMessage = value;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The object goes into the parcel through Java serialization, and CREATOR reads it back
        // and casts it, so both ends must use this class.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<VoteForCloudGameVoteModuleRsp> CREATOR = new Parcelable.Creator<VoteForCloudGameVoteModuleRsp>() {
        public VoteForCloudGameVoteModuleRsp createFromParcel(Parcel source) {
            return (VoteForCloudGameVoteModuleRsp) source.readSerializable();
        }

        public VoteForCloudGameVoteModuleRsp[] newArray(int size) {
            return new VoteForCloudGameVoteModuleRsp[size];
        }
    };
}
