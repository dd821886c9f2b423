/*
 * Carries one optional UserId under tag 0 and converts it between the JCE tagged binary form and
 * an Android Parcel. writeToParcel and CREATOR both go through writeTo and readFrom, so the parcel
 * bytes are exactly the JCE encoding of this struct.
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

public class CGSignCommReq extends JceStruct implements Cloneable, Parcelable {

    public void setTId(final UserId value) {
        this.tId = value;
    }

    /**
     * Null by default; while it is null, writeTo emits nothing and tag 0 is simply absent from the
     * encoding.
     */
    public UserId tId = null;

    public CGSignCommReq() {
        setTId(this.tId);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same UserId instance as
            // the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignCommReq.class != obj.getClass()) {
            return false;
        }

        final CGSignCommReq other = (CGSignCommReq) obj;

        return JceUtil.equals(this.tId, other.tId);
    }

    @Override
    public int hashCode() {
        // Wrapping the single field hash in a one-element array keeps the same combining scheme as
        // the structs with more fields, and equal tIds give equal hashes.
        final int[] a = {JceUtil.hashCode(this.tId)};
        return Arrays.hashCode(a);
    }

    /**
     * Shared type template for reading tag 0, created lazily on the first readFrom and reused by
     * every later read on any instance.
     */
    public static UserId tIdTemplate;

    @Override
    public void readFrom(final JceInputStream _is) {
        if (CGSignCommReq.tIdTemplate == null) {
            CGSignCommReq.tIdTemplate = new UserId();
        }
        // Tag 0 is optional here; the template tells the stream which struct type to build.
        setTId((UserId) _is.read(CGSignCommReq.tIdTemplate, 0, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    public static final Parcelable.Creator<CGSignCommReq> CREATOR = new Parcelable.Creator<CGSignCommReq>() {
        @Override
        public CGSignCommReq createFromParcel(final Parcel _is) {
            // The parcel holds the single byte array stored by writeToParcel, which is handed to a
            // new JCE input stream for decoding.
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignCommReq _result = new CGSignCommReq();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignCommReq[] newArray(final int size) {
            return new CGSignCommReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel _os, final int flag) {
        final JceOutputStream _jos = new JceOutputStream();

        writeTo(_jos);

        _os.writeByteArray(_jos.toByteArray());
    }
}
