/*
 * Carries a reply of an integer code plus three strings as a JCE struct under tags 0 to 3, usable
 * as an Android Parcelable through its JCE bytes. writeTo and readFrom walk the tags in the same
 * order, and CREATOR decodes parcel bytes into a default instance via readFrom. Unlike the string
 * fields, iCode is a primitive, so it is always present on the wire.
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

public class SetCloudGameUserAvatarRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Defaults are 0 and empty strings, so a fresh instance encodes all four tags.
     */
    public SetCloudGameUserAvatarRsp()
    {
        iCode = 0;
        sMsg = "";
        sAvatar = "";
        sHdAvatar = "";

        setICode(iCode);
        setSMsg(sMsg);
        setSAvatar(sAvatar);
        setSHdAvatar(sHdAvatar);
    }

    /**
     * Null strings are kept and later omitted from the encoding, while iCode has no null case.
     */
    public SetCloudGameUserAvatarRsp(int iCode, String sMsg, String sAvatar, String sHdAvatar)
    {
        this.iCode = iCode;
        this.sMsg = sMsg;
        this.sAvatar = sAvatar;
        this.sHdAvatar = sHdAvatar;

        setICode(iCode);
        setSMsg(sMsg);
        setSAvatar(sAvatar);
        setSHdAvatar(sHdAvatar);
    }

    /**
     * No file descriptors are written, hence 0.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * 错误代码
     */    
    public int iCode;
    public void setICode(int iCode)
    {
        this.iCode = iCode;
    }

    public int getICode()
    {
        return this.iCode;
    }    

    /**
     * 错误描述
     */    
    public String sMsg;
    public void setSMsg(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public String getSMsg()
    {
        return this.sMsg;
    }    

    /**
     * 头像地址
     */    
    public String sAvatar;
    public void setSAvatar(String sAvatar)
    {
        this.sAvatar = sAvatar;
    }

    public String getSAvatar()
    {
        return this.sAvatar;
    }    

    /**
     * 高清头像
     */    
    public String sHdAvatar;
    public void setSHdAvatar(String sHdAvatar)
    {
        this.sHdAvatar = sHdAvatar;
    }

    public String getSHdAvatar()
    {
        return this.sHdAvatar;
    }    
    
    /**
     * Yields null rather than throwing if super.clone() fails.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    /**
     * The flag argument is not used; the JCE bytes are written as a single byte array.
     */
    public void writeToParcel(Parcel dest, int flag)
    {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<SetCloudGameUserAvatarRsp> CREATOR = new Parcelable.Creator<SetCloudGameUserAvatarRsp>()
    {
        public SetCloudGameUserAvatarRsp createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SetCloudGameUserAvatarRsp rsp = new SetCloudGameUserAvatarRsp();
            rsp.readFrom(jis);
            return rsp;
        }

        public SetCloudGameUserAvatarRsp[] newArray(int size)
        {
            return new SetCloudGameUserAvatarRsp[size];
        }
    };

    public String className()
    {
        return "YYT.SetCloudGameUserAvatarRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SetCloudGameUserAvatarRsp";
    }

    /**
     * iCode is written unconditionally, even when 0; each string tag appears only if its field is
     * non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iCode, 0);
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
        if (null != sAvatar) {
            _os.write(sAvatar, 2);
        }
        if (null != sHdAvatar) {
            _os.write(sHdAvatar, 3);
        }
    }

    /**
     * Appends each field with its name at depth _level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sHdAvatar, "sHdAvatar");
    }

    /**
     * All four fields must match, and iCode too is compared through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SetCloudGameUserAvatarRsp other = (com.dornezo.YYT.SetCloudGameUserAvatarRsp)o;

        return (JceUtil.equals(iCode, other.iCode))
            && (JceUtil.equals(sMsg, other.sMsg))
            && (JceUtil.equals(sAvatar, other.sAvatar))
            && (JceUtil.equals(sHdAvatar, other.sHdAvatar));
    }

    /**
     * Folds four hashes as 31*(31*(31*(31+h0)+h1)+h2)+h3; for example, hashes 0, 0, 0, 0 give 31^4
     * = 923521.
     */
    public int hashCode()
    {
        int[] __h = new int[4];
        __h[0] = JceUtil.hashCode(iCode);
        __h[1] = JceUtil.hashCode(sMsg);
        __h[2] = JceUtil.hashCode(sAvatar);
        __h[3] = JceUtil.hashCode(sHdAvatar);
        return Arrays.hashCode(__h);
    }

    public void readFrom(JceInputStream _is)
    {
        // The current iCode is passed as the value to keep when tag 0 is absent, which for a fresh
        // instance is 0.
        setICode(_is.read(iCode, 0, false));

        // Strings are read in tag order 1, 2, 3 after the code, matching writeTo.
        setSMsg(_is.readString(1, false));

        setSAvatar(_is.readString(2, false));

        setSHdAvatar(_is.readString(3, false));
    }
}
