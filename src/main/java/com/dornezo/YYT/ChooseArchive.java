/*
 * Carries one archive identifier string, encoded as JCE tag 0 and also passed across Android
 * parcels by Java serialization. The default constructor starts from an empty string, while the
 * other constructor stores whatever it is given, including null. writeTo omits a null identifier.
 * readFrom replaces the field with the string read for tag 0.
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

public class ChooseArchive extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String archiveId;
    public String className() {
        return "YYT.ChooseArchive";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ChooseArchive";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (ChooseArchive)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChooseArchive other = (ChooseArchive) o;
        return Objects.equals(archiveId, other.archiveId);
    }

    @Override
    public int hashCode() {
        // Equals 31 plus the string's hash, or exactly 31 when the identifier is null.
        return Arrays.hashCode(new int[]{Objects.hashCode(archiveId)});
    }

    // Byte serialization is not supported; always empty.

    public static final Creator<ChooseArchive> CREATOR = new Creator<ChooseArchive>() {
        // Expects the parcel to hold a ChooseArchive written by writeToParcel; any other type
        // fails the cast.
        @Override
        public ChooseArchive createFromParcel(Parcel source) {
            return (ChooseArchive) source.readSerializable();
        }

        @Override
        public ChooseArchive[] newArray(int size) {
            return new ChooseArchive[size];
        }
    };

    public ChooseArchive() {
        archiveId = "";
        setArchiveId(archiveId);
    };

    public ChooseArchive(String archiveId) {
        setArchiveId(archiveId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null has nothing to encode, so tag 0 is skipped; an empty string is still written.
        if (archiveId != null) {
            _os.write(archiveId, 0);
        }
    }

    /**
     * Unlike the int reads in the other structs, no current value is passed here, so the result of
     * readString alone decides the new identifier.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setArchiveId(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(archiveId, "archiveId");
    }
}
