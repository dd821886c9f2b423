/*
 * Wraps one string, a background picture URL, as a JCE struct under tag 0 and makes it Parcelable
 * by storing its JCE bytes in the parcel as one byte array. CREATOR decodes those bytes through
 * readFrom on a fresh instance, so writeTo and readFrom must keep using the same tag.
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

public class GetCloudGameUserBackgroundPictureRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGameUserBackgroundPictureRsp> CREATOR = new Creator<GetCloudGameUserBackgroundPictureRsp>() {
        // The parcel carries nothing but the JCE encoding, so decoding is a plain readFrom on a
        // new default object.
        public GetCloudGameUserBackgroundPictureRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameUserBackgroundPictureRsp rsp = new GetCloudGameUserBackgroundPictureRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetCloudGameUserBackgroundPictureRsp[] newArray(int size) {
            return new GetCloudGameUserBackgroundPictureRsp[size];
        }
    };
    public String sBackgroundPictureUrl = "";

    /**
     * Starts with an empty string rather than null.
     */
    public GetCloudGameUserBackgroundPictureRsp() {
        this.setSBackgroundPictureUrl(this.sBackgroundPictureUrl);
    }

    public GetCloudGameUserBackgroundPictureRsp(String sBackgroundPictureUrl) {
        this.setSBackgroundPictureUrl(sBackgroundPictureUrl);
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.GetCloudGameUserBackgroundPictureRsp";
    }

    /**
     * Strings are immutable, so the shallow copy from Object.clone is fully independent of this
     * instance.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        (new JceDisplayer(builder, level)).display(this.sBackgroundPictureUrl, "sBackgroundPictureUrl");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetCloudGameUserBackgroundPictureRsp other = (GetCloudGameUserBackgroundPictureRsp)o;
            // The URL is the only field, so equality rests on it alone.
            return JceUtil.equals(this.sBackgroundPictureUrl, other.sBackgroundPictureUrl);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserBackgroundPictureRsp";
    }

    public String getSBackgroundPictureUrl() {
        return this.sBackgroundPictureUrl;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sBackgroundPictureUrl)});
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is read as optional, so a stream without it still decodes without throwing.
        this.setSBackgroundPictureUrl(stream.readString(0, false));
    }

    public void setSBackgroundPictureUrl(String sBackgroundPictureUrl) {
        this.sBackgroundPictureUrl = sBackgroundPictureUrl;
    }

    public void writeTo(JceOutputStream stream) {
        // A null URL writes nothing, which leaves the encoded struct with no fields at all.
        if(this.sBackgroundPictureUrl != null) {
            stream.write(this.sBackgroundPictureUrl, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
