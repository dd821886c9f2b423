/*
 * Carries a single message string, tagged 0, as a JCE struct that can also be sent through an
 * Android Parcel. writeTo and readFrom both use tag 0, and the Parcel path wraps the JCE bytes in
 * one byte array that CREATOR decodes back through readFrom on a default instance.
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

public class SendCloudGameHeartbeatRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The default is an empty string, which writeTo still encodes, unlike null.
     */
    public SendCloudGameHeartbeatRsp()
    {
        sMessage = "";

        setSMessage(sMessage);
    }

    /**
     * A null message is accepted here and later leaves tag 0 out of the encoding.
     */
    public SendCloudGameHeartbeatRsp(String sMessage)
    {
        this.sMessage = sMessage;

        setSMessage(sMessage);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * 错误提示
     */    
    public String sMessage;
    public void setSMessage(String sMessage)
    {
        this.sMessage = sMessage;
    }

    public String getSMessage()
    {
        return this.sMessage;
    }    
    
    /**
     * Hands back null, not an exception, if super.clone() refuses.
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

    public void writeToParcel(Parcel dest, int flag)
    {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<SendCloudGameHeartbeatRsp> CREATOR = new Parcelable.Creator<SendCloudGameHeartbeatRsp>()
    {
        // Order matters: the stream must be wrapped around the bytes before readFrom runs on the
        // new instance.
        public SendCloudGameHeartbeatRsp createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SendCloudGameHeartbeatRsp rsp = new SendCloudGameHeartbeatRsp();
            rsp.readFrom(jis);
            return rsp;
        }

        public SendCloudGameHeartbeatRsp[] newArray(int size)
        {
            return new SendCloudGameHeartbeatRsp[size];
        }
    };

    public String className()
    {
        return "YYT.SendCloudGameHeartbeatRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SendCloudGameHeartbeatRsp";
    }

    /**
     * With sMessage null nothing is written, giving an empty encoding.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SendCloudGameHeartbeatRsp other = (com.dornezo.YYT.SendCloudGameHeartbeatRsp)o;

        return (JceUtil.equals(sMessage, other.sMessage));
    }

    /**
     * For one field Arrays.hashCode gives 31 + h, where h is JceUtil's hash of sMessage.
     */
    public int hashCode()
    {
        int[] __h = new int[1];
        __h[0] = JceUtil.hashCode(sMessage);
        return Arrays.hashCode(__h);
    }

    /**
     * Tag 0 is read as optional, so an empty encoding does not throw.
     */
    public void readFrom(JceInputStream _is)
    {
        setSMessage(_is.readString(0, false));
    }
}
