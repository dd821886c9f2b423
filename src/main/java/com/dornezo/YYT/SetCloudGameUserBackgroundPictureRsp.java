/*
 * Holds a response made of a message string and a background picture URL, and converts it to and
 * from the Jce tagged binary format, with sMessage at tag 0 and sBackgroundPictureUrl at tag 1.
 * writeTo and readFrom use the same tags in the same order. writeToParcel and CREATOR wrap that
 * encoding in a single byte array, so a Parcel round trip is an encode followed by a decode.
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

public class SetCloudGameUserBackgroundPictureRsp extends JceStruct implements Cloneable, Parcelable {
    public String sBackgroundPictureUrl;
    public String sMessage;

    /**
     * Both strings start empty rather than null, so a fresh response still writes both tags.
     */
    public SetCloudGameUserBackgroundPictureRsp() {
        this.sMessage = "";
        this.sBackgroundPictureUrl = "";
        setSMessage(this.sMessage);
        setSBackgroundPictureUrl(this.sBackgroundPictureUrl);
    }

    /**
     * The empty-string defaults are overwritten at once by the setters, so a null argument leaves
     * that field null and its tag is then skipped by writeTo.
     */
    public SetCloudGameUserBackgroundPictureRsp(String sMessage, String sBackgroundPictureUrl) {
        this.sMessage = "";
        this.sBackgroundPictureUrl = "";
        setSMessage(sMessage);
        setSBackgroundPictureUrl(sBackgroundPictureUrl);
    }

    /**
     * Shallow copy; only the two String references are copied, and strings cannot be changed in
     * place.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.SetCloudGameUserBackgroundPictureRsp";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sBackgroundPictureUrl, "sBackgroundPictureUrl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SetCloudGameUserBackgroundPictureRsp setCloudGameUserBackgroundPictureRsp = (SetCloudGameUserBackgroundPictureRsp) obj;
        // Compares both strings through JceUtil.equals; objects of a different class, subclasses
        // included, are never equal.
        return JceUtil.equals(this.sMessage, setCloudGameUserBackgroundPictureRsp.sMessage) && JceUtil.equals(this.sBackgroundPictureUrl,
                setCloudGameUserBackgroundPictureRsp.sBackgroundPictureUrl);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SetCloudGameUserBackgroundPictureRsp";
    }

    public String getSBackgroundPictureUrl() {
        return this.sBackgroundPictureUrl;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        // Combines the per-field hashes of the two fields that equals checks, keeping equal
        // responses on equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sBackgroundPictureUrl)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both reads pass false for required, so an absent tag raises no error here; tag order
        // matches writeTo.
        setSMessage(jceInputStream.readString(0, false));
        setSBackgroundPictureUrl(jceInputStream.readString(1, false));
    }

    public void setSBackgroundPictureUrl(String sBackgroundPictureUrl) {
        this.sBackgroundPictureUrl = sBackgroundPictureUrl;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Only non-null strings are written, so the encoding holds zero, one or two tags depending on
     * which setters received null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.sBackgroundPictureUrl != null) {
            jceOutputStream.write(this.sBackgroundPictureUrl, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Jce bytes from writeTo become the single byte array in the parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SetCloudGameUserBackgroundPictureRsp> CREATOR = new Creator<SetCloudGameUserBackgroundPictureRsp>() {
        public SetCloudGameUserBackgroundPictureRsp createFromParcel(Parcel parcel) {
            // Built with empty strings first, then readFrom sets both fields from the parcel's
            // byte array.
            SetCloudGameUserBackgroundPictureRsp setCloudGameUserBackgroundPictureRsp = new SetCloudGameUserBackgroundPictureRsp();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            setCloudGameUserBackgroundPictureRsp.readFrom(jceInputStream);
            return setCloudGameUserBackgroundPictureRsp;
        }

        public SetCloudGameUserBackgroundPictureRsp[] newArray(int size) {
            return new SetCloudGameUserBackgroundPictureRsp[size];
        }
    };
}
