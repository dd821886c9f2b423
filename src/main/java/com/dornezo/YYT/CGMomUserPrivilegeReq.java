/*
 * Wraps a single user id as JCE tag 0 and carries it across Android Parcels by embedding the
 * encoded bytes. writeToParcel serializes through writeTo, and CREATOR decodes through the
 * no-argument constructor followed by readFrom, so both sides depend on tag 0 staying the same.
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

public class CGMomUserPrivilegeReq extends JceStruct implements Cloneable, Parcelable {

    public CGMomUserPrivilegeReq(UserId tId) {
        setTId(tId);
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

    public void writeTo(JceOutputStream _os) {
        // With tId null no tag is written, so the encoded bytes hold nothing.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((CGMomUserPrivilegeReq) o).tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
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
        // The prototype UserId is kept in a static field and created only on the first read by any
        // instance; it tells the stream what type to decode at tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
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
        CREATOR = new Parcelable.Creator<CGMomUserPrivilegeReq>() {
            public CGMomUserPrivilegeReq createFromParcel(Parcel parcel) {
                byte[] rawByte = parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                _is.warp(rawByte);
                // The no-argument constructor is needed here, because the single-argument one
                // would require a user id before the bytes are decoded.
                CGMomUserPrivilegeReq _jce = new CGMomUserPrivilegeReq();
                _jce.readFrom(_is);
                return _jce;
            }

            public CGMomUserPrivilegeReq[] newArray(int size) {
                return new CGMomUserPrivilegeReq[size];
            }
        };
    }

    /**
     * Sets tId to null, the same value the field initializer gives, before passing it through the
     * setter.
     */
    public CGMomUserPrivilegeReq() {
        this.tId = null;
        setTId(this.tId);
    }

    static UserId cache_tId;
    public UserId tId = null;
    public static final Parcelable.Creator<CGMomUserPrivilegeReq> CREATOR;
}
