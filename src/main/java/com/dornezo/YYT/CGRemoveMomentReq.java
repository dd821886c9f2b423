/*
 * Carries a UserId and a moment id string as a JCE struct that can also cross Android process
 * boundaries as a Parcel. writeTo and readFrom encode the two fields under tags 0 and 1. The
 * Parcelable path reuses them by wrapping the encoded bytes in a single byte array. A static
 * UserId prototype, shared by every instance, is created on the first decode and handed to the
 * stream to read tag 0.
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

public class CGRemoveMomentReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public String sMomentId = "";

    /**
     * Runs the field initializers back through the setters, leaving tId null and sMomentId empty.
     */
    public CGRemoveMomentReq() {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
    }

    public CGRemoveMomentReq(UserId tId, String sMomentId) {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGRemoveMomentReq that = (CGRemoveMomentReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        return JceUtil.equals(sMomentId, that.sMomentId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the two per-field hashes as 31*(31+a)+b, so with a=2 and b=3 the
        // result is 31*33+3 = 1026.
        int[] h = new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(sMomentId)};
        return Arrays.hashCode(h);
    }

    @Override
    public Object clone() {
        // Stays null when super.clone() throws CloneNotSupportedException, because the exception
        // is swallowed.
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
        return "YYT.CGRemoveMomentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGRemoveMomentReq";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if(cache_tId ==null){
            cache_tId = new UserId();
        }
        // The false flag makes tag 0 optional, and the shared prototype tells the stream which
        // struct type to decode there.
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
        // Null fields are skipped, so no tag is written for them; these tag numbers must match the
        // ones readFrom uses.
        if(null!=tId)
        _os.write(tId, 0);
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
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        dest.writeByteArray(bytes);
    }

    public static final Creator<CGRemoveMomentReq> CREATOR = new Creator<CGRemoveMomentReq>() {
        @Override
        public CGRemoveMomentReq createFromParcel(Parcel source) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = source.createByteArray();
            jceInputStream.warp(bytes);
            CGRemoveMomentReq _f = new CGRemoveMomentReq();
            _f.readFrom(jceInputStream);
            return _f;
        }

        @Override
        public CGRemoveMomentReq[] newArray(int size) {
            return new CGRemoveMomentReq[size];
        }
    };

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

}
