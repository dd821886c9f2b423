/*
 * Heartbeat record for a cloud game session, holding an id and a heartbeat time as longs that
 * default to 0. writeTo encodes it in tagged JCE form with lId at tag 0 and lTs at tag 1, and
 * readFrom decodes the same tags. To cross Android process boundaries as a Parcelable, the whole
 * object goes through Java serialization, and CREATOR reads it back.
 */
package com.duowan.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 云游心跳
 *
 */
public class CloudGameHeartbeat extends JceStruct implements Serializable, Cloneable, Parcelable {
    public long lId = 0;

    /**
     * 心跳时间
     */
    public long lTs = 0;

    /**
     * Field initializers run before this body, so setLTs(lTs) stores back the 0 already there; a
     * new heartbeat has lId 0 and lTs 0.
     */
    public CloudGameHeartbeat() {
        setLId(0);
        setLTs(lTs);
    }

    public String className() {
        return "YYT.CloudGameHeartbeat";
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && getClass() == obj.getClass()) {
            CloudGameHeartbeat cloudGameHeartbeat = (CloudGameHeartbeat) obj;
            if (!Long.valueOf(lId).equals(Long.valueOf(cloudGameHeartbeat.lId))) {
                return false;
            }
            if (!Long.valueOf(lTs).equals(Long.valueOf(cloudGameHeartbeat.lTs))) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.YYT.CloudGameHeartbeat";
    }

    public long getLId() {
        return lId;
    }

    /**
     * 心跳时间
     * @return long
     */
    public long getLTs() {
        return lTs;
    }

    /**
     * Hashes the same two fields that equals compares, so equal heartbeats give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{Long.valueOf(lId).hashCode(), Long.valueOf(lTs).hashCode()});
    }

    public void setLId(long l) {
        lId = l;
    }

    /**
     * 心跳时间
     */
    public void setLTs(long l) {
        lTs = l;
    }

    public CloudGameHeartbeat(long lId, long lTs) {
        setLId(lId);
        setLTs(lTs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through Java serialization, so every field must stay
        // Serializable; CREATOR undoes this with readSerializable and a cast.
        dest.writeSerializable(this);
    }

    public static final Creator<CloudGameHeartbeat> CREATOR
            = new Creator<CloudGameHeartbeat>() {
        public CloudGameHeartbeat createFromParcel(Parcel in) {
            return (CloudGameHeartbeat) in.readSerializable();
        }

        @Override
        public CloudGameHeartbeat[] newArray(int size) {
            return new CloudGameHeartbeat[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tag numbers are the wire contract: readFrom and any peer must use 0 for lId and 1
        // for lTs.
        _os.write(lId, 0);
        _os.write(lTs, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as its fallback and marks the tag optional, so
        // a missing tag does not throw.
        setLId(_is.read(lId, 0, false));
        setLTs(_is.read(lTs, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lId, "lId");
        _ds.display(lTs, "lTs");
    }
}
