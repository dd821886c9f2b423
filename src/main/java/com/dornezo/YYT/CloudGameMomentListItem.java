/*
 * Holds one entry of a moment list (text fields, counters, user details, nested content and
 * comment lists, VIP info) and converts it to and from the JCE tagged binary format. writeTo emits
 * each field under a fixed tag from 0 to 11, and readFrom reads the same tags back. The two
 * methods must stay in step with each other and with any peer that produces or consumes these
 * bytes. Parcelable support reuses the same pair: writeToParcel stores the JCE bytes as one array,
 * and CREATOR rebuilds an instance from them. Static cache fields are shared by every instance and
 * act as type prototypes during decoding.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All fields are public and mutable. Each getter and setter is a plain field read or write with no
 * validation, so null strings, lists and objects are accepted here and only dealt with later by
 * writeTo.
 */
public class CloudGameMomentListItem extends JceStruct implements Cloneable, Parcelable {
    public String sMomentId = "";
    public String sTitle = "";
    /**
     * Starts null, unlike the strings, so a freshly built item writes no tag 2 until a list is
     * set.
     */
    public ArrayList<CloudGameMomentListContent> vContent = null;
    public int iLikeCount = 0;
    public int iCommentCount = 0;
    public int iLikeStatus = 0;
    public long lUid = 0;
    public String sNickName = "";
    public String sAvatar = "";
    public long lEditTimestamp = 0;
    /**
     * vComment and tVipUserInfo also start null, so writeTo leaves out tags 10 and 11 while they
     * stay that way.
     */
    public ArrayList<CloudGameMomentListCommentItem> vComment = null;
    public CloudGameVipUserInfo tVipUserInfo = null;

    /**
     * Passes each field's initializer value back through its setter. The result keeps those
     * defaults: empty strings, zero numbers, and null for the two lists and the VIP info.
     */
    public CloudGameMomentListItem() {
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
        setVComment(this.vComment);
        setTVipUserInfo(this.tVipUserInfo);
    }

    /**
     * Assigns every argument through its setter with no copying or checks. The lists and the VIP
     * object stay shared with the caller, so later changes the caller makes to them show up in
     * this item and in its encoding.
     */
    public CloudGameMomentListItem(String sMomentId, String sTitle, ArrayList<CloudGameMomentListContent> vContent, int iLikeCount, int iCommentCount, int iLikeStatus, long lUid, String sNickName, String sAvatar, long lEditTimestamp, ArrayList<CloudGameMomentListCommentItem> vComment, CloudGameVipUserInfo tVipUserInfo) {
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
        setVComment(vComment);
        setTVipUserInfo(tVipUserInfo);
    }

    /**
     * Returns whatever the superclass clone produces. If CloneNotSupportedException is thrown it
     * is swallowed and null is returned instead.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags go out in ascending order from 0 to 11. A reference field is written only when it is
     * non-null, so a null string, list or VIP object simply leaves its tag out of the output. The
     * three ints and two longs are always written, even when they are zero.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMomentId = this.sMomentId;
        if (sMomentId != null) {
            jceOutputStream.write(sMomentId, 0);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 1);
        }
        ArrayList<CloudGameMomentListContent> vContent = this.vContent;
        if (vContent != null) {
            jceOutputStream.write(vContent, 2);
        }
        jceOutputStream.write(this.iLikeCount, 3);
        jceOutputStream.write(this.iCommentCount, 4);
        jceOutputStream.write(this.iLikeStatus, 5);
        jceOutputStream.write(this.lUid, 6);
        String sNickName = this.sNickName;
        if (sNickName != null) {
            jceOutputStream.write(sNickName, 7);
        }
        String sAvatar = this.sAvatar;
        if (sAvatar != null) {
            jceOutputStream.write(sAvatar, 8);
        }
        jceOutputStream.write(this.lEditTimestamp, 9);
        ArrayList<CloudGameMomentListCommentItem> vComment = this.vComment;
        if (vComment != null) {
            jceOutputStream.write(vComment, 10);
        }
        CloudGameVipUserInfo tVipUserInfo = this.tVipUserInfo;
        if (tVipUserInfo != null) {
            jceOutputStream.write(tVipUserInfo, 11);
        }
    }

    /**
     * Appends each field with its name through JceDisplayer at the given indent level, in tag
     * order. This produces a readable dump and does not affect the binary encoding.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMomentId, "sMomentId");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.vContent, "vContent");
        jceDisplayer.display(this.iLikeCount, "iLikeCount");
        jceDisplayer.display(this.iCommentCount, "iCommentCount");
        jceDisplayer.display(this.iLikeStatus, "iLikeStatus");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sAvatar, "sAvatar");
        jceDisplayer.display(this.lEditTimestamp, "lEditTimestamp");
        jceDisplayer.display(this.vComment, "vComment");
        jceDisplayer.display(this.tVipUserInfo, "tVipUserInfo");
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal to a base instance, and
     * then compares all twelve fields with JceUtil.equals. A new field has to be added here, in
     * hashCode, and in writeTo and readFrom.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentListItem cloudGameMomentListItem = (CloudGameMomentListItem) obj;
        if (!JceUtil.equals(this.sMomentId, cloudGameMomentListItem.sMomentId) || !JceUtil.equals(this.sTitle, cloudGameMomentListItem.sTitle) || !JceUtil.equals(this.vContent, cloudGameMomentListItem.vContent) || !JceUtil.equals(this.iLikeCount, cloudGameMomentListItem.iLikeCount) || !JceUtil.equals(this.iCommentCount, cloudGameMomentListItem.iCommentCount) || !JceUtil.equals(this.iLikeStatus, cloudGameMomentListItem.iLikeStatus) || !JceUtil.equals(this.lUid, cloudGameMomentListItem.lUid) || !JceUtil.equals(this.sNickName, cloudGameMomentListItem.sNickName) || !JceUtil.equals(this.sAvatar, cloudGameMomentListItem.sAvatar) || !JceUtil.equals(this.lEditTimestamp, cloudGameMomentListItem.lEditTimestamp) || !JceUtil.equals(this.vComment, cloudGameMomentListItem.vComment) || !JceUtil.equals(this.tVipUserInfo, cloudGameMomentListItem.tVipUserInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Collects one JceUtil hash per field, in the same order as equals, and folds them with
     * Arrays.hashCode. That function starts from 1 and applies 31*acc+h for each entry; for two
     * entries h0 and h1 it gives 31*(31+h0)+h1. Objects that are equal therefore hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMomentId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.vContent), JceUtil.hashCode(this.iLikeCount), JceUtil.hashCode(this.iCommentCount), JceUtil.hashCode(this.iLikeStatus), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.lEditTimestamp), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.tVipUserInfo)});
    }

    /**
     * Lazily built prototypes shared by all instances. The JCE reader uses the sample element or
     * object to know which type to decode at tags 2, 10 and 11, and the decoded result is what
     * gets stored on the instance.
     */
    static ArrayList<CloudGameMomentListContent> cache_vContent;
    static ArrayList<CloudGameMomentListCommentItem> cache_vComment;
    static CloudGameVipUserInfo cache_tVipUserInfo;

    /**
     * Every tag is read with the optional flag false, so a payload that lacks a tag is not
     * rejected for that reason. Each numeric read passes the field's current value as its
     * fallback. On an instance made by CREATOR, a missing tag 3 therefore leaves iLikeCount at 0.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSMomentId(jceInputStream.readString(0, false));
        setSTitle(jceInputStream.readString(1, false));
        // A one-element list holding a default CloudGameMomentListContent tells the reader the
        // element type of the vector at tag 2. It is built on the first decode and reused by all
        // later calls.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<>();
            cache_vContent.add(new CloudGameMomentListContent());
        }
        // Replaces vContent with the list the reader returns rather than adding to the existing
        // list.
        setVContent((ArrayList) jceInputStream.read(cache_vContent, 2, false));
        // The current field value is the fallback when tag 3 is absent; the reads for tags 4, 5, 6
        // and 9 follow the same pattern.
        setILikeCount(jceInputStream.read(this.iLikeCount, 3, false));
        setICommentCount(jceInputStream.read(this.iCommentCount, 4, false));
        setILikeStatus(jceInputStream.read(this.iLikeStatus, 5, false));
        setLUid(jceInputStream.read(this.lUid, 6, false));
        setSNickName(jceInputStream.readString(7, false));
        setSAvatar(jceInputStream.readString(8, false));
        setLEditTimestamp(jceInputStream.read(this.lEditTimestamp, 9, false));
        // Uses the same prototype scheme for the comment vector at tag 10, with one default
        // CloudGameMomentListCommentItem as the sample element.
        if (cache_vComment == null) {
            cache_vComment = new ArrayList<>();
            cache_vComment.add(new CloudGameMomentListCommentItem());
        }
        setVComment((ArrayList) jceInputStream.read(cache_vComment, 10, false));
        // A default CloudGameVipUserInfo serves as the struct prototype for tag 11.
        if (cache_tVipUserInfo == null) {
            cache_tVipUserInfo = new CloudGameVipUserInfo();
        }
        setTVipUserInfo((CloudGameVipUserInfo) jceInputStream.read(cache_tVipUserInfo, 11, false));
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public ArrayList<CloudGameMomentListContent> getVContent() {
        return this.vContent;
    }

    public void setVContent(ArrayList<CloudGameMomentListContent> vContent) {
        this.vContent = vContent;
    }

    public int getILikeCount() {
        return this.iLikeCount;
    }

    public void setILikeCount(int iLikeCount) {
        this.iLikeCount = iLikeCount;
    }

    public int getICommentCount() {
        return this.iCommentCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public int getILikeStatus() {
        return this.iLikeStatus;
    }

    public void setILikeStatus(int iLikeStatus) {
        this.iLikeStatus = iLikeStatus;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public long getLEditTimestamp() {
        return this.lEditTimestamp;
    }

    public void setLEditTimestamp(long lEditTimestamp) {
        this.lEditTimestamp = lEditTimestamp;
    }

    public ArrayList<CloudGameMomentListCommentItem> getVComment() {
        return this.vComment;
    }

    public void setVComment(ArrayList<CloudGameMomentListCommentItem> vComment) {
        this.vComment = vComment;
    }

    public CloudGameVipUserInfo getTVipUserInfo() {
        return this.tVipUserInfo;
    }

    public void setTVipUserInfo(CloudGameVipUserInfo tVipUserInfo) {
        this.tVipUserInfo = tVipUserInfo;
    }

    public String className() {
        return "YYT.CloudGameMomentListItem";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentListItem";
    }

    /**
     * Returns zero because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and stores it as one byte array, ignoring flags.
     * createFromParcel must read it back with createByteArray at the same position in the parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds an item from the byte array written by writeToParcel. It wraps the bytes in a
     * JceInputStream, starts from a default-constructed item, and lets readFrom overwrite fields
     * from the tags it finds.
     */
    public static final Parcelable.Creator<CloudGameMomentListItem> CREATOR = new Parcelable.Creator<CloudGameMomentListItem>() {
        public CloudGameMomentListItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            CloudGameMomentListItem cloudGameMomentListItem = new CloudGameMomentListItem();
            cloudGameMomentListItem.readFrom(jceInputStream);
            return cloudGameMomentListItem;
        }

        public CloudGameMomentListItem[] newArray(int size) {
            return new CloudGameMomentListItem[size];
        }
    };
}
