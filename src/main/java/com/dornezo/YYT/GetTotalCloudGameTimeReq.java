/*
 * Describes a request with a single UserId at JCE tag 0. writeTo and readFrom convert it to and
 * from JCE bytes, and the Parcelable methods pass those bytes through an Android Parcel as one
 * array. createFromParcel depends on readFrom, so the tag number must stay the same in both codec
 * methods.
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

public class GetTotalCloudGameTimeReq extends JceStruct implements Cloneable, Parcelable
{

    /**
     * No id by default, which means writeTo produces no tag until setTId is called.
     */
    public GetTotalCloudGameTimeReq() {
        tId = null;
        setTId(null);
    }

    public GetTotalCloudGameTimeReq(UserId usrid) {
        tId = null;
        setTId(usrid);
    }

    public String className() {
        return "YYT.GetTotalCloudGameTimeReq";
    }

    /**
     * The clone copies the tId reference rather than the UserId itself; if cloning throws, null is
     * returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
             }

        return o;
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tId, "tId");
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        if (getClass() != obj.getClass())
        return false;
        GetTotalCloudGameTimeReq gettotalcloudgametimereq = (GetTotalCloudGameTimeReq) obj;
        return JceUtil.equals(tId, gettotalcloudgametimereq.tId);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetTotalCloudGameTimeReq";
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Arrays.hashCode over one element gives 31 + h; for example, a UserId hash of 2 gives 33.
     */
    public int hashCode() {
        int ai[] = new int[1];
        ai[0] = JceUtil.hashCode(tId);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Lazily builds the shared static UserId used only as the type template for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // With false the tag is optional, so decoding succeeds even when tag 0 is absent.
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
    }

    public void setTId(UserId usrid) {
        tId = usrid;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Writing only a non-null id matches the optional read, so a null id round-trips as a
        // missing tag.
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
    }
    public UserId tId;
    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo, then stores the bytes as one array to be read back by
        // createByteArray.
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        parcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetTotalCloudGameTimeReq> CREATOR = new Creator<GetTotalCloudGameTimeReq>()
    {
        @Override
        public GetTotalCloudGameTimeReq createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: reads the byte array, wraps it in a JCE stream and decodes it
            // into a default instance.
            byte[] localData = parcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(localData);
            GetTotalCloudGameTimeReq localObj = new GetTotalCloudGameTimeReq();
            localObj.readFrom(localJceInputStream);
            return localObj;
        }

        @Override
        public GetTotalCloudGameTimeReq[] newArray(int i) {
            return new GetTotalCloudGameTimeReq[i];
        }
    };
}
