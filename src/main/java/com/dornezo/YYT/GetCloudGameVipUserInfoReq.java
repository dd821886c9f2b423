/*
 * Packs a UserId struct at tag 0 and a long uid at tag 1 into JCE bytes with writeTo and unpacks
 * them with readFrom. Both must keep the same tags. Parceling is layered on top: writeToParcel
 * stores the writeTo bytes as one array, and CREATOR rebuilds an instance by running readFrom on
 * them. cache_tId is a static decode prototype shared by all instances.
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
 * 获取Vip用户信息 请求
 */
public class GetCloudGameVipUserInfoReq extends JceStruct implements Cloneable,Parcelable {

    public com.dornezo.YYT.UserId tId = null;
    public long lUid = 0;

    /**
     * Sends the default null and 0 through the setters, so the object starts empty.
     */
    public GetCloudGameVipUserInfoReq() {
        setTId(tId);
        setLUid(lUid);
    }

    public GetCloudGameVipUserInfoReq(com.dornezo.YYT.UserId tId, long lUid) {
        setTId(tId);
        setLUid(lUid);
    }

    /**
     * Fill the object with the contents of the stream.
     *
     **/
    public void readFrom(JceInputStream _is) {
        // Lazily creates the UserId prototype that tells the stream what to build at tag 0, then
        // keeps it for later decodes.
        if(cache_tId == null) {
            cache_tId = new com.dornezo.YYT.UserId();
        }
        this.setTId((com.dornezo.YYT.UserId)_is.read(cache_tId, 0, false));
        // With tag 1 absent, the passed-in current value (0 on a new instance) is kept.
        this.setLUid(_is.read(this.lUid, 1, false));
    }

    /**
     * Encode the contents to the stream
     *
     **/
    public void writeTo(JceOutputStream output){
        // Only tId is conditional: it is omitted when null. lUid is written every time.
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
        GetCloudGameVipUserInfoReq _t = (GetCloudGameVipUserInfoReq)_o;
        // Both fields must match under JceUtil.equals, mirroring the fields hashed below.
        return JceUtil.equals(this.tId, _t.tId)
                && JceUtil.equals(this.lUid, _t.lUid);
    }

    /**
     * Get the hash of content
     **/
    public int hashCode() {
        // Per-field JceUtil hashes of tId and lUid, combined by Arrays.hashCode in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    /**
     * Get the name of the class
     **/
    public String className() {
        // Name with a single package segment. The full Java name comes from fullClassName.
        return "YYT.GetCloudGameVipUserInfoReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameVipUserInfoReq";
    }

    /**
     * Clone a copy of the content
     **/
    public Object clone() {
        // Relies on the superclass clone. As a Cloneable class it is not expected to enter the
        // catch.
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
     * Static prototype for tag 0, built the first time readFrom runs.
     */
    static com.dornezo.YYT.UserId cache_tId;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the writeTo output as a single byte array, the only content of the parcel.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Parcelable.Creator<GetCloudGameVipUserInfoReq> CREATOR = new Parcelable.Creator<GetCloudGameVipUserInfoReq>() {
        @Override
        public GetCloudGameVipUserInfoReq createFromParcel(Parcel in) {
            // The byte array written by writeToParcel is wrapped and decoded through readFrom into
            // a new instance.
            byte[] bytes = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();

            jceInputStream.warp(bytes);
            GetCloudGameVipUserInfoReq rsp = new GetCloudGameVipUserInfoReq();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        @Override
        public GetCloudGameVipUserInfoReq[] newArray(int size) {
            return new GetCloudGameVipUserInfoReq[size];
        }
    };
}
