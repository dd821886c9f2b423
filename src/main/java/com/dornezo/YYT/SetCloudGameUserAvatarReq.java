/*
 * Carries a user id together with a byte buffer as a JCE struct, with tId at tag 0 and vBuffer at
 * tag 1 in both writeTo and readFrom. For Android Parcels the JCE encoding is itself stored as one
 * byte array, so vBuffer ends up nested inside it. Static templates cache_tId and cache_vBuffer,
 * built lazily by readFrom and shared by all instances, tell the stream which types to decode.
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

public class SetCloudGameUserAvatarReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Both fields start null, so a default instance encodes to no tags at all.
     */
    public SetCloudGameUserAvatarReq()
    {
        tId = null;
        vBuffer = null;

        setTId(tId);
        setVBuffer(vBuffer);
    }

    /**
     * The array reference is stored as is, so later changes the caller makes to that array show
     * through.
     */
    public SetCloudGameUserAvatarReq(UserId tId, byte[] vBuffer)
    {
        this.tId = tId;
        this.vBuffer = vBuffer;

        setTId(tId);
        setVBuffer(vBuffer);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * 用户id
     */    
    public UserId tId;
    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public UserId getTId()
    {
        return this.tId;
    }    

    /**
     * 用户头像
     */    
    public byte[] vBuffer;
    public void setVBuffer(byte[] vBuffer)
    {
        this.vBuffer = vBuffer;
    }

    public byte[] getVBuffer()
    {
        return this.vBuffer;
    }    
    
    /**
     * Returns null if super.clone() throws, instead of propagating the exception.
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

    public static final Parcelable.Creator<SetCloudGameUserAvatarReq> CREATOR = new Parcelable.Creator<SetCloudGameUserAvatarReq>()
    {
        // Rebuilds through the JCE path, not field-by-field Parcel reads, so it must pair with
        // writeToParcel.
        public SetCloudGameUserAvatarReq createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SetCloudGameUserAvatarReq req = new SetCloudGameUserAvatarReq();
            req.readFrom(jis);
            return req;
        }

        public SetCloudGameUserAvatarReq[] newArray(int size)
        {
            return new SetCloudGameUserAvatarReq[size];
        }
    };

    public String className()
    {
        return "YYT.SetCloudGameUserAvatarReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SetCloudGameUserAvatarReq";
    }

    /**
     * Null fields are skipped; an empty but non-null vBuffer is still written at tag 1.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != vBuffer) {
            _os.write(vBuffer, 1);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vBuffer, "vBuffer");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SetCloudGameUserAvatarReq other = (com.dornezo.YYT.SetCloudGameUserAvatarReq)o;

        return (JceUtil.equals(tId, other.tId))
            && (JceUtil.equals(vBuffer, other.vBuffer));
    }

    /**
     * Two field hashes combine as 31*(31+h0)+h1; with h0 = 5 and h1 = 7 that is 31*36+7 = 1123.
     */
    public int hashCode()
    {
        int[] __h = new int[2];
        __h[0] = JceUtil.hashCode(tId);
        __h[1] = JceUtil.hashCode(vBuffer);
        return Arrays.hashCode(__h);
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));

        // The one-byte array holding 0 only marks tag 1 as a byte array for the stream; it is
        // built once and kept in the static cache.
        if (cache_vBuffer == null) {
            cache_vBuffer = new byte[1];
            byte[] zeroByte = new byte[1];
            zeroByte[0] = 0;
            cache_vBuffer[0] = zeroByte[0];
        }
        // Optional read, so a missing tag 1 does not throw.
        setVBuffer(_is.read(cache_vBuffer, 1, false));
    }

    static UserId cache_tId;
    static byte[] cache_vBuffer;
}
