/*
 * Holds a request made of a user id, a comment id string and an integer operation type, and
 * converts it to and from JCE tagged binary under tags 0, 1 and 2. The Parcel creator and
 * writeToParcel carry those same JCE bytes as one byte array, so Parcel transport reuses writeTo
 * and readFrom. The static cache_tId is shared by every instance as the type template for decoding
 * tag 0.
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

public class OperateCGMomentCommentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array written by writeToParcel back into a new request through
     * readFrom.
     */
    public static final Creator<OperateCGMomentCommentReq> CREATOR = new Creator<OperateCGMomentCommentReq>() {
        @Override
        public OperateCGMomentCommentReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final OperateCGMomentCommentReq type = new OperateCGMomentCommentReq();
            type.readFrom(istream);
            return type;
        }

        @Override
        public OperateCGMomentCommentReq[] newArray(int size) {
            return new OperateCGMomentCommentReq[size];
        }
    };
    /**
     * Created on the first readFrom and shared across instances, it only marks the struct type
     * expected at tag 0.
     */
    static UserId cache_tId = null;
    public UserId tId = null;
    public String sCommentId = "";
    public int iOptType = 0;

    /**
     * The setters receive the initial values, leaving tId null, sCommentId empty and iOptType 0.
     */
    public OperateCGMomentCommentReq() {
        this.setTId(this.tId);
        this.setSCommentId(this.sCommentId);
        this.setIOptType(this.iOptType);
    }

    public OperateCGMomentCommentReq(UserId tId, String sCommentId, int iOptType) {
        this.setTId(tId);
        this.setSCommentId(sCommentId);
        this.setIOptType(iOptType);
    }

    public String className() {
        return "YYT.OperateCGMomentCommentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OperateCGMomentCommentReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the object fields are skipped when null; iOptType is a primitive and is written
        // under tag 2 every time, even when it is 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sCommentId != null) {
            _os.write(this.sCommentId, 1);
        }
        _os.write(this.iOptType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false arguments mark every field as optional, and tId takes the value the stream
        // returns rather than the template.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSCommentId(_is.readString(1, false));
        // The current iOptType is passed as the default, so on a fresh object a missing tag 2
        // leaves it at 0.
        this.setIOptType(_is.read(this.iOptType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sCommentId, "sCommentId");
        _ds.display(this.iOptType, "iOptType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requiring the exact same class keeps subclass instances from ever being equal to this
        // one.
        if (obj != null && this.getClass() == obj.getClass()) {
            OperateCGMomentCommentReq other = (OperateCGMomentCommentReq) obj;
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sCommentId, other.sCommentId) && JceUtil.equals(this.iOptType, other.iOptType);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps equal requests on equal
        // hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sCommentId), JceUtil.hashCode(this.iOptType)});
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

    public String getSCommentId() {
        return this.sCommentId;
    }

    public void setSCommentId(String _id) {
        this.sCommentId = _id;
    }

    public int getIOptType() {
        return this.iOptType;
    }

    public void setIOptType(int _id) {
        this.iOptType = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream ostream = new JceOutputStream();
        // The JCE encoding from writeTo becomes one Parcel byte array, matching the single read in
        // createFromParcel.
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
