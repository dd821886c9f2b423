/*
 * A reply comment record whose fifteen fields map to fixed Jce tags, from 0 (sCommentId) through
 * 14 (iFavorCount), in declaration order. writeTo and readFrom walk the same tag order. The
 * Parcelable path reuses them: writeToParcel stores the Jce bytes as one byte array, and CREATOR
 * wraps those bytes in a JceInputStream and calls readFrom on a fresh default instance. equals,
 * hashCode and display all cover the same fifteen fields. The static cache_tUserInfo and
 * cache_tPosition are shared by every instance and act as type templates while the two nested
 * structs are decoded.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGCommentReplyInfo extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Field initializers at the end of the class run before this body. Apart from the literal set
     * on sCommentId, each setter here stores back the default its field already holds, and
     * tUserInfo and tPosition stay null.
     */
    public CGCommentReplyInfo() {
        this.setSCommentId("");
        this.setSParentId(this.sParentId);
        this.setSMomentId(this.sMomentId);
        this.setLUid(this.lUid);
        this.setTUserInfo(this.tUserInfo);
        this.setSContent(this.sContent);
        this.setLCTime(this.lCTime);
        this.setSReplyToComId(this.sReplyToComId);
        this.setLReplyToUid(this.lReplyToUid);
        this.setSReplyToNickName(this.sReplyToNickName);
        this.setTPosition(this.tPosition);
        this.setIStatus(this.iStatus);
        this.setIUserType(this.iUserType);
        this.setIOpt(this.iOpt);
        this.setIFavorCount(this.iFavorCount);
    }

    /**
     * Every argument is assigned unchecked, so null strings or structs are kept, and writeTo later
     * skips them.
     */
    public CGCommentReplyInfo(String commentId, String parentId, String momentId, long uid, CGMomUserInfo userInfo, String content, long cTime, String replyToComId, long replyToUid, String replyToNickName, CGMomPosition position, int status, int userType, int opt, int favorCount) {
        this.setSCommentId(commentId);
        this.setSParentId(parentId);
        this.setSMomentId(momentId);
        this.setLUid(uid);
        this.setTUserInfo(userInfo);
        this.setSContent(content);
        this.setLCTime(cTime);
        this.setSReplyToComId(replyToComId);
        this.setLReplyToUid(replyToUid);
        this.setSReplyToNickName(replyToNickName);
        this.setTPosition(position);
        this.setIStatus(status);
        this.setIUserType(userType);
        this.setIOpt(opt);
        this.setIFavorCount(favorCount);
    }

    /**
     * Returns the short module-qualified name; fullClassName below returns the Java package path.
     */
    public String className() {
        return "YYT.CGCommentReplyInfo";
    }

    public Object clone() {
        Object copy = null;

        try {
            // The result comes straight from super.clone, so this method does not copy the nested
            // tUserInfo and tPosition itself. If that call throws, null is returned.
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            ;
        }

        return copy;
    }

    public int describeContents() {
        // No file descriptors are written into the Parcel, so the content flags are 0.
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        // Prints each field with its name, in tag order, at the indent level passed in.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sCommentId, "sCommentId");
        displayer.display(this.sParentId, "sParentId");
        displayer.display(this.sMomentId, "sMomentId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.tUserInfo, "tUserInfo");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.lCTime, "lCTime");
        displayer.display(this.sReplyToComId, "sReplyToComId");
        displayer.display(this.lReplyToUid, "lReplyToUid");
        displayer.display(this.sReplyToNickName, "sReplyToNickName");
        displayer.display(this.tPosition, "tPosition");
        displayer.display(this.iStatus, "iStatus");
        displayer.display(this.iUserType, "iUserType");
        displayer.display(this.iOpt, "iOpt");
        displayer.display(this.iFavorCount, "iFavorCount");
    }

    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CGCommentReplyInfo other = (CGCommentReplyInfo) o;
            // Any differing field makes the condition true and the method return false. Only when
            // all fifteen JceUtil.equals checks pass does it return result, which is true.
            // Example: two replies that differ only in iFavorCount, 3 against 4, fail the last
            // check and are unequal.
            return !JceUtil.equals(this.sCommentId, other.sCommentId)
                    || !JceUtil.equals(this.sParentId, other.sParentId)
                    || !JceUtil.equals(this.sMomentId, other.sMomentId)
                    || !JceUtil.equals(this.lUid, other.lUid)
                    || !JceUtil.equals(this.tUserInfo, other.tUserInfo)
                    || !JceUtil.equals(this.sContent, other.sContent)
                    || !JceUtil.equals(this.lCTime, other.lCTime)
                    || !JceUtil.equals(this.sReplyToComId, other.sReplyToComId)
                    || !JceUtil.equals(this.lReplyToUid, other.lReplyToUid)
                    || !JceUtil.equals(this.sReplyToNickName, other.sReplyToNickName)
                    || !JceUtil.equals(this.tPosition, other.tPosition)
                    || !JceUtil.equals(this.iStatus, other.iStatus)
                    || !JceUtil.equals(this.iUserType, other.iUserType)
                    || !JceUtil.equals(this.iOpt, other.iOpt)
                    || !JceUtil.equals(this.iFavorCount, other.iFavorCount)
                    ? false
                    : result;
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentReplyInfo";
    }

    public int getIFavorCount() {
        return this.iFavorCount;
    }

    public int getIOpt() {
        return this.iOpt;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public int getIUserType() {
        return this.iUserType;
    }

    public long getLCTime() {
        return this.lCTime;
    }

    public long getLReplyToUid() {
        return this.lReplyToUid;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSCommentId() {
        return this.sCommentId;
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public String getSParentId() {
        return this.sParentId;
    }

    public String getSReplyToComId() {
        return this.sReplyToComId;
    }

    public String getSReplyToNickName() {
        return this.sReplyToNickName;
    }

    public CGMomPosition getTPosition() {
        return this.tPosition;
    }

    public CGMomUserInfo getTUserInfo() {
        return this.tUserInfo;
    }

    public int hashCode() {
        // There is one slot per field in tag order, and Arrays.hashCode folds them as 31*h + slot.
        // This keeps it in line with equals, which compares the same fifteen fields.
        int[] hashes = new int[15];
        hashes[0] = JceUtil.hashCode(this.sCommentId);
        hashes[1] = JceUtil.hashCode(this.sParentId);
        hashes[2] = JceUtil.hashCode(this.sMomentId);
        hashes[3] = JceUtil.hashCode(this.lUid);
        hashes[4] = JceUtil.hashCode(this.tUserInfo);
        hashes[5] = JceUtil.hashCode(this.sContent);
        hashes[6] = JceUtil.hashCode(this.lCTime);
        hashes[7] = JceUtil.hashCode(this.sReplyToComId);
        hashes[8] = JceUtil.hashCode(this.lReplyToUid);
        hashes[9] = JceUtil.hashCode(this.sReplyToNickName);
        hashes[10] = JceUtil.hashCode(this.tPosition);
        hashes[11] = JceUtil.hashCode(this.iStatus);
        hashes[12] = JceUtil.hashCode(this.iUserType);
        hashes[13] = JceUtil.hashCode(this.iOpt);
        hashes[14] = JceUtil.hashCode(this.iFavorCount);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Tags are read in the order they were written, each with isRequire false. For the numeric
        // tags the current field value is passed as the fallback, so a fresh instance keeps its
        // zero defaults when a tag is absent.
        this.setSCommentId(stream.readString(0, false));
        this.setSParentId(stream.readString(1, false));
        this.setSMomentId(stream.readString(2, false));
        this.setLUid(stream.read(this.lUid, 3, false));
        // Builds the shared template once; it only tells the stream which struct type tag 4 holds.
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new CGMomUserInfo();
        }

        this.setTUserInfo((CGMomUserInfo) stream.read(cache_tUserInfo, 4, false));
        this.setSContent(stream.readString(5, false));
        this.setLCTime(stream.read(this.lCTime, 6, false));
        this.setSReplyToComId(stream.readString(7, false));
        this.setLReplyToUid(stream.read(this.lReplyToUid, 8, false));
        this.setSReplyToNickName(stream.readString(9, false));
        // The same one-time template for tag 10.
        if (cache_tPosition == null) {
            cache_tPosition = new CGMomPosition();
        }

        this.setTPosition((CGMomPosition) stream.read(cache_tPosition, 10, false));
        this.setIStatus(stream.read(this.iStatus, 11, false));
        this.setIUserType(stream.read(this.iUserType, 12, false));
        this.setIOpt(stream.read(this.iOpt, 13, false));
        this.setIFavorCount(stream.read(this.iFavorCount, 14, false));
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public void setLCTime(long lCTime) {
        this.lCTime = lCTime;
    }

    public void setLReplyToUid(long lReplyToUid) {
        this.lReplyToUid = lReplyToUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setSParentId(String sParentId) {
        this.sParentId = sParentId;
    }

    public void setSReplyToComId(String sReplyToComId) {
        this.sReplyToComId = sReplyToComId;
    }

    public void setSReplyToNickName(String sReplyToNickName) {
        this.sReplyToNickName = sReplyToNickName;
    }

    public void setTPosition(CGMomPosition tPosition) {
        this.tPosition = tPosition;
    }

    public void setTUserInfo(CGMomUserInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    public void writeTo(JceOutputStream stream) {
        // Reference fields are written only when non-null, which leaves their tag out of the
        // stream. The numeric fields at tags 3, 6, 8 and 11 to 14 are always written. readFrom
        // reads every tag as optional, so either shape decodes.
        String text = this.sCommentId;
        if (text != null) {
            stream.write(text, 0);
        }

        text = this.sParentId;
        if (text != null) {
            stream.write(text, 1);
        }

        text = this.sMomentId;
        if (text != null) {
            stream.write(text, 2);
        }

        stream.write(this.lUid, 3);
        CGMomUserInfo userInfo = this.tUserInfo;
        if (userInfo != null) {
            stream.write(userInfo, 4);
        }

        text = this.sContent;
        if (text != null) {
            stream.write(text, 5);
        }

        stream.write(this.lCTime, 6);
        text = this.sReplyToComId;
        if (text != null) {
            stream.write(text, 7);
        }

        stream.write(this.lReplyToUid, 8);
        text = this.sReplyToNickName;
        if (text != null) {
            stream.write(text, 9);
        }

        CGMomPosition position = this.tPosition;
        if (position != null) {
            stream.write(position, 10);
        }

        stream.write(this.iStatus, 11);
        stream.write(this.iUserType, 12);
        stream.write(this.iOpt, 13);
        stream.write(this.iFavorCount, 14);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes through writeTo into a fresh stream and stores the result as a single
        // length-prefixed byte array, which CREATOR reads back with createByteArray.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Rebuilds an instance from the Jce byte array, not from separate Parcel fields.
     */
    public static final Creator<CGCommentReplyInfo> CREATOR = new Creator<CGCommentReplyInfo>() {
        public CGCommentReplyInfo createFromParcel(Parcel parcel) {
            // This must be the only read for this object, mirroring the single writeByteArray in
            // writeToParcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            // Because decoding starts from a default instance, numeric tags missing from the bytes
            // decode to 0.
            CGCommentReplyInfo info = new CGCommentReplyInfo();
            info.readFrom(stream);
            return info;
        }

        public CGCommentReplyInfo[] newArray(int size) {
            return new CGCommentReplyInfo[size];
        }
    };
    /**
     * The defaults are empty strings, 0 for numbers and null for the two nested structs; a
     * no-argument instance carries these into writeTo.
     */
    public String sCommentId = "";
    public String sParentId = "";
    public String sMomentId = "";
    /**
     * lUid, lCTime and lReplyToUid are 64-bit values and go to tags 3, 6 and 8.
     */
    public long lUid = 0L;
    public CGMomUserInfo tUserInfo = null;
    public String sContent = "";
    public long lCTime = 0L;
    public String sReplyToComId = "";
    public long lReplyToUid = 0L;
    public String sReplyToNickName = "";
    public CGMomPosition tPosition = null;
    public int iStatus = 0;
    public int iUserType = 0;
    public int iOpt = 0;
    public int iFavorCount = 0;
    /**
     * Static decoding templates for tags 4 and 10, created on the first readFrom and shared by all
     * instances.
     */
    static CGMomUserInfo cache_tUserInfo;
    static CGMomPosition cache_tPosition;
}
