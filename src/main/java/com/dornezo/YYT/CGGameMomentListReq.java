/*
 * Holds a request made of a user id, a game id string and a long seed, and converts it to and from
 * the tagged JCE binary form as tags 0, 1 and 2. writeTo and readFrom must use the same tag for
 * each field. The Parcelable side only wraps that encoding: it writes the bytes from writeTo into
 * a Parcel and rebuilds an instance through the no-argument constructor plus readFrom. equals and
 * hashCode cover the same three fields, so equal requests hash alike.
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

// game moments
public class CGGameMomentListReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Field initializers have already run, so these setters just store tId null, sGameId empty and
     * lSeed 0 back into the same fields.
     */
    public CGGameMomentListReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
        setLSeed(this.lSeed);
    }

    public CGGameMomentListReq(UserId tId, String sGameId, long lSeed) {
        setTId(tId);
        setSGameId(sGameId);
        setLSeed(lSeed);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public long getLSeed() {
        return this.lSeed;
    }

    public void setLSeed(long lSeed) {
        this.lSeed = lSeed;
    }

    public String className() {
        return "YYT.CGGameMomentListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGGameMomentListReq";
    }

    public void writeTo(JceOutputStream _os) {
        // Null references are left out of the stream, while the seed is a primitive and is always
        // written.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sGameId) {
            _os.write(this.sGameId, 1);
        }
        _os.write(this.lSeed, 2);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.lSeed, "lSeed");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGGameMomentListReq t = (CGGameMomentListReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sGameId, t.sGameId) && JceUtil.equals(this.lSeed, t.lSeed);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.lSeed)});
    }

    /**
     * Copies through super.clone; if that throws, the empty catch leaves the result null.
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
        // cache_tId is a shared static prototype that tells the stream which struct type to decode
        // at tag 0, and it is built once on the first read by any instance.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        // The current seed is passed as the fallback value for tag 2.
        setLSeed(_is.read(this.lSeed, 2, false));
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
        // Rebuilds an instance by wrapping the parcel's byte array, filled by writeToParcel, in a
        // stream and running readFrom on a fresh default object.
        CREATOR = new Parcelable.Creator<CGGameMomentListReq>() {
            public CGGameMomentListReq createFromParcel(Parcel parcel) {
                byte[] rawByte = parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                _is.warp(rawByte);
                CGGameMomentListReq _jce = new CGGameMomentListReq();
                _jce.readFrom(_is);
                return _jce;
            }

            public CGGameMomentListReq[] newArray(int size) {
                return new CGGameMomentListReq[size];
            }
        };
    }

    static UserId cache_tId;
    public UserId tId = null;
    public String sGameId = "";
    public long lSeed = 0;
    public static final Parcelable.Creator<CGGameMomentListReq> CREATOR;
}
