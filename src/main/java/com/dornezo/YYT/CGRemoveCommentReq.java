/*
 * Carries a request to remove a comment: a user id plus the parent, comment and moment identifier
 * strings, under JCE tags 0 to 3. writeTo and readFrom must keep the same tag numbers. Parceling
 * goes through that encoding, storing it as one byte array that CREATOR decodes via readFrom into
 * a fresh instance.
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

public class CGRemoveCommentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Read prototype for tag 0, created lazily by readFrom and shared across instances.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sParentId = "";
    public String sComId = "";
    public String sMomId = "";

    /**
     * Leaves tId null and the three id strings empty; CREATOR starts from this state.
     */
    public CGRemoveCommentReq() {
        setTId(this.tId);
        setSParentId(this.sParentId);
        setSComId(this.sComId);
        setSMomId(this.sMomId);
    }

    /**
     * Stores the given references as they are, nulls included; a null field is later left out of
     * the encoding.
     */
    public CGRemoveCommentReq(UserId tId2, String sParentId2, String sComId2, String sMomId2) {
        setTId(tId2);
        setSParentId(sParentId2);
        setSComId(sComId2);
        setSMomId(sMomId2);
    }

    public String className() {
        return "YYT.CGRemoveCommentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGRemoveCommentReq";
    }

    /**
     * Every field is a reference and each is skipped when null, so an instance whose fields are
     * all null encodes to no tags at all, and a default instance encodes only tags 1 to 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (null != this.sParentId) {
            _os.write(this.sParentId, 1);
        }
        if (null != this.sComId) {
            _os.write(this.sComId, 2);
        }
        if (null != this.sMomId) {
            _os.write(this.sMomId, 3);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sParentId, "sParentId");
        _ds.display(this.sComId, "sComId");
        _ds.display(this.sMomId, "sMomId");
    }

    /**
     * Returns null if cloning is refused.
     */
    public Object clone() {
        try {
            return (CGRemoveCommentReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the stored bytes match writeTo's output exactly.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    /**
     * All four tags are read as optional, and each field is overwritten with whatever the stream
     * returns for it.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setSParentId(_is.readString(1, false));
        setSComId(_is.readString(2, false));
        setSMomId(_is.readString(3, false));
    }

    public static final Parcelable.Creator<CGRemoveCommentReq> CREATOR = new Parcelable.Creator<CGRemoveCommentReq>() {
        public CGRemoveCommentReq createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream jceStream = new JceInputStream();
            jceStream.warp(buf);
            CGRemoveCommentReq result = new CGRemoveCommentReq();
            result.readFrom(jceStream);
            return result;
        }

        public CGRemoveCommentReq[] newArray(int size) {
            return new CGRemoveCommentReq[size];
        }
    };

    /**
     * Compares the four fields in tag order; hashCode combines the same four, which keeps the two
     * consistent.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGRemoveCommentReq t = (CGRemoveCommentReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sParentId, t.sParentId) && JceUtil.equals(this.sComId, t.sComId) && JceUtil.equals(this.sMomId, t.sMomId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sParentId), JceUtil.hashCode(this.sComId), JceUtil.hashCode(this.sMomId)});
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public String getSParentId() {
        return this.sParentId;
    }

    public void setSParentId(String sParentId2) {
        this.sParentId = sParentId2;
    }

    public String getSComId() {
        return this.sComId;
    }

    public void setSComId(String sComId2) {
        this.sComId = sComId2;
    }

    public String getSMomId() {
        return this.sMomId;
    }

    public void setSMomId(String sMomId2) {
        this.sMomId = sMomId2;
    }
}
