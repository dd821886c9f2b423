/*
 * Holds a request naming a user id, a moment id and a numeric uid, and converts it to and from JCE
 * binary form with tags 0, 1 and 2 in that order. readFrom decodes the user id against a static
 * prototype that is created once and shared by all instances. Android parceling stores the writeTo
 * bytes as one byte array, and CREATOR rebuilds a new instance from them with readFrom.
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

public class GetCGMomentAdminOperateInfoReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;

    public String sMomentId = "";

    public long lUid = 0L;

    /**
     * Each setter gets the field's own initial value, leaving tId null, sMomentId empty and lUid
     * zero.
     */
    public GetCGMomentAdminOperateInfoReq() {
        setTId(this.tId);
        setSMomentId(this.sMomentId);
        setLUid(this.lUid);
    }

    public GetCGMomentAdminOperateInfoReq(UserId tId, String sMomentId, long lUid) {
        setTId(tId);
        setSMomentId(sMomentId);
        setLUid(lUid);
    }

    /**
     * Equal only when the other object is the same class and all three fields match through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMomentAdminOperateInfoReq tempGetCGMomentAdminOperateInfoReq = (GetCGMomentAdminOperateInfoReq)object ;
        return (JceUtil.equals(this.tId, tempGetCGMomentAdminOperateInfoReq.tId)
                && JceUtil.equals(this.sMomentId, tempGetCGMomentAdminOperateInfoReq.sMomentId)
                && JceUtil.equals(this.lUid, tempGetCGMomentAdminOperateInfoReq.lUid));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentAdminOperateInfoReq";
    }

    public String className() {
        return "YYT.GetCGMomentAdminOperateInfoReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Hashes the three fields in the same order equals compares them, so equal requests produce
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[3];
        hashes[result] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.sMomentId);
        hashes[2] = JceUtil.hashCode(this.lUid);
        result = Arrays.hashCode(hashes);
        return result;
    }

    /**
     * All three tags are optional. The string comes through readString, and lUid is read with its
     * current value passed in alongside tag 2.
     */
    public void readFrom(JceInputStream JCEIntputstream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)JCEIntputstream.read(cache_tId, 0, false));
        setSMomentId((String)JCEIntputstream.readString(1, false));
        setLUid((long)JCEIntputstream.read(this.lUid, 2, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Makes a shallow copy, so the clone shares the same UserId object; null is returned only if
     * the catch is reached.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * lUid is always written, while a null user id or moment id is skipped. A default request
     * therefore writes tags 1 and 2: an empty moment id and 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sMomentId != null) {
            _os.write(this.sMomentId, 1);
        }
        _os.write(this.lUid, 2);
    }
    static UserId cache_tId;
    public static final Parcelable.Creator<GetCGMomentAdminOperateInfoReq> CREATOR;
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sMomentId, "sMomentId");
        jceDisplayer.display(this.lUid, "lUid");
    }


    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo and writes one byte array; flags is ignored, and createFromParcel reads
     * the array back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
    static
    {
        CREATOR = new Parcelable.Creator()
        {
            // Hands the parcel bytes to a fresh stream through warp, then fills a new default
            // request through readFrom.
            public GetCGMomentAdminOperateInfoReq createFromParcel(Parcel parcel)
            {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                GetCGMomentAdminOperateInfoReq result = new GetCGMomentAdminOperateInfoReq();
                result.readFrom(stream);
                return result;
            }

            // Returns an array of the given size in which every slot is null.
            public GetCGMomentAdminOperateInfoReq[] newArray(int size)
            {
                return new GetCGMomentAdminOperateInfoReq[size];
            }
        };
    }
}
