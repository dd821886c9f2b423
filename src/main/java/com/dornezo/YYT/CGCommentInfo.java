/*
 * Holds fifteen JCE fields under tags 0 to 14, including a nested CGMomUserInfo, a CGMomPosition
 * and a list of CGCommentReplyInfo, and converts them to and from the JCE binary format. It is not
 * Serializable. Instead, writeToParcel encodes the object with writeTo into a byte array, and
 * CREATOR rebuilds it by wrapping those bytes and calling readFrom on a fresh default instance.
 * equals and hashCode go through JceUtil over the same fifteen fields.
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

public class CGCommentInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static decoding templates shared by all instances, each created on the first readFrom that
     * reaches it. The stream uses them to learn which type to decode for tags 3, 10 and 12.
     */
    static CGMomUserInfo cache_tUserInfo;
    static CGMomPosition cache_tPosition;
    static ArrayList<CGCommentReplyInfo> cache_vCommentReply;

    public String sCommentId = "";
    public String sMomentId = "";
    public long lUid = 0;
    public CGMomUserInfo tUserInfo = null;
    public String sContent = "";
    public long lCTime = 0;
    public int iFavorCount = 0;
    public int iReplyCount = 0;
    public int iStatus = 0;
    public int iFavoredByOnwer = 0;
    public CGMomPosition tPosition = null;
    public int iUserType = 0;
    /**
     * Null by default, and writeTo omits tag 12 while it stays null.
     */
    public ArrayList<CGCommentReplyInfo> vCommentReply = null;
    public String sParentId = "";
    public int iOpt = 0;


    /**
     * Reassigns each declared default through its setter. The instance starts with empty strings,
     * zero numbers, and null user info, position and reply list. CREATOR relies on this state
     * before it calls readFrom.
     */
    public CGCommentInfo() {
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

    /**
     * Returns null when super.clone throws CloneNotSupportedException instead of passing the
     * exception on.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        ;

        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Writes fields in tag order. Nested structs and the reply list are passed to the
        // displayer as whole values.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sCommentId, "sCommentId");
        displayer.display(this.sMomentId, "sMomentId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.tUserInfo, "tUserInfo");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.lCTime, "lCTime");
        displayer.display(this.iFavorCount, "iFavorCount");
        displayer.display(this.iReplyCount, "iReplyCount");
        displayer.display(this.iStatus, "iStatus");
        displayer.display(this.iFavoredByOnwer, "iFavoredByOnwer");
        displayer.display(this.tPosition, "tPosition");
        displayer.display(this.iUserType, "iUserType");
        displayer.display(this.vCommentReply, "vCommentReply");
        displayer.display(this.sParentId, "sParentId");
        displayer.display(this.iOpt, "iOpt");
    }

    /**
     * Requires an exact class match, then compares the fifteen fields in tag order through the
     * JceUtil.equals overload for each type. It returns false at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (getClass() != other.getClass()) return false;
        CGCommentInfo info = (CGCommentInfo) other;
        if (!JceUtil.equals(this.sCommentId, info.sCommentId)) return false;
        if (!JceUtil.equals(this.sMomentId, info.sMomentId)) return false;
        if (!JceUtil.equals(this.lUid, info.lUid)) return false;
        if (!JceUtil.equals(this.tUserInfo, info.tUserInfo)) return false;
        if (!JceUtil.equals(this.sContent, info.sContent)) return false;
        if (!JceUtil.equals(this.lCTime, info.lCTime)) return false;
        if (!JceUtil.equals(this.iFavorCount, info.iFavorCount)) return false;
        if (!JceUtil.equals(this.iReplyCount, info.iReplyCount)) return false;
        if (!JceUtil.equals(this.iStatus, info.iStatus)) return false;
        if (!JceUtil.equals(this.iFavoredByOnwer, info.iFavoredByOnwer)) return false;
        if (!JceUtil.equals(this.tPosition, info.tPosition)) return false;
        if (!JceUtil.equals(this.iUserType, info.iUserType)) return false;
        if (!JceUtil.equals(this.vCommentReply, info.vCommentReply)) return false;
        if (!JceUtil.equals(this.sParentId, info.sParentId)) return false;
        if (!JceUtil.equals(this.iOpt, info.iOpt)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentInfo";
    }

    public int getIFavorCount() {
        return this.iFavorCount;
    }

    public int getIFavoredByOnwer() {
        return this.iFavoredByOnwer;
    }

    public int getIOpt() {
        return this.iOpt;
    }

    public int getIReplyCount() {
        return this.iReplyCount;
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

    public CGMomPosition getTPosition() {
        return this.tPosition;
    }

    public CGMomUserInfo getTUserInfo() {
        return this.tUserInfo;
    }

    public ArrayList<CGCommentReplyInfo> getVCommentReply() {
        return this.vCommentReply;
    }

    public int hashCode() {
        // One slot per field, filled in the same order equals checks them, so equal objects
        // produce equal arrays and equal hashes. Arrays.hashCode then folds the fifteen slots as
        // 31 * running + next, starting from 1.
        int[] iarray = new int[15];
        iarray[0] = JceUtil.hashCode(this.sCommentId);
        iarray[1] = JceUtil.hashCode(this.sMomentId);
        iarray[2] = JceUtil.hashCode(this.lUid);
        iarray[3] = JceUtil.hashCode(this.tUserInfo);
        iarray[4] = JceUtil.hashCode(this.sContent);
        iarray[5] = JceUtil.hashCode(this.lCTime);
        iarray[6] = JceUtil.hashCode(this.iFavorCount);
        iarray[7] = JceUtil.hashCode(this.iReplyCount);
        iarray[8] = JceUtil.hashCode(this.iStatus);
        iarray[9] = JceUtil.hashCode(this.iFavoredByOnwer);
        iarray[10] = JceUtil.hashCode(this.tPosition);
        iarray[11] = JceUtil.hashCode(this.iUserType);
        iarray[12] = JceUtil.hashCode(this.vCommentReply);
        iarray[13] = JceUtil.hashCode(this.sParentId);
        iarray[14] = JceUtil.hashCode(this.iOpt);
        return Arrays.hashCode(iarray);
    }

    /**
     * Reads tags 0 to 14 in the order writeTo emits them. Each primitive read passes the current
     * field value as the fallback, so a missing tag leaves that field as it was; on an instance
     * from the no-argument constructor, that value is zero.
     */
    public void readFrom(JceInputStream stream) {
        setSCommentId(stream.readString(0, false));
        setSMomentId(stream.readString(1, false));
        // The inner assignment and the setter store the same decoded value, so the field ends with
        // that result either way.
        setLUid(this.lUid = stream.read(this.lUid, 2, false));
        // Created lazily so a template exists before the first struct read. It serves only as the
        // type template passed to the stream for tag 3.
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new CGMomUserInfo();
        }
        setTUserInfo((CGMomUserInfo) stream.read(cache_tUserInfo, 3, false));
        setSContent(stream.readString(4, false));
        setLCTime(this.lCTime = stream.read(this.lCTime, 5, false));
        setIFavorCount(this.iFavorCount = stream.read(this.iFavorCount, 6, false));
        setIReplyCount(this.iReplyCount = stream.read(this.iReplyCount, 7, false));
        setIStatus(this.iStatus = stream.read(this.iStatus, 8, false));
        setIFavoredByOnwer(this.iFavoredByOnwer = stream.read(this.iFavoredByOnwer, 9, false));
        if (cache_tPosition == null) {
            cache_tPosition = new CGMomPosition();
        }
        setTPosition((CGMomPosition) stream.read(cache_tPosition, 10, false));
        setIUserType(this.iUserType = stream.read(this.iUserType, 11, false));
        // The list template holds one CGCommentReplyInfo so the stream knows the element type of
        // tag 12. The raw ArrayList cast below is unchecked.
        if (cache_vCommentReply == null) {
            cache_vCommentReply = new ArrayList<>();
            CGCommentReplyInfo replyInfo = new CGCommentReplyInfo();
            cache_vCommentReply.add(replyInfo);
        }
        setVCommentReply((ArrayList) stream.read(cache_vCommentReply, 12, false));
        setSParentId(stream.readString(13, false));
        setIOpt(this.iOpt = stream.read(this.iOpt, 14, false));
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public void setIFavoredByOnwer(int iFavoredByOnwer) {
        this.iFavoredByOnwer = iFavoredByOnwer;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    public void setIReplyCount(int iReplyCount) {
        this.iReplyCount = iReplyCount;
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

    public void setTPosition(CGMomPosition tPosition) {
        this.tPosition = tPosition;
    }

    public void setTUserInfo(CGMomUserInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    public void setVCommentReply(ArrayList<CGCommentReplyInfo> vCommentReply) {
        this.vCommentReply = vCommentReply;
    }

    /**
     * Mirrors readFrom tag for tag. Null reference fields are left out, so a reader sees those
     * tags as absent, while numeric fields are always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.sCommentId != null)
            stream.write(this.sCommentId, 0);
        if (this.sMomentId != null)
            stream.write(this.sMomentId, 1);
        stream.write(this.lUid, 2);
        if (this.tUserInfo != null)
            stream.write(this.tUserInfo, 3);
        if (this.sContent != null)
            stream.write(this.sContent, 4);
        stream.write(this.lCTime, 5);
        stream.write(this.iFavorCount, 6);
        stream.write(this.iReplyCount, 7);
        stream.write(this.iStatus, 8);
        stream.write(this.iFavoredByOnwer, 9);
        if (this.tPosition != null)
            stream.write(this.tPosition, 10);
        stream.write(this.iUserType, 11);
        if (this.vCommentReply != null)
            stream.write(this.vCommentReply, 12);
        if (this.sParentId != null)
            stream.write(this.sParentId, 13);
        stream.write(this.iOpt, 14);
    }

    /**
     * Stores every argument through its setter in tag order. The trailing 1 on each parameter name
     * only keeps the parameters apart from the fields.
     */
    public CGCommentInfo(String sCommentId1, String sMomentId1, long lUid1, CGMomUserInfo tUserInfo1, String sContent1, long lCTime1, int iFavorCount1, int iReplyCount1, int iStatus1, int iFavoredByOnwer1, CGMomPosition tPosition1, int iUserType1, ArrayList<CGCommentReplyInfo> vCommentReply1, String sParentId1, int iOpt1) {
        setSCommentId(sCommentId1);
        setSMomentId(sMomentId1);
        setLUid(lUid1);
        setTUserInfo(tUserInfo1);
        setSContent(sContent1);
        setLCTime(lCTime1);
        setIFavorCount(iFavorCount1);
        setIReplyCount(iReplyCount1);
        setIStatus(iStatus1);
        setIFavoredByOnwer(iFavoredByOnwer1);
        setTPosition(tPosition1);
        setIUserType(iUserType1);
        setVCommentReply(vCommentReply1);
        setSParentId(sParentId1);
        setIOpt(iOpt1);
    }

    /**
     * Returns zero because writeToParcel stores only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes the object with writeTo into a fresh JceOutputStream and stores the result as
        // one byte array. The parcel therefore carries the JCE encoding, and flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<CGCommentInfo> CREATOR = new Parcelable.Creator<CGCommentInfo>() {
        @Override
        public CGCommentInfo createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: it reads the byte array, wraps it in a JceInputStream and
            // fills a new default instance with readFrom. A numeric tag missing from the bytes
            // keeps the constructor's zero.
            byte[] data = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(data);
            CGCommentInfo result = new CGCommentInfo();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public CGCommentInfo[] newArray(int size) {
            return new CGCommentInfo[size];
        }
    };
}
