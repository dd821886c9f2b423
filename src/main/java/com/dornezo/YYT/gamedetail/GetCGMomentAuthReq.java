/*
 * Wraps a single UserId as the only field of a JCE request at tag 0, and converts it to and from
 * bytes. writeTo skips a null tId, so an unset request encodes with no fields at all. readFrom
 * decodes against a static UserId template that is built on first use and shared across instances.
 * Parcel support writes the JCE bytes as one array, and CREATOR reads them back into a new
 * instance with readFrom.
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

public class GetCGMomentAuthReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    /**
     * A new request keeps tId null until a setter or readFrom fills it.
     */
    public GetCGMomentAuthReq() {
        this.setTId(tId);
    }
    public String className() {
        return "YYT.GetCGMomentAuthReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public Object clone() {
        // The copy is shallow and shares the same UserId; null is returned if cloning throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCGMomentAuthReq o1 = (GetCGMomentAuthReq) o;

        // Equality rests only on tId, compared with JceUtil.equals.
        return JceUtil.equals(this.tId, o1.tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentAuthReq";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Built once on first decode and reused after that; it serves only as a type template for
        // the stream.
        if(cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads tag 0 as not required, using the cached template to pick the struct type, then
        // casts the result back to UserId.
        this.setTId((UserId) jis.read(cache_tId, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Leaving out a null tId keeps null from reaching the stream, since the field starts out
        // null.
        if(null != this.tId) {
            jos.write(this.tId, 0);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Carries the whole JCE encoding as one byte array so CREATOR can decode it in one pass.
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        byte[] _byte = _out.toByteArray();
        dest.writeByteArray(_byte);
    }

    public static final Creator<GetCGMomentAuthReq> CREATOR = new Creator<GetCGMomentAuthReq>() {
        @Override
        public GetCGMomentAuthReq createFromParcel(Parcel source) {
            byte[] _byte = source.createByteArray();
            JceInputStream input = new JceInputStream();
            // Binds the decoder to the byte array taken from the parcel.
            input.warp(_byte);
            GetCGMomentAuthReq _out = new GetCGMomentAuthReq();
            _out.readFrom(input);
            return _out;
        }

        @Override
        public GetCGMomentAuthReq[] newArray(int size) {
            return new GetCGMomentAuthReq[size];
        }
    };

    public GetCGMomentAuthReq(UserId tId) {
        this.setTId(tId);
    }

    /**
     * Static and shared by all instances; it holds no request data, only the template readFrom
     * decodes into.
     */
    static UserId cache_tId;
}
