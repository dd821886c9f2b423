/*
 * Holds the full view of one moment: its id, title, a list of content pieces, like and comment
 * counts, like state, author id, name and avatar, edit time, and VIP info. writeTo and readFrom
 * map these to JCE tags 0 to 10, and display prints them in that tag order. Parcelable support
 * serializes the whole object, and equals and hashCode both cover all eleven fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameMomentDetail extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * The fields are declared in a different order from their tags. The tag numbers in writeTo and
     * readFrom, not this declaration order, fix the encoded layout.
     */
    public String sAvatar = "";
    public int iLikeCount = 0;
    public int iCommentCount = 0;
    public int iLikeStatus = 0;
    public long lUid = 0;
    public String sNickName = "";
    public long lEditTimestamp = 0;
    public String sMomentId = "";
    public String sTitle = "";
    /**
     * Null until set or decoded; while it stays null, tag 10 is left out of the encoding.
     */
    public CloudGameVipUserInfo tVipUserInfo = null;
    /**
     * Null by default rather than an empty list, so tag 2 is left out until a list is assigned.
     */
    public ArrayList<CloudGameMomentContentDetail> vContent = null;

    @Override // java.lang.Object
    public Object clone() {
        try {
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
     * Routes each initializer value back through its setter, so a new instance holds empty
     * strings, zero counts, and null for the list and the VIP info.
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

    /**
     * Stores every argument by reference without copying, and null is accepted for any object
     * argument.
     */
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
     * Type templates shared by every instance and built lazily in readFrom. The reader uses them
     * to decode tag 2 as a list of content details and tag 10 as VIP info.
     */
    static ArrayList<CloudGameMomentContentDetail> cache_vContent;
    static CloudGameVipUserInfo cache_tVipUserInfo;

    /** Tags in the order of the constructor that takes every field. */
    @Override
    public void writeTo(JceOutputStream os) {
        // Tags 0, 1, 2, 7, 8 and 10 are skipped when their field is null. The counts, like state,
        // uid and edit time are always written, so a zero count still appears in the encoding.
        if (sMomentId != null) {
            os.write(sMomentId, 0);
        }
        if (sTitle != null) {
            os.write(sTitle, 1);
        }
        if (vContent != null) {
            os.write(vContent, 2);
        }
        os.write(iLikeCount, 3);
        os.write(iCommentCount, 4);
        os.write(iLikeStatus, 5);
        os.write(lUid, 6);
        if (sNickName != null) {
            os.write(sNickName, 7);
        }
        if (sAvatar != null) {
            os.write(sAvatar, 8);
        }
        os.write(lEditTimestamp, 9);
        if (tVipUserInfo != null) {
            os.write(tVipUserInfo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Fields are assigned directly, each read passing the current value as its fallback with
        // the tag marked optional, so a missing string or number tag keeps the existing value.
        sMomentId = is.read(sMomentId, 0, false);
        sTitle = is.read(sTitle, 1, false);
        // The template list holds one empty content detail, from which the reader takes the
        // element type.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<>();
            cache_vContent.add(new CloudGameMomentContentDetail());
        }
        // Replaces vContent with whatever list the reader returns for tag 2.
        vContent = (ArrayList<CloudGameMomentContentDetail>) is.read(cache_vContent, 2, false);
        iLikeCount = is.read(iLikeCount, 3, false);
        iCommentCount = is.read(iCommentCount, 4, false);
        iLikeStatus = is.read(iLikeStatus, 5, false);
        lUid = is.read(lUid, 6, false);
        sNickName = is.read(sNickName, 7, false);
        sAvatar = is.read(sAvatar, 8, false);
        lEditTimestamp = is.read(lEditTimestamp, 9, false);
        // The VIP template is created only here, right before tag 10 is read.
        if (cache_tVipUserInfo == null) {
            cache_tVipUserInfo = new CloudGameVipUserInfo();
        }
        tVipUserInfo = (CloudGameVipUserInfo) is.read(cache_tVipUserInfo, 10, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints the fields in tag order, each under its name, at the given indent level.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sMomentId, "sMomentId");
        ds.display(sTitle, "sTitle");
        ds.display(vContent, "vContent");
        ds.display(iLikeCount, "iLikeCount");
        ds.display(iCommentCount, "iCommentCount");
        ds.display(iLikeStatus, "iLikeStatus");
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(sAvatar, "sAvatar");
        ds.display(lEditTimestamp, "lEditTimestamp");
        ds.display(tVipUserInfo, "tVipUserInfo");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes the whole object in one step; every object it references must be serializable
        // for this to succeed.
        parcel.writeSerializable(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero, because the object carries no file descriptors.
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
        // Requires an exact class match, so a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentDetail cloudGameMomentDetail = (CloudGameMomentDetail) obj;
        // Boxed primitives are compared by value. The strings, the list and the VIP info use
        // Objects.equals, where two nulls match, and the lists must hold equal elements in the
        // same order.
        return Objects.equals(this.sMomentId, cloudGameMomentDetail.sMomentId) && Objects.equals(this.sTitle, cloudGameMomentDetail.sTitle) && Objects.equals(this.vContent, cloudGameMomentDetail.vContent) && Objects.equals(Integer.valueOf(this.iLikeCount), Integer.valueOf(cloudGameMomentDetail.iLikeCount)) && Objects.equals(Integer.valueOf(this.iCommentCount), Integer.valueOf(cloudGameMomentDetail.iCommentCount)) && Objects.equals(Integer.valueOf(this.iLikeStatus), Integer.valueOf(cloudGameMomentDetail.iLikeStatus)) && Objects.equals(Long.valueOf(this.lUid), Long.valueOf(cloudGameMomentDetail.lUid)) && Objects.equals(this.sNickName, cloudGameMomentDetail.sNickName) && Objects.equals(this.sAvatar, cloudGameMomentDetail.sAvatar) && Objects.equals(Long.valueOf(this.lEditTimestamp), Long.valueOf(cloudGameMomentDetail.lEditTimestamp)) && Objects.equals(this.tVipUserInfo, cloudGameMomentDetail.tVipUserInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode folds the per-field hashes as 31 * result + next, starting from 1. A
        // freshly constructed instance hashes every field to 0, because empty strings, null and
        // zero all hash to 0, so every default instance shares one hash.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sMomentId), Objects.hashCode(this.sTitle), Objects.hashCode(this.vContent), Integer.valueOf(this.iLikeCount).hashCode(), Integer.valueOf(this.iCommentCount).hashCode(), Integer.valueOf(this.iLikeStatus).hashCode(), Long.valueOf(this.lUid).hashCode(), Objects.hashCode(this.sNickName), Objects.hashCode(this.sAvatar), Long.valueOf(this.lEditTimestamp).hashCode(), Objects.hashCode(this.tVipUserInfo)});
    }

    public static final Parcelable.Creator<CloudGameMomentDetail> CREATOR = new Parcelable.Creator<CloudGameMomentDetail>() {
        public CloudGameMomentDetail createFromParcel(Parcel parcel) {
            // Casts whatever readSerializable returns; the parcel must hold an object written by
            // this class's writeToParcel.
            return (CloudGameMomentDetail) parcel.readSerializable();
        }

        public CloudGameMomentDetail[] newArray(int size) {
            return new CloudGameMomentDetail[size];
        }
    };
}
