/*
 * Names one moment by its id string, together with a user id, and encodes the pair as JCE tags 0
 * and 1 for use inside Android Parcels. writeTo skips either field when it is null, and readFrom
 * decodes them back in the same tag order. The Parcel methods only wrap that byte encoding. equals
 * and hashCode both cover exactly these two fields.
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

public class CGMomentContentReq extends JceStruct implements Cloneable, Parcelable {

    public CGMomentContentReq(UserId tId, String sMomentId) {
        setTId(tId);
        setSMomentId(sMomentId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public String className() {
        return "YYT.CGMomentContentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomentContentReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // An empty sMomentId is still written; only null leaves tag 1 out.
        if (null != this.sMomentId) {
            _os.write(this.sMomentId, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sMomentId, "sMomentId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGMomentContentReq t = (CGMomentContentReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sMomentId, t.sMomentId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMomentId)});
    }

    /**
     * Returns the result of super.clone, or null if that throws, because the catch is empty.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // cache_tId is a static prototype shared by every instance and created once on the first
        // decode; it tells the stream that tag 0 is a UserId struct.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Strings need no prototype, so tag 1 is read directly with readString.
        setSMomentId(_is.readString(1, false));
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
        CREATOR = new Parcelable.Creator<CGMomentContentReq>() {
            public CGMomentContentReq createFromParcel(Parcel parcel) {
                byte[] rawByte = parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                _is.warp(rawByte);
                // The no-argument constructor is used because decoding needs an instance before
                // any field values are known.
                CGMomentContentReq _jce = new CGMomentContentReq();
                _jce.readFrom(_is);
                return _jce;
            }

            public CGMomentContentReq[] newArray(int size) {
                return new CGMomentContentReq[size];
            }
        };
    }

    /**
     * Assigns null and an empty string, the same values the field initializers give, then routes
     * them through the setters.
     */
    public CGMomentContentReq() {
        this.tId = null;
        this.sMomentId = "";
        setTId(this.tId);
        setSMomentId(this.sMomentId);
    }

    static UserId cache_tId;
    public UserId tId = null;
    public String sMomentId = "";
    public static final Parcelable.Creator<CGMomentContentReq> CREATOR;
}
