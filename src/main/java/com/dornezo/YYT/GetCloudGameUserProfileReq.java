/*
 * Holds a UserId struct at tag 0 and a long uid at tag 1, and converts them to and from JCE bytes
 * through readFrom and writeTo, which must keep matching tags. The Parcelable side wraps that same
 * encoding: writeToParcel stores the writeTo output as a byte array, and CREATOR decodes it with
 * readFrom. A static UserId serves as the decode prototype for all instances.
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

/**
 * 获取用户Profile信息 请求
 */
public class GetCloudGameUserProfileReq extends JceStruct implements Cloneable,Parcelable {

    public com.dornezo.YYT.UserId tId = null;
    public long lUid = 0;

    /**
     * Pushes the defaults (null and 0) through the setters, so a new instance is empty until
     * readFrom runs.
     */
    public GetCloudGameUserProfileReq() {
        setTId(tId);
        setLUid(lUid);
    }

    public GetCloudGameUserProfileReq(com.dornezo.YYT.UserId tId, long lUid) {
        setTId(tId);
        setLUid(lUid);
    }

    /**
     * Fill the object with the contents of the stream.
     *
     **/
    public void readFrom(JceInputStream _is) {
        // The stream builds the tag 0 struct from this prototype. It is created once and reused.
        if(cache_tId == null) {
            cache_tId = new com.dornezo.YYT.UserId();
        }
        this.setTId((com.dornezo.YYT.UserId)_is.read(cache_tId, 0, false));
        // The current lUid is the fallback, so a missing tag 1 keeps 0 on a fresh instance.
        this.setLUid(_is.read(this.lUid, 1, false));
    }

    /**
     * Encode the contents to the stream
     *
     **/
    public void writeTo(JceOutputStream output){
        // tId is optional on the wire and skipped when null. lUid is always written, even when 0.
        if(this.tId != null) {
            output.write(this.tId, 0);
        }
        output.write(this.lUid, 1);
    }

    /**
     * Get a string represetiation of the content
     **/
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
    }

    /**
     * Compare whether two objects in terms of contents
     **/
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetCloudGameUserProfileReq _t = (GetCloudGameUserProfileReq)_o;
        // Compares tId and lUid through JceUtil, the same pair that hashCode uses.
        return JceUtil.equals(this.tId, _t.tId)
                && JceUtil.equals(this.lUid, _t.lUid);
    }

    /**
     * Get the hash of content
     **/
    public int hashCode() {
        // Hashes tId and lUid separately, then combines them in tag order with Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    /**
     * Get the name of the class
     **/
    public String className() {
        // Short name with one package segment. fullClassName returns the complete Java name.
        return "YYT.GetCloudGameUserProfileReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserProfileReq";
    }

    /**
     * Clone a copy of the content
     **/
    public Object clone() {
        // Superclass clone. The catch is not expected to run because the class is Cloneable.
        Object _o = null;
        try {
            _o = super.clone();
        } catch(CloneNotSupportedException ex) {
            // impossible
        }
        return _o;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Static decode prototype, created on the first readFrom.
     */
    static com.dornezo.YYT.UserId cache_tId;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just the writeTo bytes as one array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Parcelable.Creator<GetCloudGameUserProfileReq> CREATOR = new Parcelable.Creator<GetCloudGameUserProfileReq>() {
        @Override
        public GetCloudGameUserProfileReq createFromParcel(Parcel in) {
            // Reverses writeToParcel by reading the array, wrapping it and decoding it into a
            // fresh instance.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);

            GetCloudGameUserProfileReq rsp = new GetCloudGameUserProfileReq();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        @Override
        public GetCloudGameUserProfileReq[] newArray(int size) {
            return new GetCloudGameUserProfileReq[size];
        }
    };
}
