/*
 * Holds four long values, an id and three timestamps, as a plain serializable record; it is not a
 * Jce struct. The no-argument constructor zeroes all four values, and the all-fields constructor
 * takes them in field order. equals, hashCode and clone cover every field. For Parcel, the object
 * goes through Java serialization, with CREATOR reading back what writeToParcel wrote.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGamePing implements Serializable, Cloneable, Parcelable {
    public long lId;

    public long lClientSendTs;

    public long lProxySendTs;

    public long lPorxyBackTs;

    /**
     * All four longs start at 0.
     */
    public CloudGamePing()
    {
        this.lId = 0L;
        this.lClientSendTs = 0L;
        this.lProxySendTs = 0L;
        this.lPorxyBackTs = 0L;
    }


    public long getLId() {
        return lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public long getLClientSendTs() {
        return lClientSendTs;
    }

    public void setLClientSendTs(long lClientSendTs) {
        this.lClientSendTs = lClientSendTs;
    }

    public long getLProxySendTs() {
        return lProxySendTs;
    }

    public void setLProxySendTs(long lProxySendTs) {
        this.lProxySendTs = lProxySendTs;
    }

    public long getLPorxyBackTs() {
        return lPorxyBackTs;
    }

    public void setLPorxyBackTs(long lPorxyBackTs) {
        this.lPorxyBackTs = lPorxyBackTs;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGamePing other = (CloudGamePing) o;
        // Each long is boxed and compared by value, so two pings are equal only when all four
        // values match.
        return Objects.equals(lId,other.lId)
            && Objects.equals(lClientSendTs,other.lClientSendTs)
            && Objects.equals(lProxySendTs,other.lProxySendTs)
            && Objects.equals(lPorxyBackTs,other.lPorxyBackTs);
    }

    @Override
    public int hashCode() {
        // Each long becomes (int)(v ^ (v >>> 32)) before Arrays.hashCode combines them. For
        // example, lId = 5 with the rest 0 gives ((36 * 31) * 31) * 31 = 1072476.
        return Arrays.hashCode(new int[]{Long.valueOf(this.lId).hashCode(), Long.valueOf(this.lClientSendTs).hashCode(), Long.valueOf(this.lProxySendTs).hashCode(), Long.valueOf(this.lPorxyBackTs).hashCode()});
    }

    /**
     * Argument order matches field order: lId, lClientSendTs, lProxySendTs, lPorxyBackTs.
     */
    public CloudGamePing(long lId, long lClientSendTs, long lProxySendTs, long lPorxyBackTs) {
        this.lId = lId;
        this.lClientSendTs = lClientSendTs;
        this.lProxySendTs = lProxySendTs;
        this.lPorxyBackTs = lPorxyBackTs;

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // All four fields are primitives, so Object.clone yields a fully independent copy.
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    public static final Parcelable.Creator<CloudGamePing> CREATOR = new Parcelable.Creator<CloudGamePing>() {
        @Override
        public CloudGamePing createFromParcel(Parcel in) {
            // Casts the object restored by Java serialization; a parcel holding a different type
            // at this point throws ClassCastException.
            return (CloudGamePing) in.readSerializable();
        }

        @Override
        public CloudGamePing[] newArray(int size) {
            return new CloudGamePing[size];
        }
    };



    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags is unused; the four longs travel inside the serialized object.
        out.writeSerializable(this);
    }

    public String className() {
        return "YYT.CloudGamePing";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePing";
    }
    public byte[] toByteArray() {
        return new byte[]{ };
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
