/*
 * Wraps a single user id as a Jce struct on tag 0, and carries it across Android Parcels by
 * packing its Jce bytes into one byte array. writeTo and readFrom must use the same tag, and
 * equals and hashCode both rest on lUid alone.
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

public class CloudPcGameStartRsp extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;

    /**
     * Runs the initial 0 through the setter, so a default response carries user id 0.
     */
    public CloudPcGameStartRsp() {
        setLUid(lUid);
    }

	public String className() {
        return "YYT.CloudPcGameStartRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudPcGameStartRsp";
    }

    public CloudPcGameStartRsp(long uid) {
        setLUid(uid);
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return lUid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CloudPcGameStartRsp> CREATOR =
            new Parcelable.Creator<CloudPcGameStartRsp>() {

                @Override
                public CloudPcGameStartRsp createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream is = new JceInputStream();
                    is.warp(data);
                    CloudPcGameStartRsp result = new CloudPcGameStartRsp();
                    result.readFrom(is);
                    return result;
                }

                @Override
                public CloudPcGameStartRsp[] newArray(int size) {
                    return new CloudPcGameStartRsp[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * lUid is a primitive, so tag 0 is written on every call, even when its value is 0.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lUid, 0);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(lUid, "lUid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        CloudPcGameStartRsp _that = (CloudPcGameStartRsp) o;
        return JceUtil.equals(lUid, _that.lUid);
    }

    public void readFrom(JceInputStream _is) {
        // Reads tag 0 as not required, the same tag writeTo uses.
        this.setLUid(_is.read(this.lUid, 0, false));
    }

    @Override
    public int hashCode() {
        // A one-element array keeps the hash built the same way as in the larger structs of this
        // package.
        int[] _hashcode_ = { JceUtil.hashCode(lUid) };
        return Arrays.hashCode(_hashcode_);
    }

    @Override
    public Object clone() {
        // Shallow copy through super.clone. Returns null if that call throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
