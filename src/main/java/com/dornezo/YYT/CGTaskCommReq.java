/*
 * Wraps a single user id struct as a JCE request at tag 0. It becomes Parcelable by carrying its
 * JCE bytes as one byte array. writeToParcel encodes through writeTo and CREATOR decodes through
 * readFrom, so both ends use the same one-tag layout.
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

public class CGTaskCommReq extends JceStruct implements Cloneable, Parcelable {
    public CGTaskCommReq() {
        // tId is already null from its initializer, so this call leaves it null.
        setTId(this.tId);
    }

    public static final Parcelable.Creator<CGTaskCommReq> CREATOR = new Parcelable.Creator<CGTaskCommReq>() {
        public CGTaskCommReq createFromParcel(Parcel _os) {
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            CGTaskCommReq _jce = new CGTaskCommReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGTaskCommReq[] newArray(int size) {
            return new CGTaskCommReq[size];
        }
    };

    public void setTId(UserId tId) {
        this.tId = tId;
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

    public UserId tId = null;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || CGTaskCommReq.class != o.getClass())
            return false;
        CGTaskCommReq t = (CGTaskCommReq) o;
        // Two requests are equal exactly when their user ids are equal under JceUtil.equals, and
        // hashCode hashes the same field.
        return (JceUtil.equals(tId, t.tId));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    public void readFrom(JceInputStream _is) {
        // The static defaultUserId is made once and reused by every instance as the type prototype
        // for reading tag 0.
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        this.setTId((UserId) _is.read(defaultUserId, 0, false));
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing, leaving the encoded request with no fields.
        if (tId != null) {
            _os.write(tId, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        // Appends tId under its label, at indent level _level, to the caller's builder.
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(tId, "tId");
    }

    public static UserId defaultUserId;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        final byte[] _b = _os.toByteArray();
        out.writeByteArray(_b);
    }
}
