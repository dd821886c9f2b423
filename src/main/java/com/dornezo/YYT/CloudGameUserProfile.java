/*
 * Wraps a single CloudGameUserBase as a Jce struct under tag 0. It uses the same Parcel path as
 * its neighbours: the whole object is Java-serialized into the parcel and read back with a cast.
 * readFrom fills tUserBase from the stream using a static template instance that is created once
 * and shared, and writeTo drops the field when it is null.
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
import java.util.Objects;

/**
  * UserProfile
  **/
public class CloudGameUserProfile extends JceStruct implements Serializable,Cloneable,Parcelable {
    public CloudGameUserBase tUserBase;

    public CloudGameUserProfile()
    {
        // Starts null, so a default profile writes a struct with no tag 0.
        setTUserBase(null);
    }
    public CloudGameUserBase getTUserBase()
    {
        return tUserBase;
    }
    public void setTUserBase(CloudGameUserBase tUserBase)
    {
        this.tUserBase = tUserBase;
    }

    public String className() {
        return "YYT.CloudGameUserProfile";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameUserProfile";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, since the exception is
     * swallowed.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameUserProfile)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Equal only for the same runtime class whose tUserBase values match under that type's equals,
     * or are both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameUserProfile that = (CloudGameUserProfile) o;
        return
                Objects.equals(this.tUserBase,that.tUserBase);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.tUserBase)
        }));
    }

    public CloudGameUserProfile(CloudGameUserBase tUserBase)
    {
        setTUserBase(tUserBase);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<CloudGameUserProfile> CREATOR = new Creator<CloudGameUserProfile>() {
        @Override
        public CloudGameUserProfile createFromParcel(Parcel source) {
            return (CloudGameUserProfile) source.readSerializable();
        }

        @Override
        public CloudGameUserProfile[] newArray(int size) {
            return new CloudGameUserProfile[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUserBase != null) {
            _os.write(tUserBase, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static template only tells the reader which struct type to decode under tag 0. It is
        // built on the first call and reused afterwards by every instance.
        if (cache_tUserBase == null) {
            cache_tUserBase = new CloudGameUserBase();
        }
        // Tag 0 is optional here, so a stream without it still decodes.
        setTUserBase((CloudGameUserBase) _is.read(cache_tUserBase, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserBase, "tUserBase");
    }

    static CloudGameUserBase cache_tUserBase;
}
