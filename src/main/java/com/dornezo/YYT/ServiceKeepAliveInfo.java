/*
 * Holds one int, keep_alive, default 0. It is encoded by Jce under tag 0 through writeTo and
 * readFrom, and it is parceled by Java serialization of the whole object through writeToParcel and
 * CREATOR. equals and hashCode compare and hash that single value.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class ServiceKeepAliveInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public static final Creator<ServiceKeepAliveInfo> CREATOR = new Creator<ServiceKeepAliveInfo>() {
        public ServiceKeepAliveInfo createFromParcel(Parcel in) {
            return (ServiceKeepAliveInfo) in.readSerializable();
        }

        public ServiceKeepAliveInfo[] newArray(int size) {
            return new ServiceKeepAliveInfo[size];
        }
    };
    /**
     * Written and read under Jce tag 0. writeTo, readFrom and display must all refer to this same
     * field for encoded data to round-trip.
     */
    public int keep_alive = 0;

    public int getKeep_alive() {
        return this.keep_alive;
    }

    public void setKeep_alive(int keep_alive2) {
        this.keep_alive = keep_alive2;
    }

    public ServiceKeepAliveInfo() {
        setKeep_alive(0);
    }

    public String className() {
        return "YYT.ServiceKeepAliveInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ServiceKeepAliveInfo";
    }

    public ServiceKeepAliveInfo(int iKeep_alive) {
        setKeep_alive(iKeep_alive);
    }

    public Object clone() {
        try {
            // Shallow copy through Object.clone. Since the only field is an int, the clone is
            // fully independent of the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        // Compares the boxed ints by value, which is equivalent to comparing keep_alive with ==.
        return Integer.valueOf(this.keep_alive).equals(Integer.valueOf(((ServiceKeepAliveInfo) that).keep_alive));
    }

    public int hashCode() {
        // A one-element Arrays.hashCode yields 31 + keep_alive, for example 32 when keep_alive is
        // 1.
        return Arrays.hashCode(new int[]{Integer.valueOf(this.keep_alive).hashCode()});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(keep_alive, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passes the current value as the fallback with required false, so a stream without tag 0
        // leaves keep_alive as it was, which is 0 on a fresh object.
        setKeep_alive(_is.read(keep_alive, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends the single value with its label at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(keep_alive, "keep_alive");
    }
}
