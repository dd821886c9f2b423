/*
 * Holds a request made of a user identifier and a game id string, and encodes it as a JCE struct
 * with the user under tag 0 and the game id under tag 1. writeTo and readFrom must use the same
 * tags. The Android Parcelable methods reuse that encoding: they pack the JCE bytes into a Parcel
 * as one byte array and decode them back through CREATOR. equals, hashCode and display all walk
 * the same two fields in tag order.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCloudGameDetailPageReq extends JceStruct implements Cloneable, android.os.Parcelable {

    public UserId tId = null;
    public String sGameId = "";

    /**
     * Each setter gets the field's declared default, so a new instance starts with a null tId and
     * an empty sGameId.
     */
    public GetCloudGameDetailPageReq() {
        setTId(tId);
        setSGameId(sGameId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameDetailPageReq";
    }

    public String className() {
        return "YYT.GetCloudGameDetailPageReq";
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream. An empty sGameId is still written, because only
        // null is checked.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
        if (null != this.sGameId) {
            _os.write(sGameId, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sGameId, "sGameId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        GetCloudGameDetailPageReq t = (GetCloudGameDetailPageReq) o;
        return (
            JceUtil.equals(tId, t.tId) &&
                JceUtil.equals(sGameId, t.sGameId)
        );
    }

    public int hashCode() {
        // Arrays.hashCode mixes the field hashes in order as 31*(31+a)+b. With field hashes a=2
        // and b=5 this gives 31*33+5=1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sGameId)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Returns what super.clone produces. If CloneNotSupportedException is caught, the
            // method returns null instead of throwing.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return tId;
    }


    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSGameId() {
        return sGameId;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The struct travels as a single byte array, and CREATOR reads it back with
        // createByteArray.
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<GetCloudGameDetailPageReq> CREATOR = new android.os.Parcelable.Creator<GetCloudGameDetailPageReq>() {
        public GetCloudGameDetailPageReq createFromParcel(android.os.Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameDetailPageReq req = new GetCloudGameDetailPageReq();
            req.readFrom(stream);
            return req;
        }

        public GetCloudGameDetailPageReq[] newArray(int size) {
            return new GetCloudGameDetailPageReq[size];
        }
    };

    public GetCloudGameDetailPageReq(UserId tId, String sGameId) {
        setTId(tId);
        setSGameId(sGameId);
    }

    public void readFrom(JceInputStream _is) {
        // cache_tId is static, so every instance shares it, and it is built on the first read. It
        // tells the stream which struct type to decode for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) (_is.read(cache_tId, 0, false)));
        this.setSGameId(_is.readString(1, false));
    }

    static UserId cache_tId;
}
