/*
 * Carries a request to remove a moment: a UserId under JCE tag 0 and the moment id string under
 * tag 1. writeTo and readFrom define that layout. The Parcelable methods reuse it by packing the
 * JCE bytes into a single parcel byte array. For reading, a static UserId is created on first use
 * and shared by all instances; the stream uses it as the template for decoding tag 0.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class CGRemoveMomentReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Both setters receive the field initializer values, so a new request starts with a null tId
     * and an empty moment id.
     */
    public CGRemoveMomentReq()
    {
        setTId(tId);
        setSMomentId(sMomentId);
    }

    public CGRemoveMomentReq( UserId tId, String sMomentId)
    {
        setTId(tId);
        setSMomentId(sMomentId);
    }

    /**
     * Null until set. While it is null, writeTo leaves out tag 0 entirely.
     */
    public UserId tId = null;
    public UserId getTId(){
        return tId;
    }
    public void setTId(UserId tId){
        this.tId = tId;
    }

    public String sMomentId = "";
    public String getSMomentId(){
        return sMomentId;
    }
    public void setSMomentId(String sMomentId){
        this.sMomentId = sMomentId;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGRemoveMomentReq";
    }

    public String className()
    {
        return "YYT.CGRemoveMomentReq";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same UserId object. Null is
     * returned only if super.clone throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Created on the first readFrom and reused by every later read in this class. It serves as a
     * decoding template, not as any instance's own value.
     */
    static UserId cache_tId = null;
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null){
            cache_tId = new UserId();
        }
        // The cast narrows the struct that the stream returns to UserId before it is stored.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSMomentId(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Each null field is skipped. For example, with tId null and sMomentId "m1", only tag 1 is
        // written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sMomentId) {
            _os.write(sMomentId, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sMomentId, "sMomentId");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        CGRemoveMomentReq t = (CGRemoveMomentReq)o;
        // Both fields must match. hashCode hashes the same two fields in the same order, so equal
        // requests get equal hashes.
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sMomentId, t.sMomentId));
    }

    public int hashCode()
    {
        int[] hc = { JceUtil.hashCode(tId), JceUtil.hashCode(sMomentId) };
        return Arrays.hashCode(hc);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator<CGRemoveMomentReq> CREATOR = new  Parcelable.Creator<CGRemoveMomentReq>() {
        public CGRemoveMomentReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            // Decoding goes through readFrom, so the parcel form and the JCE form always share one
            // layout.
            CGRemoveMomentReq jceStruct = new CGRemoveMomentReq();
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public CGRemoveMomentReq[] newArray(int size) {
            return new CGRemoveMomentReq[size];
        }
    };

}
