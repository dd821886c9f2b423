/*
 * Encodes a batch lookup of moment ids for one user id, along with three int options, as JCE tags
 * 0 through 4, and carries that encoding inside Android Parcels. writeTo, readFrom, display,
 * equals and hashCode all handle the fields in the same order. The tag numbers must match between
 * writeTo and readFrom, or fields decode into the wrong slots. Parcel transport is only a wrapper:
 * writeToParcel stores the bytes from writeTo, and CREATOR decodes them into a default instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CGMomentBatchReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reapplies the field defaults: lUid 0, vMomentId null, iCheckStatus 1 and both comment flags
     * 0.
     */
    public CGMomentBatchReq() {
        setLUid(this.lUid);
        setVMomentId(this.vMomentId);
        setICheckStatus(this.iCheckStatus);
        setIGetComment(this.iGetComment);
        setIGetReply(this.iGetReply);
    }

    public CGMomentBatchReq(long lUid, ArrayList<String> vMomentId, int iCheckStatus, int iGetComment, int iGetReply) {
        setLUid(lUid);
        setVMomentId(vMomentId);
        setICheckStatus(iCheckStatus);
        setIGetComment(iGetComment);
        setIGetReply(iGetReply);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public ArrayList<String> getVMomentId() {
        return this.vMomentId;
    }

    public void setVMomentId(ArrayList<String> vMomentId) {
        this.vMomentId = vMomentId;
    }

    public int getICheckStatus() {
        return this.iCheckStatus;
    }

    public void setICheckStatus(int iCheckStatus) {
        this.iCheckStatus = iCheckStatus;
    }

    public int getIGetComment() {
        return this.iGetComment;
    }

    public void setIGetComment(int iGetComment) {
        this.iGetComment = iGetComment;
    }

    public int getIGetReply() {
        return this.iGetReply;
    }

    public void setIGetReply(int iGetReply) {
        this.iGetReply = iGetReply;
    }

    public String className() {
        return "YYT.CGMomentBatchReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomentBatchReq";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // Only the list can be null; when it is, tag 1 is skipped, and the four numbers are always
        // written.
        if (null != this.vMomentId) {
            _os.write(this.vMomentId, 1);
        }
        _os.write(this.iCheckStatus, 2);
        _os.write(this.iGetComment, 3);
        _os.write(this.iGetReply, 4);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.vMomentId, "vMomentId");
        _ds.display(this.iCheckStatus, "iCheckStatus");
        _ds.display(this.iGetComment, "iGetComment");
        _ds.display(this.iGetReply, "iGetReply");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGMomentBatchReq t = (CGMomentBatchReq) o;
        return JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.vMomentId, t.vMomentId) && JceUtil.equals(this.iCheckStatus, t.iCheckStatus) && JceUtil.equals(this.iGetComment, t.iGetComment) && JceUtil.equals(this.iGetReply, t.iGetReply);
    }

    /**
     * Hashes the same five fields that equals compares, folded by Arrays.hashCode over an int
     * array.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.vMomentId), JceUtil.hashCode(this.iCheckStatus), JceUtil.hashCode(this.iGetComment), JceUtil.hashCode(this.iGetReply)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as its fallback, so a fresh
        // instance keeps iCheckStatus 1 if tag 2 is absent.
        setLUid(_is.read(this.lUid, 0, false));
        // The list holding one empty string is a shared prototype that tells the stream the list's
        // elements are Strings; it is built once and reused by every instance.
        if (cache_vMomentId == null) {
            cache_vMomentId = new ArrayList();
            cache_vMomentId.add("");
        }
        // The raw ArrayList cast is unchecked, and the elements are the decoded strings from tag
        // 1.
        setVMomentId((ArrayList) _is.read(cache_vMomentId, 1, false));
        setICheckStatus(_is.read(this.iCheckStatus, 2, false));
        setIGetComment(_is.read(this.iGetComment, 3, false));
        setIGetReply(_is.read(this.iGetReply, 4, false));
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    static {
        // Decodes by wrapping the parcel's byte array in a stream and calling readFrom on a new
        // default object, so the defaults apply to any tag missing from the bytes.
        CREATOR = new Parcelable.Creator<CGMomentBatchReq>() {
            public CGMomentBatchReq createFromParcel(Parcel parcel) {
                byte[] rawByte = parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                _is.warp(rawByte);
                CGMomentBatchReq _jce = new CGMomentBatchReq();
                _jce.readFrom(_is);
                return _jce;
            }

            public CGMomentBatchReq[] newArray(int size) {
                return new CGMomentBatchReq[size];
            }
        };
    }

    public long lUid = 0;
    public ArrayList<String> vMomentId = null;
    /**
     * iCheckStatus defaults to 1, while the other numeric fields start at 0.
     */
    public int iCheckStatus = 1;
    public int iGetComment = 0;
    public int iGetReply = 0;
    static ArrayList<String> cache_vMomentId;
    public static final Parcelable.Creator<CGMomentBatchReq> CREATOR;
}
