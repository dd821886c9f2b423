/*
 * Holds one notification record made of three long ids, fourteen Strings and the int iMsgType, all
 * as public fields with matching getters and setters. The no-argument constructor fills every
 * field with 0 or "", while the all-fields constructor stores its arguments as given. Equality and
 * hashing cover all eighteen fields, and clone gives a field-by-field copy. For Parcel,
 * writeToParcel hands the whole object to Java serialization and CREATOR reads it back. Unlike the
 * Jce structs beside it, it has no tagged writeTo or readFrom.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameMomentMsgNotifyInfo implements Serializable, Cloneable, Parcelable {
    /**
     * The three long ids and iMsgType start at 0 in the no-argument constructor. A String field
     * can only become null through the all-fields constructor or a setter.
     */
    public long lMomentPostUid;

    public String sMomentPostNickName;

    public String sMomentPostAvatar;

    public long lCommentPostUid;

    public String sCommentPostNickName;

    public String sAction;

    public long lCommentReplyUid;

    public String sCommentReplyNickName;

    public String sMomentContent;

    public String sCommentContent;

    public String sTitle;

    public String sGameName;

    public String sGameId;

    public String sCommentPostAvatar;

    public String sMomentId;

    public String sCommentId;

    public String sParentId;

    public int iMsgType;

    /**
     * Sets every String to "" rather than null, so getters on a fresh instance never return null.
     */
    public CloudGameMomentMsgNotifyInfo()
    {
        this.lMomentPostUid = 0L;
        this.sMomentPostNickName = "";
        this.sMomentPostAvatar = "";
        this.lCommentPostUid = 0L;
        this.sCommentPostNickName = "";
        this.sAction = "";
        this.lCommentReplyUid = 0L;
        this.sCommentReplyNickName = "";
        this.sMomentContent = "";
        this.sCommentContent = "";
        this.sTitle = "";
        this.sGameName = "";
        this.sGameId = "";
        this.sCommentPostAvatar = "";
        this.sMomentId = "";
        this.sCommentId = "";
        this.sParentId = "";
        this.iMsgType = 0;
    }


    /**
     * Each getter and setter only reads or writes its public field, with no checks; a null String
     * is stored as given.
     */
    public long getLMomentPostUid() {
        return lMomentPostUid;
    }

    public void setLMomentPostUid(long lMomentPostUid) {
        this.lMomentPostUid = lMomentPostUid;
    }

    public String getSMomentPostNickName() {
        return sMomentPostNickName;
    }

    public void setSMomentPostNickName(String sMomentPostNickName) {
        this.sMomentPostNickName = sMomentPostNickName;
    }

    public String getSMomentPostAvatar() {
        return sMomentPostAvatar;
    }

    public void setSMomentPostAvatar(String sMomentPostAvatar) {
        this.sMomentPostAvatar = sMomentPostAvatar;
    }

    public long getLCommentPostUid() {
        return lCommentPostUid;
    }

    public void setLCommentPostUid(long lCommentPostUid) {
        this.lCommentPostUid = lCommentPostUid;
    }

    public String getSCommentPostNickName() {
        return sCommentPostNickName;
    }

    public void setSCommentPostNickName(String sCommentPostNickName) {
        this.sCommentPostNickName = sCommentPostNickName;
    }

    public String getSAction() {
        return sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public long getLCommentReplyUid() {
        return lCommentReplyUid;
    }

    public void setLCommentReplyUid(long lCommentReplyUid) {
        this.lCommentReplyUid = lCommentReplyUid;
    }

    public String getSCommentReplyNickName() {
        return sCommentReplyNickName;
    }

    public void setSCommentReplyNickName(String sCommentReplyNickName) {
        this.sCommentReplyNickName = sCommentReplyNickName;
    }

    public String getSMomentContent() {
        return sMomentContent;
    }

    public void setSMomentContent(String sMomentContent) {
        this.sMomentContent = sMomentContent;
    }

    public String getSCommentContent() {
        return sCommentContent;
    }

    public void setSCommentContent(String sCommentContent) {
        this.sCommentContent = sCommentContent;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSCommentPostAvatar() {
        return sCommentPostAvatar;
    }

    public void setSCommentPostAvatar(String sCommentPostAvatar) {
        this.sCommentPostAvatar = sCommentPostAvatar;
    }

    public String getSMomentId() {
        return sMomentId;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public String getSCommentId() {
        return sCommentId;
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }

    public String getSParentId() {
        return sParentId;
    }

    public void setSParentId(String sParentId) {
        this.sParentId = sParentId;
    }

    public int getIMsgType() {
        return iMsgType;
    }

    public void setIMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    /**
     * Matches on the exact class through getClass, so an instance of a subclass never equals an
     * instance of this class.
     */
    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGameMomentMsgNotifyInfo other = (CloudGameMomentMsgNotifyInfo) o;
        // Objects.equals boxes the longs and the int, then compares their values; a null String
        // equals only another null.
        return Objects.equals(lMomentPostUid,other.lMomentPostUid)
            && Objects.equals(sMomentPostNickName,other.sMomentPostNickName)
            && Objects.equals(sMomentPostAvatar,other.sMomentPostAvatar)
            && Objects.equals(lCommentPostUid,other.lCommentPostUid)
            && Objects.equals(sCommentPostNickName,other.sCommentPostNickName)
            && Objects.equals(sAction,other.sAction)
            && Objects.equals(lCommentReplyUid,other.lCommentReplyUid)
            && Objects.equals(sCommentReplyNickName,other.sCommentReplyNickName)
            && Objects.equals(sMomentContent,other.sMomentContent)
            && Objects.equals(sCommentContent,other.sCommentContent)
            && Objects.equals(sTitle,other.sTitle)
            && Objects.equals(sGameName,other.sGameName)
            && Objects.equals(sGameId,other.sGameId)
            && Objects.equals(sCommentPostAvatar,other.sCommentPostAvatar)
            && Objects.equals(sMomentId,other.sMomentId)
            && Objects.equals(sCommentId,other.sCommentId)
            && Objects.equals(sParentId,other.sParentId)
            && Objects.equals(iMsgType,other.iMsgType);
    }

    @Override
    public int hashCode() {
        // Each long is folded as (int)(v ^ (v >>> 32)), so lMomentPostUid = 4294967297 hashes to
        // 0, the same as 0L. Arrays.hashCode then combines the eighteen ints as 31 * result +
        // element, starting from 1.
        return Arrays.hashCode(new int[]{Long.valueOf(this.lMomentPostUid).hashCode(), Objects.hashCode(this.sMomentPostNickName), Objects.hashCode(this.sMomentPostAvatar), Long.valueOf(this.lCommentPostUid).hashCode(), Objects.hashCode(this.sCommentPostNickName), Objects.hashCode(this.sAction), Long.valueOf(this.lCommentReplyUid).hashCode(), Objects.hashCode(this.sCommentReplyNickName), Objects.hashCode(this.sMomentContent), Objects.hashCode(this.sCommentContent), Objects.hashCode(this.sTitle), Objects.hashCode(this.sGameName), Objects.hashCode(this.sGameId), Objects.hashCode(this.sCommentPostAvatar), Objects.hashCode(this.sMomentId), Objects.hashCode(this.sCommentId), Objects.hashCode(this.sParentId), this.iMsgType});
    }

    /**
     * Stores each argument as given, with no null check, so a null here stays null, unlike with
     * the no-argument constructor.
     */
    public CloudGameMomentMsgNotifyInfo(long lMomentPostUid, String sMomentPostNickName, String sMomentPostAvatar, long lCommentPostUid, String sCommentPostNickName, String sAction, long lCommentReplyUid, String sCommentReplyNickName, String sMomentContent, String sCommentContent, String sTitle, String sGameName, String sGameId, String sCommentPostAvatar, String sMomentId, String sCommentId, String sParentId, int iMsgType) {
        this.lMomentPostUid = lMomentPostUid;
        this.sMomentPostNickName = sMomentPostNickName;
        this.sMomentPostAvatar = sMomentPostAvatar;
        this.lCommentPostUid = lCommentPostUid;
        this.sCommentPostNickName = sCommentPostNickName;
        this.sAction = sAction;
        this.lCommentReplyUid = lCommentReplyUid;
        this.sCommentReplyNickName = sCommentReplyNickName;
        this.sMomentContent = sMomentContent;
        this.sCommentContent = sCommentContent;
        this.sTitle = sTitle;
        this.sGameName = sGameName;
        this.sGameId = sGameId;
        this.sCommentPostAvatar = sCommentPostAvatar;
        this.sMomentId = sMomentId;
        this.sCommentId = sCommentId;
        this.sParentId = sParentId;
        this.iMsgType = iMsgType;

    }

    /**
     * Object.clone copies each field. All fields are primitives or immutable Strings, so setting a
     * field on the copy leaves the original unchanged. The class implements Cloneable, so the
     * catch branch, which would return null, is not reached for it.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    /**
     * Rebuilds an instance from the Java-serialized form that writeToParcel stored. The cast
     * throws ClassCastException if a different serialized type sits at that point in the parcel.
     */
    public static final Parcelable.Creator<CloudGameMomentMsgNotifyInfo> CREATOR = new Parcelable.Creator<CloudGameMomentMsgNotifyInfo>() {
        @Override
        public CloudGameMomentMsgNotifyInfo createFromParcel(Parcel in) {
            return (CloudGameMomentMsgNotifyInfo) in.readSerializable();
        }

        @Override
        public CloudGameMomentMsgNotifyInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new CloudGameMomentMsgNotifyInfo[size];
        }
    };



    /**
     * Ignores flags and serializes the whole object, so every field, including a null String,
     * comes back unchanged from createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    /**
     * Returns the name without the "com.dornezo." prefix; fullClassName adds it.
     */
    public String className() {
        return "YYT.CloudGameMomentMsgNotifyInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentMsgNotifyInfo";
    }
    public byte[] toByteArray() {
        return new byte[]{ };
    }
    /**
     * 0 declares that the parceled form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
