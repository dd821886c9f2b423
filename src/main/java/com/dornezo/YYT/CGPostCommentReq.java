/*
 * Holds a UserId, four strings, a long, a CGMomPosition and an int as a Jce struct under tags 0 to
 * 7, and carries the encoding through an Android Parcel as one byte array. Tags follow the
 * constructor's parameter order, not field declaration order. writeTo skips any null object or
 * string field, and readFrom reads every tag with required false, so any of those fields may be
 * absent on the wire. Two static templates, cache_tId and cache_tPosition, are shared by all
 * instances and used only to decode tags 0 and 6.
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

public class CGPostCommentReq extends JceStruct implements Cloneable, Parcelable
{
    static UserId cache_tId;
    /**
     * Like cache_tId, built lazily by the first readFrom that reaches tag 6 and reused after that.
     */
    static CGMomPosition cache_tPosition;

    // The parcel carries the Jce-encoded bytes of the struct.
    public static final Parcelable.Creator<CGPostCommentReq> CREATOR = new Parcelable.Creator<CGPostCommentReq>()
    {
        @Override
        public CGPostCommentReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGPostCommentReq req = new CGPostCommentReq();
            req.readFrom(stream);
            return req;
        }

        @Override
        public CGPostCommentReq[] newArray(int size)
        {
            return new CGPostCommentReq[size];
        }
    };

    /**
     * Declared first but encoded as tag 6; check the tag numbers in writeTo and readFrom, not the
     * order of these fields.
     */
    public CGMomPosition tPosition = null;
    /**
     * The strings start as empty strings, so writeTo sends them unless a setter stores null.
     */
    public String sParentId = "";
    public String sMomentId = "";
    public String sContent = "";
    public long lReplyToUid = 0L;
    public String sReplyToComId = "";
    public UserId tId = null;
    public int iUserType = 0;

    public CGPostCommentReq()
    {
        setTId(this.tId);
        setSParentId(this.sParentId);
        setSMomentId(this.sMomentId);
        setSContent(this.sContent);
        setLReplyToUid(this.lReplyToUid);
        setSReplyToComId(this.sReplyToComId);
        setTPosition(this.tPosition);
        // Every setter receives the field's own initializer, so the object keeps the defaults
        // above: null objects, empty strings and zero numbers.
        setIUserType(this.iUserType);
    }

    public CGPostCommentReq(UserId tId, String sParentId, String sMomentId, String sContent, long lReplyToUid, String sReplyToComId, CGMomPosition tPosition, int iUserType)
    {
        setTId(tId);
        setSParentId(sParentId);
        setSMomentId(sMomentId);
        setSContent(sContent);
        setLReplyToUid(lReplyToUid);
        setSReplyToComId(sReplyToComId);
        setTPosition(tPosition);
        setIUserType(iUserType);
    }

    public String className()
    {
        return "YYT.CGPostCommentReq";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // Shallow: the clone shares the original's UserId and CGMomPosition objects, so
            // changing one of them through either instance changes it for both.
            CGPostCommentReq copy = (CGPostCommentReq)super.clone();
            cloned = copy;
        }
        catch (CloneNotSupportedException e)
        {
        }
        return cloned;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sParentId, "sParentId");
        displayer.display(this.sMomentId, "sMomentId");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.lReplyToUid, "lReplyToUid");
        displayer.display(this.sReplyToComId, "sReplyToComId");
        displayer.display(this.tPosition, "tPosition");
        displayer.display(this.iUserType, "iUserType");
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        CGPostCommentReq req = (CGPostCommentReq)other;
        // Compares all eight fields with JceUtil.equals, the same set that hashCode hashes.
        if ((!JceUtil.equals(this.tId, req.tId)) || (!JceUtil.equals(this.sParentId, req.sParentId)) || (!JceUtil.equals(this.sMomentId, req.sMomentId)) || (!JceUtil.equals(this.sContent, req.sContent)) || (!JceUtil.equals(this.lReplyToUid, req.lReplyToUid)) || (!JceUtil.equals(this.sReplyToComId, req.sReplyToComId)) || (!JceUtil.equals(this.tPosition, req.tPosition)) || (!JceUtil.equals(this.iUserType, req.iUserType)))
            return false;
        return true;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGPostCommentReq";
    }

    public int getIUserType()
    {
        return this.iUserType;
    }

    public long getLReplyToUid()
    {
        return this.lReplyToUid;
    }

    public String getSContent()
    {
        return this.sContent;
    }

    public String getSMomentId()
    {
        return this.sMomentId;
    }

    public String getSParentId()
    {
        return this.sParentId;
    }

    public String getSReplyToComId()
    {
        return this.sReplyToComId;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public CGMomPosition getTPosition()
    {
        return this.tPosition;
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sParentId), JceUtil.hashCode(this.sMomentId), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.lReplyToUid), JceUtil.hashCode(this.sReplyToComId), JceUtil.hashCode(this.tPosition), JceUtil.hashCode(this.iUserType) });
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId)stream.read(cache_tId, 0, false));
        // Unlike the numeric reads, the string reads pass no fallback value, so for an absent tag
        // the field takes whatever readString returns.
        setSParentId(stream.readString(1, false));
        setSMomentId(stream.readString(2, false));
        setSContent(stream.readString(3, false));
        // lReplyToUid's current value is the fallback if tag 4 is missing.
        setLReplyToUid(stream.read(this.lReplyToUid, 4, false));
        setSReplyToComId(stream.readString(5, false));
        // This template is set up just before the tag 6 read that needs it, after the string and
        // long tags.
        if (cache_tPosition == null)
            cache_tPosition = new CGMomPosition();
        setTPosition((CGMomPosition)stream.read(cache_tPosition, 6, false));
        // iUserType's current value is the fallback if tag 7 is missing.
        setIUserType(stream.read(this.iUserType, 7, false));
    }

    public void setIUserType(int iUserType)
    {
        this.iUserType = iUserType;
    }

    public void setLReplyToUid(long lReplyToUid)
    {
        this.lReplyToUid = lReplyToUid;
    }

    public void setSContent(String sContent)
    {
        this.sContent = sContent;
    }

    public void setSMomentId(String sMomentId)
    {
        this.sMomentId = sMomentId;
    }

    public void setSParentId(String sParentId)
    {
        this.sParentId = sParentId;
    }

    public void setSReplyToComId(String sReplyToComId)
    {
        this.sReplyToComId = sReplyToComId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public void setTPosition(CGMomPosition tPosition)
    {
        this.tPosition = tPosition;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.tId != null)
            stream.write(this.tId, 0);
        // Only null is skipped; an empty string is still written. A default instance emits tags 1,
        // 2, 3 and 5 as empty strings, plus tags 4 and 7 with 0, and omits tags 0 and 6.
        if (this.sParentId != null)
            stream.write(this.sParentId, 1);
        if (this.sMomentId != null)
            stream.write(this.sMomentId, 2);
        if (this.sContent != null)
            stream.write(this.sContent, 3);
        // The two primitives, at tags 4 and 7, are written unconditionally, since a primitive
        // cannot be null.
        stream.write(this.lReplyToUid, 4);
        if (this.sReplyToComId != null)
            stream.write(this.sReplyToComId, 5);
        if (this.tPosition != null)
            stream.write(this.tPosition, 6);
        stream.write(this.iUserType, 7);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The whole Jce encoding goes into the Parcel as a single byte array, which CREATOR
        // decodes again through readFrom.
        parcel.writeByteArray(stream.toByteArray());
    }
}
