/*
 * Holds one entry of a share ranking: a user id and nick, the rank, fan, video and live share
 * counts, an avatar URL, and a presenter uid. Unlike the JCE reply types beside it, it extends
 * nothing, so it has no stream encoding and only plain getters and setters. All eight fields take
 * part in equals and hashCode. A Parcel carries it by serializing the whole object in one step.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class PresenterShareRankItem implements Serializable, Cloneable, Parcelable {
    public int iAttractFansCount = 0;
    /**
     * Declared long, unlike the other counts, so its setter and its constructor parameter take a
     * long.
     */
    public long iShareLiveCount = 0;
    public int iShareVideoCount = 0;
    public String sAvatarUrl = "";
    public int iRank = 0;
    public long lPresenterUid = 0;
    public long lUid = 0;
    public String sNick = "";

    /**
     * Runs every setter with its field default, giving zeros and empty strings.
     */
    public PresenterShareRankItem() {
        setLUid(this.lUid);
        setSNick(this.sNick);
        setIRank(this.iRank);
        setIAttractFansCount(this.iAttractFansCount);
        setIShareVideoCount(this.iShareVideoCount);
        setSAvatarUrl(this.sAvatarUrl);
        setLPresenterUid(this.lPresenterUid);
        setIShareLiveCount(this.iShareLiveCount);
    }

    /**
     * Parameter order is lUid, sNick, iRank, iAttractFansCount, iShareVideoCount, sAvatarUrl,
     * lPresenterUid, iShareLiveCount, not the field order. Because three of these are longs, two
     * are ints and two are Strings, arguments of the same type that are swapped still compile.
     */
    public PresenterShareRankItem(long lUid, String sNick, int iRank, int iAttractFansCount, int iShareVideoCount, String sAvatarUrl, long lPresenterUid, long iShareLiveCount) {
        setLUid(lUid);
        setSNick(sNick);
        setIRank(iRank);
        setIAttractFansCount(iAttractFansCount);
        setIShareVideoCount(iShareVideoCount);
        setSAvatarUrl(sAvatarUrl);
        setLPresenterUid(lPresenterUid);
        setIShareLiveCount(iShareLiveCount);
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public int getIRank() {
        return this.iRank;
    }

    public void setIAttractFansCount(int iAttractFansCount) {
        this.iAttractFansCount = iAttractFansCount;
    }

    public int getIAttractFansCount() {
        return this.iAttractFansCount;
    }

    public void setIShareVideoCount(int iShareVideoCount) {
        this.iShareVideoCount = iShareVideoCount;
    }

    public int getIShareVideoCount() {
        return this.iShareVideoCount;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setIShareLiveCount(long iShareLiveCount) {
        this.iShareLiveCount = iShareLiveCount;
    }

    public long getIShareLiveCount() {
        return this.iShareLiveCount;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PresenterShareRankItem";
    }

    public String className() {
        return "YYT.PresenterShareRankItem";
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Makes a shallow copy through Object.clone, so the String fields are shared, not copied. Null
     * is returned only if CloneNotSupportedException is thrown and dropped.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterShareRankItem presenterShareRankItem = (PresenterShareRankItem) obj;
        // Checks the eight fields in constructor order and returns false at the first mismatch;
        // the two strings are compared null-safely.
        return !Long.valueOf(this.lUid).equals(Long.valueOf(presenterShareRankItem.lUid)) || !Objects.equals(this.sNick, presenterShareRankItem.sNick) || !Integer.valueOf(this.iRank).equals(Integer.valueOf(presenterShareRankItem.iRank)) || !Integer.valueOf(this.iAttractFansCount).equals(Integer.valueOf(presenterShareRankItem.iAttractFansCount)) || !Integer.valueOf(this.iShareVideoCount).equals(Integer.valueOf(presenterShareRankItem.iShareVideoCount)) || !Objects.equals(this.sAvatarUrl, presenterShareRankItem.sAvatarUrl) || !Long.valueOf(this.lPresenterUid).equals(Long.valueOf(presenterShareRankItem.lPresenterUid)) || !Long.valueOf(this.iShareLiveCount).equals(Long.valueOf(presenterShareRankItem.iShareLiveCount)) ? false : true;
    }

    public int hashCode() {
        // Each long is hashed as its low 32 bits XOR its high 32 bits before Arrays.hashCode
        // combines all eight values. So lUid 4294967297 (2^32+1) hashes to 1^1 = 0, the same as
        // lUid 0, and equal hashes do not imply equal items.
        return Arrays.hashCode(new int[]{Long.valueOf(this.lUid).hashCode(), Objects.hashCode(this.sNick), Integer.valueOf(this.iRank).hashCode(), Integer.valueOf(this.iAttractFansCount).hashCode(), Integer.valueOf(this.iShareVideoCount).hashCode(), Objects.hashCode(this.sAvatarUrl), Long.valueOf(this.lPresenterUid).hashCode(), Long.valueOf(this.iShareLiveCount).hashCode()});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Ignores flags and writes the object as one Serializable; CREATOR casts what
        // readSerializable returns.
        dest.writeSerializable(this);
    }

    public static final Creator<PresenterShareRankItem> CREATOR = new Creator<PresenterShareRankItem>() {
        public PresenterShareRankItem createFromParcel(Parcel in) {
            return (PresenterShareRankItem) in.readSerializable();
        }

        public PresenterShareRankItem[] newArray(int size) {
            // Returns an array of nulls for the Parcel framework to fill.
            return new PresenterShareRankItem[size];
        }
    };
}
