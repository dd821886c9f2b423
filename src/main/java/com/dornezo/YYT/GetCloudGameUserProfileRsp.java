/*
 * Carries one CloudGameUserProfile as a reply that can be both encoded as a JCE struct and passed
 * through Android Parcels. writeTo and readFrom use tag 0 for the profile, while writeToParcel and
 * CREATOR go through Java serialization instead, so the two encodings do not depend on each other.
 * equals and hashCode cover only the profile.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameUserProfileRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameUserProfileRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserProfileRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserProfileRsp createFromParcel(Parcel source) {
            return (GetCloudGameUserProfileRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserProfileRsp[] newArray(int size) {
            return new GetCloudGameUserProfileRsp[size];
        }
    };
    public CloudGameUserProfile tProfile = null;

    public String className() {
        return "YYT.GetCloudGameUserProfileRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserProfileRsp";
    }

    public GetCloudGameUserProfileRsp() {
        setTProfile(this.tProfile);
    }

    public GetCloudGameUserProfileRsp(CloudGameUserProfile tProfile) {
        setTProfile(tProfile);
    }

    /**
     * Delegates to the superclass clone; nothing here copies the profile itself, so this method
     * adds no deep copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!Objects.equals(this.tProfile, ((GetCloudGameUserProfileRsp) o).tProfile)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A one-element Arrays.hashCode is 31 plus the profile hash, so an instance with no
        // profile hashes to 31.
        return Arrays.hashCode(new int[]{this.tProfile == null ? 0 : Objects.hashCode(this.tProfile)});
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public CloudGameUserProfile getTProfile() {
        return this.tProfile;
    }

    public void setTProfile(CloudGameUserProfile tProfile) {
        this.tProfile = tProfile;
    }

    /** The WUP answer: the profile at tag 0, optional. */
    public void writeTo(JceOutputStream os) {
        // Skipping a null profile leaves tag 0 absent from the output, which readFrom allows
        // because it reads that tag as not required.
        if (this.tProfile != null) {
            os.write(this.tProfile, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        // The fresh CloudGameUserProfile is passed as the type template for the read, and the
        // result replaces the current profile through the setter.
        setTProfile((CloudGameUserProfile) is.read(new CloudGameUserProfile(), 0, false));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel transport does not use the JCE encoding; it writes the object through Java
     * serialization.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
