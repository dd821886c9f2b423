/*
 * Holds a request made of a user id, a game id string and an integer auth type, and converts it to
 * and from JCE tagged binary under tags 0, 1 and 2. The same encoding travels through a Parcel as
 * one byte array, written by writeToParcel and decoded by the creator through readFrom. The static
 * cache_tId is shared by all instances and serves only as the type template for reading tag 0.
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

public class PostCGMomentAuthReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Recreates a request by decoding the byte array written by writeToParcel with readFrom.
     */
    public static final Creator<PostCGMomentAuthReq> CREATOR = new Creator<PostCGMomentAuthReq>() {
        @Override
        public PostCGMomentAuthReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final PostCGMomentAuthReq type = new PostCGMomentAuthReq();
            type.readFrom(istream);
            return type;
        }

        @Override
        public PostCGMomentAuthReq[] newArray(int size) {
            return new PostCGMomentAuthReq[size];
        }
    };
    /**
     * Lazily created on the first readFrom and shared by every instance of this class as the
     * template for tag 0.
     */
    static UserId cache_tId = null;
    public UserId tId = null;
    public String sGameId = "";
    public int iAuthType = 0;

    /**
     * The setters are handed the initial values, so a new request has a null tId, an empty sGameId
     * and iAuthType 0.
     */
    public PostCGMomentAuthReq() {
        this.setTId(this.tId);
        this.setSGameId(this.sGameId);
        this.setIAuthType(this.iAuthType);
    }

    public PostCGMomentAuthReq(UserId tId, String sGameId, int iAuthType) {
        this.setTId(tId);
        this.setSGameId(sGameId);
        this.setIAuthType(iAuthType);
    }

    public String className() {
        return "YYT.PostCGMomentAuthReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCGMomentAuthReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId and sGameId are skipped when null, while iAuthType is always written under tag 2,
        // including when it is 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        _os.write(this.iAuthType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag makes each field optional, and the decoded object returned by the stream,
        // not cache_tId, becomes tId.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSGameId(_is.readString(1, false));
        // The current iAuthType is the fallback value, so when tag 2 is missing a fresh request
        // keeps 0.
        this.setIAuthType(_is.read(this.iAuthType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.iAuthType, "iAuthType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Matching getClass() exactly keeps subclass instances from comparing equal.
        if (obj != null && this.getClass() == obj.getClass()) {
            PostCGMomentAuthReq other = (PostCGMomentAuthReq) obj;
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sGameId, other.sGameId) && JceUtil.equals(this.iAuthType, other.iAuthType);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iAuthType)});
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId _id) {
        this.tId = _id;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String _id) {
        this.sGameId = _id;
    }

    public int getIAuthType() {
        return this.iAuthType;
    }

    public void setIAuthType(int _id) {
        this.iAuthType = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream ostream = new JceOutputStream();
        // Encodes with writeTo and writes the bytes as one array, the form that createFromParcel
        // expects; flags are ignored.
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
