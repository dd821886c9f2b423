package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

/**
 * One reply under a comment. Strings default to "" and the nested user and position objects
 * default to null, so only those two need null checks after default construction.
 */
public class CGCommentReplyInfo implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*评论ID*/
    public String sCommentId;
    /*父评论ID*/
    public String sParentId;
    /*动态ID 所属动态的ID*/
    public String sMomentId;
    /*用户ID*/
    public long lUid;
    /*用户概要信息*/
    public CGMomUserInfo tUserInfo;
    /*评论内容*/
    public String sContent;
    /*评论时间*/
    public long lCTime;
    /*回复目标评论ID*/
    public String sReplyToComId;
    /*回复目标用户ID*/
    public long lReplyToUid;
    /*回复目标用户昵称*/
    public String sReplyToNickName;
    /*发布评论时所处的地址*/
    public CGMomPosition tPosition;
    /*评论状态*/
    public int iStatus;
    /*用户类型*/
    public int iUserType;
    /*当前登录用户的操作权限*/
    public int iOpt;
    /*评论点赞数*/
    public int iFavorCount;
    
    public CGCommentReplyInfo()
    {
        // Each field is assigned and then passed through its setter. The setters only store the
        // value, so the result matches a plain assignment.
        this.sCommentId = "";
        setSCommentId(sCommentId);
        this.sParentId = "";
        setSParentId(sParentId);
        this.sMomentId = "";
        setSMomentId(sMomentId);
        this.lUid = 0;
        setLUid(lUid);
        this.tUserInfo = null;
        setTUserInfo(tUserInfo);
        this.sContent = "";
        setSContent(sContent);
        this.lCTime = 0;
        setLCTime(lCTime);
        this.sReplyToComId = "";
        setSReplyToComId(sReplyToComId);
        this.lReplyToUid = 0;
        setLReplyToUid(lReplyToUid);
        this.sReplyToNickName = "";
        setSReplyToNickName(sReplyToNickName);
        this.tPosition = null;
        setTPosition(tPosition);
        this.iStatus = 0;
        setIStatus(iStatus);
        this.iUserType = 0;
        setIUserType(iUserType);
        this.iOpt = 0;
        setIOpt(iOpt);
        this.iFavorCount = 0;
        setIFavorCount(iFavorCount);
    }
    
    /**
     * Arguments are stored as given, including nulls, so this constructor does not restore the ""
     * defaults.
     */
    public  CGCommentReplyInfo(        String _sCommentId,
                                       String _sParentId,
                                       String _sMomentId,
                                       long _lUid,
                                       CGMomUserInfo _tUserInfo,
                                       String _sContent,
                                       long _lCTime,
                                       String _sReplyToComId,
                                       long _lReplyToUid,
                                       String _sReplyToNickName,
                                       CGMomPosition _tPosition,
                                       int _iStatus,
                                       int _iUserType,
                                       int _iOpt,
                                       int _iFavorCount    )
    {
        setSCommentId(_sCommentId);
        setSParentId(_sParentId);
        setSMomentId(_sMomentId);
        setLUid(_lUid);
        setTUserInfo(_tUserInfo);
        setSContent(_sContent);
        setLCTime(_lCTime);
        setSReplyToComId(_sReplyToComId);
        setLReplyToUid(_lReplyToUid);
        setSReplyToNickName(_sReplyToNickName);
        setTPosition(_tPosition);
        setIStatus(_iStatus);
        setIUserType(_iUserType);
        setIOpt(_iOpt);
        setIFavorCount(_iFavorCount);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGCommentReplyInfo _o = (CGCommentReplyInfo)_that;
        // Every field takes part in equality, including the like count and the time. Two copies of
        // the same reply taken at different moments can therefore compare unequal.
        return ( Objects.equals(sCommentId, _o.sCommentId) &&
Objects.equals(sParentId, _o.sParentId) &&
Objects.equals(sMomentId, _o.sMomentId) &&
Long.valueOf(lUid).equals(_o.lUid) &&
Objects.equals(tUserInfo, _o.tUserInfo) &&
Objects.equals(sContent, _o.sContent) &&
Long.valueOf(lCTime).equals(_o.lCTime) &&
Objects.equals(sReplyToComId, _o.sReplyToComId) &&
Long.valueOf(lReplyToUid).equals(_o.lReplyToUid) &&
Objects.equals(sReplyToNickName, _o.sReplyToNickName) &&
Objects.equals(tPosition, _o.tPosition) &&
Integer.valueOf(iStatus).equals(_o.iStatus) &&
Integer.valueOf(iUserType).equals(_o.iUserType) &&
Integer.valueOf(iOpt).equals(_o.iOpt) &&
Integer.valueOf(iFavorCount).equals(_o.iFavorCount) );
    }
    
    public int hashCode()
    {
        // The field order here follows equals. Each long is folded to an int by Long.hashCode, so
        // values that differ only after that folding collide.
        return Arrays.hashCode(new int[] {(int)Objects.hashCode(sCommentId),
 (int)Objects.hashCode(sParentId),
 (int)Objects.hashCode(sMomentId),
 (int)Long.valueOf(lUid).hashCode(),
 (int)Objects.hashCode(tUserInfo),
 (int)Objects.hashCode(sContent),
 (int)Long.valueOf(lCTime).hashCode(),
 (int)Objects.hashCode(sReplyToComId),
 (int)Long.valueOf(lReplyToUid).hashCode(),
 (int)Objects.hashCode(sReplyToNickName),
 (int)Objects.hashCode(tPosition),
 (int)Integer.valueOf(iStatus).hashCode(),
 (int)Integer.valueOf(iUserType).hashCode(),
 (int)Integer.valueOf(iOpt).hashCode(),
 (int)Integer.valueOf(iFavorCount).hashCode()} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // The copy shares the user-info and position objects with the original; changing them
            // through one is seen through the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGCommentReplyInfo";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGCommentReplyInfo";
    }
    
    /**
     * 评论ID
     */
    public void setSCommentId(String value)
    {
        this.sCommentId = value;
    }
    
    public String getSCommentId()
    {
        return this.sCommentId;
    }
    
    /**
     * 父评论ID
     */
    public void setSParentId(String value)
    {
        this.sParentId = value;
    }
    
    public String getSParentId()
    {
        return this.sParentId;
    }
    
    /**
     * 动态ID 所属动态的ID
     */
    public void setSMomentId(String value)
    {
        this.sMomentId = value;
    }
    
    public String getSMomentId()
    {
        return this.sMomentId;
    }
    
    /**
     * 用户ID
     */
    public void setLUid(long value)
    {
        this.lUid = value;
    }
    
    public long getLUid()
    {
        return this.lUid;
    }
    
    /**
     * 用户概要信息
     */
    public void setTUserInfo(CGMomUserInfo value)
    {
        this.tUserInfo = value;
    }
    
    public CGMomUserInfo getTUserInfo()
    {
        return this.tUserInfo;
    }
    
    /**
     * 评论内容
     */
    public void setSContent(String value)
    {
        this.sContent = value;
    }
    
    public String getSContent()
    {
        return this.sContent;
    }
    
    /**
     * 评论时间
     */
    public void setLCTime(long value)
    {
        this.lCTime = value;
    }
    
    public long getLCTime()
    {
        return this.lCTime;
    }
    
    /**
     * 回复目标评论ID
     */
    public void setSReplyToComId(String value)
    {
        this.sReplyToComId = value;
    }
    
    public String getSReplyToComId()
    {
        return this.sReplyToComId;
    }
    
    /**
     * 回复目标用户ID
     */
    public void setLReplyToUid(long value)
    {
        this.lReplyToUid = value;
    }
    
    public long getLReplyToUid()
    {
        return this.lReplyToUid;
    }
    
    /**
     * 回复目标用户昵称
     */
    public void setSReplyToNickName(String value)
    {
        this.sReplyToNickName = value;
    }
    
    public String getSReplyToNickName()
    {
        return this.sReplyToNickName;
    }
    
    /**
     * 发布评论时所处的地址
     */
    public void setTPosition(CGMomPosition value)
    {
        this.tPosition = value;
    }
    
    public CGMomPosition getTPosition()
    {
        return this.tPosition;
    }
    
    /**
     * 评论状态
     */
    public void setIStatus(int value)
    {
        this.iStatus = value;
    }
    
    public int getIStatus()
    {
        return this.iStatus;
    }
    
    /**
     * 用户类型
     */
    public void setIUserType(int value)
    {
        this.iUserType = value;
    }
    
    public int getIUserType()
    {
        return this.iUserType;
    }
    
    /**
     * 当前登录用户的操作权限
     */
    public void setIOpt(int value)
    {
        this.iOpt = value;
    }
    
    public int getIOpt()
    {
        return this.iOpt;
    }
    
    /**
     * 评论点赞数
     */
    public void setIFavorCount(int value)
    {
        this.iFavorCount = value;
    }
    
    public int getIFavorCount()
    {
        return this.iFavorCount;
    }
    
    public static final android.os.Parcelable.Creator<CGCommentReplyInfo> CREATOR = new android.os.Parcelable.Creator<CGCommentReplyInfo>()
    {
        public CGCommentReplyInfo createFromParcel(android.os.Parcel in)
        {
            // Must stay paired with writeSerializable in writeToParcel.
            return (CGCommentReplyInfo) in.readSerializable();
        }
        
        public CGCommentReplyInfo[] newArray(int size)
        {
            return new CGCommentReplyInfo[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(android.os.Parcel out, int parcelableFlags)
    {
        out.writeSerializable(this);
    }
    
    public byte[] toByteArray()
    {
        // Always returns a new zero-length array; no field is encoded here.
        byte[] b = new byte[0];
        return b;
    }
}
