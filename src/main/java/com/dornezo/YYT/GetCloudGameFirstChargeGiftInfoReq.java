/*
 * Holds a request carrying only a user identifier, and encodes it as a JCE struct under tag 0.
 * writeTo omits the identifier when it is null. readFrom decodes tag 0 against a static UserId
 * template that it builds lazily. Unlike the Parcelable request types, this class has no Parcel
 * methods.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCloudGameFirstChargeGiftInfoReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    /**
     * Passes the field's own null default to the setter, so tId starts null.
     */
    public GetCloudGameFirstChargeGiftInfoReq() {
        setTId(tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameFirstChargeGiftInfoReq";
    }

    public String className() {
        return "YYT.GetCloudGameFirstChargeGiftInfoReq";
    }

    public void writeTo(JceOutputStream _os) {
        // When tId is null nothing is written, and the encoded struct is empty.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        GetCloudGameFirstChargeGiftInfoReq t = (GetCloudGameFirstChargeGiftInfoReq) o;
        return (
            JceUtil.equals(tId, t.tId)
        );
    }

    public int hashCode() {
        // Arrays.hashCode over a single value gives 31+h, so a field hash of 4 yields 35.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return tId;
    }


    public GetCloudGameFirstChargeGiftInfoReq(UserId tId) {
        setTId(tId);
    }

    public void readFrom(JceInputStream _is) {
        // The template is static and created on the first read, then reused by every later
        // readFrom.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) (_is.read(cache_tId, 0, false)));
    }

    static UserId cache_tId;
}
