/*
 * Pairs a UserId with a moment id string as a JCE struct that also implements Parcelable, laid out
 * like the remove-moment request. writeTo skips null fields and writes tId under tag 0 and
 * sMomentId under tag 1. readFrom reads both as optional. The Parcel path stores that encoding as
 * one byte array and rebuilds the object through readFrom on a new instance, with a static UserId
 * prototype created on the first decode.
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

public class CGReportMomentReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public String sMomentId = "";

    public CGReportMomentReq() {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
    }

    /**
     * Values pass through the setters unchanged, so null arguments stay null.
     */
    public CGReportMomentReq(UserId tId, String sMomentId) {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGReportMomentReq that = (CGReportMomentReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        return JceUtil.equals(sMomentId, that.sMomentId);
    }

    @Override
    public int hashCode() {
        // For field hashes 4 and 5 the result is 31*(31+4)+5 = 1090.
        int[] h = new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(sMomentId)};
        return Arrays.hashCode(h);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tId, "tId");
        _ds.display(sMomentId, "sMomentId");
    }

    public String className() {
        return "YYT.CGReportMomentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGReportMomentReq";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is static, so it is created once per class and reused by every instance's
        // readFrom.
        if(cache_tId ==null){
            cache_tId = new UserId();
        }
        this.setTId((UserId)_is.read(cache_tId, 0, false));
        this.setSMomentId(_is.readString(1, false));
    }

    public String getSMomentId() {
        return sMomentId;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if(null!=tId)
        _os.write(tId, 0);
        // Tag numbers here must match readFrom, or encoded bytes decode into the wrong fields.
        if(null!=sMomentId)
        _os.write(sMomentId, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with the same writeTo used for JCE transport, so the parcel holds exactly the
        // JCE bytes.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        dest.writeByteArray(bytes);
    }

    public static final Creator<CGReportMomentReq> CREATOR = new Creator<CGReportMomentReq>() {
        @Override
        public CGReportMomentReq createFromParcel(Parcel source) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = source.createByteArray();
            jceInputStream.warp(bytes);
            CGReportMomentReq _f = new CGReportMomentReq();
            _f.readFrom(jceInputStream);
            return _f;
        }

        @Override
        public CGReportMomentReq[] newArray(int size) {
            // Required by Parcelable.Creator for building typed arrays.
            return new CGReportMomentReq[size];
        }
    };

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

}
