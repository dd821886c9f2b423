/*
 * Holds a profile update response with a code, a message and a CloudGameUserProfile, and converts
 * it to and from the Jce tagged binary format with iCode at tag 0, sMsg at tag 1 and tProfile at
 * tag 2. writeTo and readFrom walk these tags in the same order. writeToParcel stores the encoding
 * in a Parcel as one byte array, and CREATOR decodes it back into a new object.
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

public class SetCloudGameUserProfileRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<SetCloudGameUserProfileRsp> CREATOR = new Creator<SetCloudGameUserProfileRsp>() {
        // Rebuilds a response by running the default constructor, then readFrom over the byte
        // array that writeToParcel stored.
        public SetCloudGameUserProfileRsp createFromParcel(Parcel parcel) {
            SetCloudGameUserProfileRsp setCloudGameUserProfileRsp = new SetCloudGameUserProfileRsp();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            setCloudGameUserProfileRsp.readFrom(jceInputStream);
            return setCloudGameUserProfileRsp;
        }

        public SetCloudGameUserProfileRsp[] newArray(int size) {
            return new SetCloudGameUserProfileRsp[size];
        }
    };
    /**
     * Static type template for decoding tag 2, created on the first readFrom and shared by all
     * instances.
     */
    static CloudGameUserProfile cache_tProfile;
    public int iCode;
    public String sMsg;
    public CloudGameUserProfile tProfile;

    /**
     * Defaults are code 0, an empty message and a null profile, so a fresh response encodes tags 0
     * and 1 only.
     */
    public SetCloudGameUserProfileRsp() {
        this.iCode = 0;
        this.sMsg = "";
        this.tProfile = null;
        setICode(this.iCode);
        setSMsg(this.sMsg);
        setTProfile(this.tProfile);
    }

    public SetCloudGameUserProfileRsp(int iCode, String sMsg, CloudGameUserProfile tProfile) {
        this.iCode = 0;
        this.sMsg = "";
        this.tProfile = null;
        setICode(iCode);
        setSMsg(sMsg);
        setTProfile(tProfile);
    }

    /**
     * Shallow copy: the clone shares the same CloudGameUserProfile, so changes made through one
     * are seen through the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.SetCloudGameUserProfileRsp";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.tProfile, "tProfile");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SetCloudGameUserProfileRsp setCloudGameUserProfileRsp = (SetCloudGameUserProfileRsp) obj;
        // The code, message and profile must all match; the getClass check makes a subclass
        // instance unequal.
        return JceUtil.equals(this.iCode, setCloudGameUserProfileRsp.iCode) && JceUtil.equals(this.sMsg, setCloudGameUserProfileRsp.sMsg) && JceUtil.equals(
                this.tProfile, setCloudGameUserProfileRsp.tProfile);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SetCloudGameUserProfileRsp";
    }

    public int getICode() {
        return this.iCode;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public CloudGameUserProfile getTProfile() {
        return this.tProfile;
    }

    public int hashCode() {
        // Uses the same three fields that equals compares, so equal responses share a hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tProfile)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iCode is the fallback, so a missing tag 0 leaves it at 0 on a fresh object.
        setICode(jceInputStream.read(this.iCode, 0, false));
        setSMsg(jceInputStream.readString(1, false));
        // The template is built before the first profile read and reused by every later call.
        if (cache_tProfile == null) {
            cache_tProfile = new CloudGameUserProfile();
        }
        setTProfile((CloudGameUserProfile) jceInputStream.read(cache_tProfile, 2, false));
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void setTProfile(CloudGameUserProfile tProfile) {
        this.tProfile = tProfile;
    }

    /**
     * iCode is always written, so even an empty response carries tag 0; the message and profile
     * are written only when they are non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iCode, 0);
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 1);
        }
        if (this.tProfile != null) {
            jceOutputStream.write(this.tProfile, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; only the Jce bytes from writeTo go into the parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
