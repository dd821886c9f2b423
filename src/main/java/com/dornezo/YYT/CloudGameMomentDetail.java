package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * A moment with its author and counters. Nothing ties iCommentCount to any list held here, since
 * this class stores no comments.
 */
public class CloudGameMomentDetail implements Serializable, Cloneable, Parcelable {
    public String sAvatar = "";
    public int iLikeCount = 0;
    public int iCommentCount = 0;
    public int iLikeStatus = 0;
    public long lUid = 0;
    public String sNickName = "";
    public long lEditTimestamp = 0;
    public String sMomentId = "";
    public String sTitle = "";
    public CloudGameVipUserInfo tVipUserInfo = null;
    public ArrayList<CloudGameMomentContentDetail> vContent = null;

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy, so the vContent list is shared. Adding to the clone's list also
            // changes the original's.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameMomentDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentDetail";
    }

    /**
     * Leaves vContent and tVipUserInfo null and all strings empty.
     */
    public CloudGameMomentDetail() {
        setSMomentId(this.sMomentId);
        setSTitle(this.sTitle);
        setVContent(this.vContent);
        setILikeCount(this.iLikeCount);
        setICommentCount(this.iCommentCount);
        setILikeStatus(this.iLikeStatus);
        setLUid(this.lUid);
        setSNickName(this.sNickName);
        setSAvatar(this.sAvatar);
        setLEditTimestamp(this.lEditTimestamp);
        setTVipUserInfo(this.tVipUserInfo);
    }

    public CloudGameMomentDetail(String sMomentId, String sTitle, ArrayList<CloudGameMomentContentDetail> vContent, int iLikeCount, int iCommentCount, int iLikeStatus, long lUid, String sNickName, String sAvatar, long lEditTimestamp, CloudGameVipUserInfo tVipUserInfo) {
        setSMomentId(sMomentId);
        setSTitle(sTitle);
        setVContent(vContent);
        setILikeCount(iLikeCount);
        setICommentCount(iCommentCount);
        setILikeStatus(iLikeStatus);
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setLEditTimestamp(lEditTimestamp);
        setTVipUserInfo(tVipUserInfo);
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setVContent(ArrayList<CloudGameMomentContentDetail> vContent) {
        this.vContent = vContent;
    }

    public ArrayList<CloudGameMomentContentDetail> getVContent() {
        return this.vContent;
    }

    public void setILikeCount(int iLikeCount) {
        this.iLikeCount = iLikeCount;
    }

    public int getILikeCount() {
        return this.iLikeCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public int getICommentCount() {
        return this.iCommentCount;
    }

    public void setILikeStatus(int iLikeStatus) {
        this.iLikeStatus = iLikeStatus;
    }

    public int getILikeStatus() {
        return this.iLikeStatus;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setLEditTimestamp(long lEditTimestamp) {
        this.lEditTimestamp = lEditTimestamp;
    }

    public long getLEditTimestamp() {
        return this.lEditTimestamp;
    }

    public void setTVipUserInfo(CloudGameVipUserInfo tVipUserInfo) {
        this.tVipUserInfo = tVipUserInfo;
    }

    public CloudGameVipUserInfo getTVipUserInfo() {
        return this.tVipUserInfo;
    }

    /**
     * Always returns an empty array.
     */
    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes the whole graph, including vContent and tVipUserInfo. Each of those must be
        // Serializable.
        parcel.writeSerializable(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentDetail cloudGameMomentDetail = (CloudGameMomentDetail) obj;
        // All eleven fields count toward equality, including the changing like and comment counts,
        // so a refreshed copy of the same moment compares unequal.
        return Objects.equals(this.sMomentId, cloudGameMomentDetail.sMomentId) && Objects.equals(this.sTitle, cloudGameMomentDetail.sTitle) && Objects.equals(this.vContent, cloudGameMomentDetail.vContent) && Objects.equals(Integer.valueOf(this.iLikeCount), Integer.valueOf(cloudGameMomentDetail.iLikeCount)) && Objects.equals(Integer.valueOf(this.iCommentCount), Integer.valueOf(cloudGameMomentDetail.iCommentCount)) && Objects.equals(Integer.valueOf(this.iLikeStatus), Integer.valueOf(cloudGameMomentDetail.iLikeStatus)) && Objects.equals(Long.valueOf(this.lUid), Long.valueOf(cloudGameMomentDetail.lUid)) && Objects.equals(this.sNickName, cloudGameMomentDetail.sNickName) && Objects.equals(this.sAvatar, cloudGameMomentDetail.sAvatar) && Objects.equals(Long.valueOf(this.lEditTimestamp), Long.valueOf(cloudGameMomentDetail.lEditTimestamp)) && Objects.equals(this.tVipUserInfo, cloudGameMomentDetail.tVipUserInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Covers the same fields as equals in the same set. Any field added to one must be added
        // to the other.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sMomentId), Objects.hashCode(this.sTitle), Objects.hashCode(this.vContent), Integer.valueOf(this.iLikeCount).hashCode(), Integer.valueOf(this.iCommentCount).hashCode(), Integer.valueOf(this.iLikeStatus).hashCode(), Long.valueOf(this.lUid).hashCode(), Objects.hashCode(this.sNickName), Objects.hashCode(this.sAvatar), Long.valueOf(this.lEditTimestamp).hashCode(), Objects.hashCode(this.tVipUserInfo)});
    }

    public static final Parcelable.Creator<CloudGameMomentDetail> CREATOR = new Parcelable.Creator<CloudGameMomentDetail>() {
        public CloudGameMomentDetail createFromParcel(Parcel parcel) {
            // Must mirror writeToParcel's writeSerializable. The cast fails if the parcel holds
            // another type at this position.
            return (CloudGameMomentDetail) parcel.readSerializable();
        }

        public CloudGameMomentDetail[] newArray(int size) {
            return new CloudGameMomentDetail[size];
        }
    };
}
