/*
 * Carries a user id, app id and room id as a JCE struct that can also cross Android process
 * boundaries as a Parcelable. writeTo and readFrom use the same tags 0 to 2 in the same order, so
 * they must change together. writeToParcel stores the JCE encoding as one byte array, and CREATOR
 * decodes it into a fresh default instance through readFrom.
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

public class SendCloudGameHeartbeatReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts with a null user id and empty strings; the setter calls only repeat these stores.
     */
    public SendCloudGameHeartbeatReq()
    {
        tId = null;
        sAppId = "";
        sRoomId = "";

        setTId(tId);
        setSAppId(sAppId);
        setSRoomId(sRoomId);
    }
    
    public SendCloudGameHeartbeatReq(UserId tId, String sAppId, String sRoomId)
    {
        this.tId = tId;
        this.sAppId = sAppId;
        this.sRoomId = sRoomId;

        setTId(tId);
        setSAppId(sAppId);
        setSRoomId(sRoomId);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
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
     * 应用id
     */    
    public String sAppId;
    public void setSAppId(String sAppId)
    {
        this.sAppId = sAppId;
    }

    public String getSAppId()
    {
        return this.sAppId;
    }    

    /**
     * 房间号
     */    
    public String sRoomId;
    public void setSRoomId(String sRoomId)
    {
        this.sRoomId = sRoomId;
    }

    public String getSRoomId()
    {
        return this.sRoomId;
    }    
    
    /**
     * Returns null only if super.clone() throws CloneNotSupportedException.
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
     * The flag is ignored; the byte array written here is what createFromParcel reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel dest, int flag)
    {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<SendCloudGameHeartbeatReq> CREATOR = new Parcelable.Creator<SendCloudGameHeartbeatReq>()
    {
        public SendCloudGameHeartbeatReq createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SendCloudGameHeartbeatReq req = new SendCloudGameHeartbeatReq();
            req.readFrom(jis);
            return req;
        }

        public SendCloudGameHeartbeatReq[] newArray(int size)
        {
            return new SendCloudGameHeartbeatReq[size];
        }
    };

    public String className()
    {
        return "YYT.SendCloudGameHeartbeatReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SendCloudGameHeartbeatReq";
    }

    /**
     * A null field is skipped and writes no tag, so a default instance encodes only tags 1 and 2,
     * as empty strings.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sAppId) {
            _os.write(sAppId, 1);
        }
        if (null != sRoomId) {
            _os.write(sRoomId, 2);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sAppId, "sAppId");
        _ds.display(sRoomId, "sRoomId");
    }

    /**
     * Comparing getClass rather than using instanceof keeps a subclass from ever equalling this
     * class.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SendCloudGameHeartbeatReq other = (com.dornezo.YYT.SendCloudGameHeartbeatReq)o;

        return (JceUtil.equals(tId, other.tId))
            && (JceUtil.equals(sAppId, other.sAppId))
            && (JceUtil.equals(sRoomId, other.sRoomId));
    }

    /**
     * Arrays.hashCode folds the three field hashes as 31*(31*(31+h0)+h1)+h2.
     */
    public int hashCode()
    {
        int[] __h = new int[3];
        __h[0] = JceUtil.hashCode(tId);
        __h[1] = JceUtil.hashCode(sAppId);
        __h[2] = JceUtil.hashCode(sRoomId);
        return Arrays.hashCode(__h);
    }

    /**
     * The false flag makes each tag optional, so bytes lacking a tag do not throw.
     */
    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // cache_tId only tells the stream which struct type to decode at tag 0; the decoded value
        // is what gets stored.
        setTId((UserId) _is.read(cache_tId, 0, false));

        setSAppId(_is.readString(1, false));

        setSRoomId(_is.readString(2, false));
    }

    /**
     * Shared by every instance and created once, on the first readFrom.
     */
    static UserId cache_tId;
}
