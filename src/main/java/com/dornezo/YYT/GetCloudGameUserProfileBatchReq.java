/*
 * Holds a UserId struct at tag 0 and a list of long uids at tag 1, and converts them to and from
 * JCE bytes. readFrom and writeTo must keep the same tags. The Parcelable methods wrap the same
 * encoding: writeToParcel stores the writeTo output as one byte array, and CREATOR decodes it with
 * readFrom. The static caches give the decoder type templates and are shared by all instances.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 批量获取用户Profile信息 请求
 */
public class GetCloudGameUserProfileBatchReq extends JceStruct implements Cloneable,Parcelable {

    public com.dornezo.YYT.UserId tId = null;
    public java.util.ArrayList<Long> vUid = null;

    /**
     * Re-applies the null field defaults through the setters, leaving an empty instance for
     * readFrom.
     */
    public GetCloudGameUserProfileBatchReq() {
        setTId(tId);
        setVUid(vUid);
    }

    public GetCloudGameUserProfileBatchReq(com.dornezo.YYT.UserId tId, ArrayList<Long> vUid) {
        setTId(tId);
        setVUid(vUid);
    }

    /**
     * Fill the object with the contents of the stream.
     *
     **/
    public void readFrom(JceInputStream _is) {
        // The UserId prototype tells the stream which struct type to build for tag 0. It is
        // created once and kept in a static field.
        if(cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId)_is.read(cache_tId, 0, false));
        // The stream learns the list's element type from its first element, so a single boxed 0L
        // is stored to make tag 1 decode as longs.
        if(cache_vUid == null){
            cache_vUid = new ArrayList<Long>();
            Long temp = 0L ;
            cache_vUid.add(temp);
        }
        this.setVUid((ArrayList<Long>) _is.read(cache_vUid,1,false));
    }

    /**
     * Encode the contents to the stream
     *
     **/
    public void writeTo(JceOutputStream output){
        // Null fields are skipped, so a request with no UserId or no uid list encodes without that
        // tag.
        if(this.tId != null) {
            output.write(this.tId, 0);
        }
        if(this.vUid != null){
            output.write(this.vUid,1);
        }
    }

    /**
     * Get a string represetiation of the content
     **/
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vUid,"vUid");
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
        GetCloudGameUserProfileBatchReq _t = (GetCloudGameUserProfileBatchReq)_o;
        // Field-by-field comparison through JceUtil, using the same two fields that hashCode
        // combines.
        return JceUtil.equals(this.tId, _t.tId)
                && JceUtil.equals(this.vUid,_t.vUid);
    }

    /**
     * Get the hash of content
     **/
    public int hashCode() {
        // Combines the two per-field hashes in tag order with Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vUid)});
    }

    /**
     * Get the name of the class
     **/
    public String className() {
        // Name with only the last package segment. fullClassName gives the full Java package.
        return "YYT.GetCloudGameUserProfileBatchReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserProfileBatchReq";
    }

    /**
     * Clone a copy of the content
     **/
    public Object clone() {
        // Uses the superclass clone. The catch is not expected to fire because the class
        // implements Cloneable.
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

    public ArrayList<Long> getVUid() {
        return vUid;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    /**
     * Lazily built decode templates, shared across every readFrom call of this class.
     */
    static UserId cache_tId;
    static java.util.ArrayList<Long> cache_vUid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel payload is exactly the JCE encoding from writeTo, stored as one byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Parcelable.Creator<GetCloudGameUserProfileBatchReq> CREATOR = new Parcelable.Creator<GetCloudGameUserProfileBatchReq>() {
        @Override
        public GetCloudGameUserProfileBatchReq createFromParcel(Parcel in) {
            // Mirrors writeToParcel: it takes the byte array back, wraps it and decodes it into a
            // new instance.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);

            GetCloudGameUserProfileBatchReq rsp = new GetCloudGameUserProfileBatchReq();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        @Override
        public GetCloudGameUserProfileBatchReq[] newArray(int size) {
            return new GetCloudGameUserProfileBatchReq[size];
        }
    };
}
