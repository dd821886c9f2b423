/*
 * Encodes a request made of a long local_version at JCE tag 0 and an int sn at tag 1. It uses the
 * same Parcelable scheme as CloudCursorData: writeToParcel serializes through writeTo into one
 * byte array, and CREATOR decodes that array with readFrom into a fresh instance. equals and
 * hashCode both cover the two fields.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryCloudCursorDataReq extends JceStruct implements Cloneable, Parcelable {


    public long local_version = 0;

    public int sn = 0;

    /**
     * Passes the zero defaults through the setters, so a new request holds version 0 and sn 0.
     */
    public QueryCloudCursorDataReq() {
        this.setLocal_version(this.local_version);
        this.setSn(this.sn);
    }

    public QueryCloudCursorDataReq(long local_version, int sn) {
        this.setLocal_version(local_version);
        this.setSn(sn);
    }

    /**
     * A CloneNotSupportedException is caught and dropped, in which case the method returns null.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public String className() {
        return "YYT.QueryCloudCursorDataReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.QueryCloudCursorDataReq";
    }

    /**
     * Both tags are optional and are read in the order writeTo emits them, 0 then 1.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.setLocal_version(stream.read(this.local_version, 0, false));
        this.setSn(stream.read(this.sn, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.local_version, 0);
        stream.write(this.sn, 1);
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.local_version, "local_version");
        displayer.display(this.sn, "sn");
    }

    /**
     * Only an object of the exact same class can be equal, and only when local_version and sn both
     * match via JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            QueryCloudCursorDataReq other = (QueryCloudCursorDataReq) o;
            return JceUtil.equals(this.local_version, other.local_version) && JceUtil.equals(this.sn, other.sn);
        } else {
            return false;
        }
    }

    /**
     * Combines the JceUtil hashes of the two fields that equals compares, so equal requests get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.local_version), JceUtil.hashCode(this.sn)});
    }

    public long getLocal_version() {
        return this.local_version;
    }

    public void setLocal_version(long local_version) {
        this.local_version = local_version;
    }

    public int getSn() {
        return this.sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    /**
     * Reads back the single byte array written by writeToParcel and decodes it with readFrom.
     */
    public static final Creator<QueryCloudCursorDataReq> CREATOR = new Creator<QueryCloudCursorDataReq>() {
        @Override
        public QueryCloudCursorDataReq createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            QueryCloudCursorDataReq queryCloudCursorDataReq = new QueryCloudCursorDataReq();
            queryCloudCursorDataReq.readFrom(is);
            return queryCloudCursorDataReq;
        }

        @Override
        public QueryCloudCursorDataReq[] newArray(int size) {
            return new QueryCloudCursorDataReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the request travels as one JCE-encoded byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);

        dest.writeByteArray(os.toByteArray());
    }
}
