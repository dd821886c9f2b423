package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * One comment, which can carry its author's profile, a position and a list of replies. sParentId
 * links it to another comment. equals, hashCode and parceling all take in the nested objects.
 */
public class CGCommentInfo implements Serializable,Cloneable,Parcelable{
    
    public String sCommentId = "";

    public String getSCommentId() {
        return sCommentId;
    }

    public void setSCommentId(String value) {
        this.sCommentId = value;
    }

    public String sMomentId = "";

    public String getSMomentId() {
        return sMomentId;
    }

    public void setSMomentId(String value) {
        this.sMomentId = value;
    }

    public long lUid = 0L;

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long value) {
        this.lUid = value;
    }

    public CGMomUserInfo tUserInfo = null;

    public CGMomUserInfo getTUserInfo() {
        return tUserInfo;
    }

    public void setTUserInfo(CGMomUserInfo value) {
        this.tUserInfo = value;
    }

    public String sContent = "";

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String value) {
        this.sContent = value;
    }

    public long lCTime = 0L;

    public long getLCTime() {
        return lCTime;
    }

    public void setLCTime(long value) {
        this.lCTime = value;
    }

    public int iFavorCount = 0;

    public int getIFavorCount() {
        return iFavorCount;
    }

    public void setIFavorCount(int value) {
        this.iFavorCount = value;
    }

    public int iReplyCount = 0;

    public int getIReplyCount() {
        return iReplyCount;
    }

    public void setIReplyCount(int value) {
        this.iReplyCount = value;
    }

    public int iStatus = 0;

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int value) {
        this.iStatus = value;
    }

    /**
     * The field name's spelling is part of the serialized form. Renaming the field changes the
     * serialized layout, so serialized data written under the old name no longer fills it.
     */
    public int iFavoredByOnwer = 0;

    public int getIFavoredByOnwer() {
        return iFavoredByOnwer;
    }

    public void setIFavoredByOnwer(int value) {
        this.iFavoredByOnwer = value;
    }

    public CGMomPosition tPosition = null;

    public CGMomPosition getTPosition() {
        return tPosition;
    }

    public void setTPosition(CGMomPosition value) {
        this.tPosition = value;
    }

    public int iUserType = 0;

    public int getIUserType() {
        return iUserType;
    }

    public void setIUserType(int value) {
        this.iUserType = value;
    }

    /**
     * Null by default, and different from an empty list for equals. Nothing here ties iReplyCount
     * to this list's size, so the two can disagree.
     */
    public ArrayList<CGCommentReplyInfo> vCommentReply = null;

    public ArrayList<CGCommentReplyInfo> getVCommentReply() {
        return vCommentReply;
    }

    public void setVCommentReply(ArrayList<CGCommentReplyInfo> value) {
        this.vCommentReply = value;
    }

    public String sParentId = "";

    public String getSParentId() {
        return sParentId;
    }

    public void setSParentId(String value) {
        this.sParentId = value;
    }

    public int iOpt = 0;

    public int getIOpt() {
        return iOpt;
    }

    public void setIOpt(int value) {
        this.iOpt = value;
    }

    /**
     * Each setter gets the field's own initial value, so the ids and texts stay empty, the counts
     * stay 0, and tUserInfo, tPosition and vCommentReply stay null.
     */
    public CGCommentInfo() {
        setSCommentId("");
        setSMomentId(sMomentId);
        setLUid(lUid);
        setTUserInfo(tUserInfo);
        setSContent(sContent);
        setLCTime(lCTime);
        setIFavorCount(iFavorCount);
        setIReplyCount(iReplyCount);
        setIStatus(iStatus);
        setIFavoredByOnwer(iFavoredByOnwer);
        setTPosition(tPosition);
        setIUserType(iUserType);
        setVCommentReply(vCommentReply);
        setSParentId(sParentId);
        setIOpt(iOpt);
    }

    /**
     * Stores every reference as given, including the nested user info, position and reply list,
     * without copying any of them.
     */
    public CGCommentInfo(String sCommentId, String sMomentId, long lUid, CGMomUserInfo tUserInfo, String sContent, long lCTime, int iFavorCount, int iReplyCount, int iStatus, int iFavoredByOnwer, CGMomPosition tPosition, int iUserType, ArrayList<CGCommentReplyInfo> vCommentReply, String sParentId, int iOpt) {
        setSCommentId(sCommentId);
        setSMomentId(sMomentId);
        setLUid(lUid);
        setTUserInfo(tUserInfo);
        setSContent(sContent);
        setLCTime(lCTime);
        setIFavorCount(iFavorCount);
        setIReplyCount(iReplyCount);
        setIStatus(iStatus);
        setIFavoredByOnwer(iFavoredByOnwer);
        setTPosition(tPosition);
        setIUserType(iUserType);
        setVCommentReply(vCommentReply);
        setSParentId(sParentId);
        setIOpt(iOpt);
    }

    public String className() {
        return "YYT.CGCommentInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentInfo";
    }

    /**
     * Shallow copy. The clone shares tUserInfo, tPosition and vCommentReply with the original.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (CGCommentInfo) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        CGCommentInfo other = (CGCommentInfo)obj;

                if (!Objects.equals(this.sCommentId, other.sCommentId)) {
                    return false;
                }

                if (!Objects.equals(this.sMomentId, other.sMomentId)) {
                    return false;
                }

                if (!Long.valueOf(this.lUid).equals(other.lUid)) {
                    return false;
                }

                // Delegates to CGMomUserInfo.equals. If that type keeps Object's identity
                // equality, two separately decoded comments differ here even when their contents
                // match.
                if (!Objects.equals(this.tUserInfo, other.tUserInfo)) {
                    return false;
                }

                if (!Objects.equals(this.sContent, other.sContent)) {
                    return false;
                }

                if (!Long.valueOf(this.lCTime).equals(other.lCTime)) {
                    return false;
                }

                // Counts and status are part of identity here. A comment whose favor count changed
                // no longer equals its older copy, which matters when such objects serve as set
                // elements or map keys.
                if (!Integer.valueOf(this.iFavorCount).equals(other.iFavorCount)) {
                    return false;
                }

                if (!Integer.valueOf(this.iReplyCount).equals(other.iReplyCount)) {
                    return false;
                }

                if (!Integer.valueOf(this.iStatus).equals(other.iStatus)) {
                    return false;
                }

                if (!Integer.valueOf(this.iFavoredByOnwer).equals(other.iFavoredByOnwer)) {
                    return false;
                }

                if (!Objects.equals(this.tPosition, other.tPosition)) {
                    return false;
                }

                if (!Integer.valueOf(this.iUserType).equals(other.iUserType)) {
                    return false;
                }

                if (!Objects.equals(this.vCommentReply, other.vCommentReply)) {
                    return false;
                }

                if (!Objects.equals(this.sParentId, other.sParentId)) {
                    return false;
                }

                if (!Integer.valueOf(this.iOpt).equals(other.iOpt)) {
                    return false;
                }

        return true;
    }

    public int hashCode() {
        // Hashes the same fifteen fields that equals checks, combined as 31 * acc + element
        // starting from 1. A null nested object adds 0, so for equal objects this stays consistent
        // only as long as the nested types' hashCode agrees with their equals.
        return Arrays.hashCode(new int[] {  Objects.hashCode(this.sCommentId), 
                                           Objects.hashCode(this.sMomentId), 
                                           Long.valueOf(this.lUid).hashCode(), 
                                           Objects.hashCode(this.tUserInfo), 
                                           Objects.hashCode(this.sContent), 
                                           Long.valueOf(this.lCTime).hashCode(), 
                                           Integer.valueOf(this.iFavorCount).hashCode(), 
                                           Integer.valueOf(this.iReplyCount).hashCode(), 
                                           Integer.valueOf(this.iStatus).hashCode(), 
                                           Integer.valueOf(this.iFavoredByOnwer).hashCode(), 
                                           Objects.hashCode(this.tPosition), 
                                           Integer.valueOf(this.iUserType).hashCode(), 
                                           Objects.hashCode(this.vCommentReply), 
                                           Objects.hashCode(this.sParentId), 
                                           Integer.valueOf(this.iOpt).hashCode() });
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization walks tUserInfo, tPosition and every reply. Each of those types must
        // be Serializable, or the write fails.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<CGCommentInfo> CREATOR = new Parcelable.Creator<CGCommentInfo>() {
                                                   @Override
                                                   public CGCommentInfo createFromParcel(Parcel source) {
                                                       // Returns a newly built copy. The cast assumes the
                                                       // parcel holds a CGCommentInfo at this point; any
                                                       // other type makes the cast throw
                                                       // ClassCastException.
                                                       return (CGCommentInfo) source.readSerializable();
                                                   }

                                                   @Override
                                                   public CGCommentInfo[] newArray(int size) {
                                                       return new CGCommentInfo[size];
                                                   }
                                               };
}
