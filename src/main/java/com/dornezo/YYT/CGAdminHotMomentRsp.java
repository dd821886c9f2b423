/*
 * Carries a response made of an int code and a message string, encoded with JCE as tags 0 and 1.
 * writeTo skips a null message while readFrom treats both tags as optional. The Parcelable side
 * packs the JCE bytes into a Parcel as one byte array, and CREATOR decodes them into a new
 * instance.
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

public class CGAdminHotMomentRsp extends JceStruct
        implements Cloneable, Parcelable
{
    public int iCode = 0;

    public String sMsg = "";

    public CGAdminHotMomentRsp()
    {
        // Runs each setter with the field's own initial value, giving code 0 and an empty message.
        setICode(this.iCode);
        setSMsg(this.sMsg);
    }

    public CGAdminHotMomentRsp(int iCode, String sMsg)
    {
        setICode(iCode);
        setSMsg(sMsg);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Parcel writing and CREATOR reading must agree on one byte array holding the JCE
        // encoding.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        byte[] bytes = outputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<CGAdminHotMomentRsp> CREATOR = new Parcelable.Creator<CGAdminHotMomentRsp>()
    {
        public CGAdminHotMomentRsp createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            CGAdminHotMomentRsp rsp = new CGAdminHotMomentRsp();
            rsp.readFrom(inputStream);
            return rsp;
        }

        public CGAdminHotMomentRsp[] newArray(int size)
        {
            return new CGAdminHotMomentRsp[size];
        }
    };

    public String className()
    {
        return "YYT.CGAdminHotMomentRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGAdminHotMomentRsp";
    }

    public void setICode(int iCode)
    {
        this.iCode = iCode;
    }

    public int getICode()
    {
        return this.iCode;
    }

    public void setSMsg(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public String getSMsg()
    {
        return this.sMsg;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // The code is always written; a null sMsg is skipped, so tag 1 is absent from the output.
        outputStream.write(this.iCode, 0);
        if (this.sMsg != null)
            outputStream.write(this.sMsg, 1);
    }

    public void readFrom(JceInputStream inputStream)
    {
        // iCode falls back to its current value, so on a fresh instance a missing tag 0 leaves it
        // at 0; sMsg takes whatever readString yields.
        setICode(inputStream.read(this.iCode, 0, false));
        setSMsg(inputStream.readString(1, false));
    }

    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.iCode, "iCode").display(this.sMsg, "sMsg");
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        CGAdminHotMomentRsp other = (CGAdminHotMomentRsp)obj;
        // Equal only when both objects are of exactly this class and both the code and the message
        // match under JceUtil.equals.
        return (JceUtil.equals(this.iCode, other.iCode)) && (JceUtil.equals(this.sMsg, other.sMsg));
    }

    public int hashCode()
    {
        // Hashes the two fields that equals compares and combines them with Arrays.hashCode.
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iCode);
        hashes[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(hashes);
    }

    public Object clone()
    {
        try
        {
            // Returns a shallow copy from Object.clone, which shares the message string with the
            // original.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }
}
