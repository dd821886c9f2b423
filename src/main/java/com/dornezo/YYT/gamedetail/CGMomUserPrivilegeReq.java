/*
 * Defines a JCE-serializable request that carries one optional UserId under tag 0. writeTo and
 * readFrom form the wire format, and the Parcelable methods reuse them by passing the JCE bytes
 * through a Parcel as a single byte array. Equality and hashing depend only on tId.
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

public class CGMomUserPrivilegeReq extends JceStruct implements
        Cloneable, Parcelable {

    /**
     * Prototype that tells the JCE reader which struct type to decode for tag 0; it is created on
     * the first read and then shared by every instance.
     */
    static UserId cacheTId;
    public UserId tId = null;

    public CGMomUserPrivilegeReq() {
        setTId(this.tId);
    }

    public CGMomUserPrivilegeReq(UserId tId) {
        setTId(tId);
    }

    @Override
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not reached
        }

        return o;

    }

    @Override
    public boolean equals(Object oThat) {

        if (this == oThat)
            return true;
        if (oThat == null)
            return false;
        // An exact class match is required, so a subclass instance never equals this one.
        if (this.getClass() != oThat.getClass())
            return false;
        CGMomUserPrivilegeReq theThat = (CGMomUserPrivilegeReq) oThat;
        return (
                (JceUtil.equals(this.tId, theThat.tId))
        );

    }

    @Override
    public int hashCode() {
        // The hash is built only from tId, which keeps it consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void writeTo(JceOutputStream _os) {

        // When tId is null nothing is written, so the encoding then has no tag 0 at all.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void readFrom(JceInputStream _is) {

        if (null == cacheTId) {
            cacheTId = new UserId();
        }
        // Passing false marks tag 0 as not required, so data without it is not rejected.
        setTId((UserId) _is.read(cacheTId, 0, false));

    }

    @SuppressWarnings({"rawtypes", "unused"})
    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");

    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "YYT.CGMomUserPrivilegeReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserPrivilegeReq";
    }

    @Override
    public void writeToParcel(Parcel out, int ignored) {
        // The Parcel holds the whole JCE encoding as one byte array; createFromParcel must read it
        // back with createByteArray.
        JceOutputStream mJo = new JceOutputStream();
        this.writeTo(mJo);
        out.writeByteArray(mJo.toByteArray());
    }

    public static final Parcelable.Creator<CGMomUserPrivilegeReq> CREATOR = new Parcelable.Creator<CGMomUserPrivilegeReq>() {

        @Override
        public CGMomUserPrivilegeReq[] newArray(int size) {
            return new CGMomUserPrivilegeReq[size];
        }

        @Override
        public CGMomUserPrivilegeReq createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream mJi = new JceInputStream();
            mJi.warp(b);
            // Decoding starts from a default instance and fills tId through readFrom.
            CGMomUserPrivilegeReq info = new CGMomUserPrivilegeReq();
            info.readFrom(mJi);
            return info;
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no special objects.
        return 0;
    }

}
