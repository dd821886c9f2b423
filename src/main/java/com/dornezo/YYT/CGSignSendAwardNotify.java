/*
 * Carries a user id and an award time as a two-field JCE struct under tags 0 and 1. It can also
 * cross Android Parcels as one byte array holding its JCE encoding. writeToParcel calls writeTo
 * and CREATOR calls readFrom, so both paths share the same tag layout.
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

public class CGSignSendAwardNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Field initializers have already set both longs to 0, so these calls keep that value.
     */
    public CGSignSendAwardNotify() {
        setLUid(this.lUid);
        setLAwardTime(this.lAwardTime);
    }

    public static final Parcelable.Creator<CGSignSendAwardNotify> CREATOR = new Parcelable.Creator<CGSignSendAwardNotify>() {
        public CGSignSendAwardNotify createFromParcel(Parcel _os) {
            // Reads back the one byte array written by writeToParcel and decodes it with readFrom
            // into a new instance.
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            CGSignSendAwardNotify _jce = new CGSignSendAwardNotify();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGSignSendAwardNotify[] newArray(int size) {
            return new CGSignSendAwardNotify[size];
        }
    };

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setLAwardTime(long lAwardTime) {
        this.lAwardTime = lAwardTime;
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

    public long lUid = 0;
    public long lAwardTime = 0;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || CGSignSendAwardNotify.class != o.getClass())
            return false;
        CGSignSendAwardNotify t = (CGSignSendAwardNotify) o;
        // Two notifications are equal only when both lUid and lAwardTime match, and hashCode below
        // uses the same pair.
        return (JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lAwardTime, t.lAwardTime));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(lAwardTime)});
    }

    public void readFrom(JceInputStream _is) {
        // An absent tag keeps the value passed as fallback, which is 0 on a freshly built
        // instance.
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setLAwardTime(_is.read(this.lAwardTime, 1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Both longs are always written, so even zero values appear on the wire.
        _os.write(lUid, 0);
        _os.write(lAwardTime, 1);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(lUid, "lUid");
        jd.display(lAwardTime, "lAwardTime");
    }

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
