/*
 * Holds a request made of a user identity, a sync key string, a session id and a reverse flag, and
 * converts it to and from the tagged JCE binary form. writeTo and readFrom fix the wire layout by
 * tag number. The Parcelable methods reuse that same byte form, so a Parcel carries exactly what
 * the JCE stream carries. equals and hashCode cover all four fields, and a static prototype tells
 * readFrom which struct type to decode at tag 0.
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

public class GetCloudGameHistoryMsgReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sSyncKey = "";
    public long lSessionId = 0;
    public int iReverse = 0;

    /**
     * Passes each field's initial value back through its setter, so a new request starts with a
     * null user, an empty sync key and zeroes. createFromParcel depends on this starting state
     * before it calls readFrom.
     */
    public GetCloudGameHistoryMsgReq() {
        setTId(this.tId);
        setSSyncKey(this.sSyncKey);
        setLSessionId(this.lSessionId);
        setIReverse(this.iReverse);
    }

    public GetCloudGameHistoryMsgReq(UserId tId, String sSyncKey, long lSessionId, int iReverse) {
        setTId(tId);
        setSSyncKey(sSyncKey);
        setLSessionId(lSessionId);
        setIReverse(iReverse);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public long getLSessionId() {
        return this.lSessionId;
    }

    public void setIReverse(int iReverse) {
        this.iReverse = iReverse;
    }

    public int getIReverse() {
        return this.iReverse;
    }

    /**
     * Delegates to the superclass clone and returns null instead of throwing if cloning is
     * refused, so callers must check the result for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameHistoryMsgReq t = (GetCloudGameHistoryMsgReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sSyncKey, t.sSyncKey) && JceUtil.equals(this.lSessionId, t.lSessionId) && JceUtil.equals(this.iReverse, t.iReverse)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same four fields that equals compares, in the same order, so two equal requests
     * always produce equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sSyncKey), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iReverse)});
    }

    public void writeTo(JceOutputStream _os) {
        // Null object fields are skipped, so a null user or sync key simply has no tag in the
        // output, while both numbers are always written. Tag 1 is not used by this struct, so tags
        // must stay exactly as listed and must not be renumbered to follow field order.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (this.sSyncKey != null) {
            _os.write(this.sSyncKey, 2);
        }
        _os.write(this.lSessionId, 3);
        _os.write(this.iReverse, 4);
    }

    /**
     * A prototype shared by every instance. It is created on the first readFrom and passed to the
     * stream to name the type to decode at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads use the same tags as writeTo. Each read passes false, so an absent tag does not
        // fail the read, and the numeric reads pass the current field as the fallback value.
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setSSyncKey(_is.readString(2, false));
        setLSessionId(_is.read(this.lSessionId, 3, false));
        setIReverse(_is.read(this.iReverse, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sSyncKey, "sSyncKey");
        _ds.display(this.lSessionId, "lSessionId");
        _ds.display(this.iReverse, "iReverse");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored. The whole struct is encoded by writeTo and written into the parcel as a
     * single byte array.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetCloudGameHistoryMsgReq> CREATOR = new Creator<GetCloudGameHistoryMsgReq>() {
        public GetCloudGameHistoryMsgReq createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Wraps the parcel's bytes and decodes them into a fresh default instance, which
            // reverses writeToParcel.
            _is.warp(data);
            GetCloudGameHistoryMsgReq _jce_obj = new GetCloudGameHistoryMsgReq();
            _jce_obj.readFrom(_is);
            return _jce_obj;
        }

        public GetCloudGameHistoryMsgReq[] newArray(int size) {
            return new GetCloudGameHistoryMsgReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameHistoryMsgReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameHistoryMsgReq";
    }
}
