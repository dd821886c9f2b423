/*
 * Packages a UserId together with a comment id string and a moment id string as a JCE struct that
 * is also an Android Parcelable. writeTo emits tags 0, 1 and 2 for tId, sComId and sMomId,
 * skipping null ones. readFrom reads the same tags back as optional. writeToParcel and CREATOR
 * carry that encoding as one byte array, so both transports share one wire format. The static
 * cache_tId prototype is set up on the first readFrom and shared across instances.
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

public class CGReportCommentReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public String sComId = "";
    public String sMomId = "";

    public CGReportCommentReq() {
        this.setTId(tId);
        this.setSComId(sComId);
        this.setSMomId(sMomId);
    }

    public CGReportCommentReq(UserId tId, String sComId, String sMomId) {
        this.setTId(tId);
        this.setSComId(sComId);
        this.setSMomId(sMomId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGReportCommentReq that = (CGReportCommentReq) o;

        // Compares fields in tag order and returns false at the first one that differs.
        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(sComId, that.sComId)) return false;
        return JceUtil.equals(sMomId, that.sMomId);
    }

    @Override
    public int hashCode() {
        // Three hashes a, b and c combine as 31*(31*(31+a)+b)+c; all zero gives 29791.
        int[] h = new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(sComId), JceUtil.hashCode(sMomId)};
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
        _ds.display(sComId, "sComId");
        _ds.display(sMomId, "sMomId");
    }

    public String className() {
        return "YYT.CGReportCommentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGReportCommentReq";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if(cache_tId ==null){
            cache_tId = new UserId();
        }
        // The cast narrows the struct the stream returns back to UserId.
        this.setTId((UserId)_is.read(cache_tId, 0, false));
        this.setSComId(_is.readString(1, false));
        this.setSMomId(_is.readString(2, false));
    }

    public UserId getTId() {
        return tId;
    }

    public String getSComId() {
        return sComId;
    }

    public String getSMomId() {
        return sMomId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Omits each null reference field, so a struct with only sMomId set encodes just tag 2.
        if(null!=tId)
        _os.write(tId, 0);
        if(null!=sComId)
        _os.write(sComId, 1);
        if(null!=sMomId)
        _os.write(sMomId, 2);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which fits because only a byte
        // array is written.
        return 0;
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        dest.writeByteArray(bytes);
    }

    public static final Creator<CGReportCommentReq> CREATOR = new Creator<CGReportCommentReq>() {
        @Override
        public CGReportCommentReq createFromParcel(Parcel source) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = source.createByteArray();
            jceInputStream.warp(bytes);
            CGReportCommentReq _f = new CGReportCommentReq();
            _f.readFrom(jceInputStream);
            return _f;
        }

        @Override
        public CGReportCommentReq[] newArray(int size) {
            // Supplies typed arrays for the Parcelable.Creator contract.
            return new CGReportCommentReq[size];
        }
    };

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSComId(String sComId) {
        this.sComId = sComId;
    }

    public void setSMomId(String sMomId) {
        this.sMomId = sMomId;
    }

}
