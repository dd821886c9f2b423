/*
 * Holds a request made of a user id, a moment id string and an integer operation type, and encodes
 * it as JCE tagged binary under tags 0, 1 and 2. readFrom decodes those same tags, and the
 * Parcelable members pass the encoded bytes through a Parcel as one byte array. The static
 * cache_tId, which every instance shares, tells the stream what struct type to decode at tag 0.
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

public class OperateCloudGameMomentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the byte array from writeToParcel back into a request by wrapping it in a
     * JceInputStream and calling readFrom.
     */
    public static final Creator<OperateCloudGameMomentReq> CREATOR = new Creator<OperateCloudGameMomentReq>() {
        @Override
        public OperateCloudGameMomentReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final OperateCloudGameMomentReq type = new OperateCloudGameMomentReq();
            type.readFrom(istream);
            return type;
        }

        @Override
        public OperateCloudGameMomentReq[] newArray(int size) {
            return new OperateCloudGameMomentReq[size];
        }
    };
    /**
     * Filled in on the first decode and reused by every instance afterwards, it acts only as the
     * type template for tag 0.
     */
    static UserId cache_tId = null;
    public UserId tId = null;
    public String sMomentId = "";
    public int iOptType = 0;

    /**
     * The fields keep their defaults of null, an empty string and 0, since each setter gets back
     * the field's own value.
     */
    public OperateCloudGameMomentReq() {
        this.setTId(this.tId);
        this.setSMomentId(this.sMomentId);
        this.setIOptType(this.iOptType);
    }

    public OperateCloudGameMomentReq(UserId tId, String sMomentId, int iOptType) {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
        this.setIOptType(iOptType);
    }

    public String className() {
        return "YYT.OperateCloudGameMomentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OperateCloudGameMomentReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields are left out, but iOptType is always written under tag 2, so a value
        // of 0 is sent explicitly.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sMomentId != null) {
            _os.write(this.sMomentId, 1);
        }
        _os.write(this.iOptType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every field is read as optional, and tId is set to the stream's returned object rather
        // than the shared template.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSMomentId(_is.readString(1, false));
        // Passing the current iOptType as the default means an absent tag 2 keeps the existing
        // value, which is 0 on a new object.
        this.setIOptType(_is.read(this.iOptType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sMomentId, "sMomentId");
        _ds.display(this.iOptType, "iOptType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class check means a subclass instance with identical fields is still not
        // equal.
        if (obj != null && this.getClass() == obj.getClass()) {
            OperateCloudGameMomentReq other = (OperateCloudGameMomentReq) obj;
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sMomentId, other.sMomentId) && JceUtil.equals(this.iOptType, other.iOptType);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMomentId), JceUtil.hashCode(this.iOptType)});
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

    public String getSMomentId() {
        return this.sMomentId;
    }

    public void setSMomentId(String _id) {
        this.sMomentId = _id;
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
        // Serialises with writeTo and hands the resulting bytes to the Parcel as a single array;
        // flags play no part.
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
