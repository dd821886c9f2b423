package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

/**
 * Result of a like action on a comment. It carries only a code and a message.
 */
public class CGFavorCommentRsp implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*错误码*/
    public int iCode;
    /*错误消息*/
    public String sMsg;
    
    public CGFavorCommentRsp()
    {
        // The code defaults to 0 and the message to "", so a default-built instance has no null
        // fields.
        this.iCode = 0;
        setICode(iCode);
        this.sMsg = "";
        setSMsg(sMsg);
    }
    
    public  CGFavorCommentRsp(int _iCode,String _sMsg)
    {
        // The message is stored as given; passing null makes getSMsg return null.
        setICode(_iCode);
        setSMsg(_sMsg);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGFavorCommentRsp _o = (CGFavorCommentRsp)_that;
        // The code and the message must both match; a null message equals only another null
        // message.
        return ( Integer.valueOf(iCode).equals(_o.iCode) &&
Objects.equals(sMsg, _o.sMsg) );
    }
    
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {(int)Integer.valueOf(iCode).hashCode(),
 (int)Objects.hashCode(sMsg)} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // Both fields are immutable values, so this shallow copy is fully independent of the
            // original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGFavorCommentRsp";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGFavorCommentRsp";
    }
    
    /**
     * 错误码
     */
    public void setICode(int value)
    {
        this.iCode = value;
    }
    
    public int getICode()
    {
        return this.iCode;
    }
    
    /**
     * 错误消息
     */
    public void setSMsg(String value)
    {
        this.sMsg = value;
    }
    
    public String getSMsg()
    {
        return this.sMsg;
    }
    
    public static final android.os.Parcelable.Creator<CGFavorCommentRsp> CREATOR = new android.os.Parcelable.Creator<CGFavorCommentRsp>()
    {
        public CGFavorCommentRsp createFromParcel(android.os.Parcel in)
        {
            // Must stay paired with writeSerializable in writeToParcel.
            return (CGFavorCommentRsp) in.readSerializable();
        }
        
        public CGFavorCommentRsp[] newArray(int size)
        {
            return new CGFavorCommentRsp[size];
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
