/*
 * Holds a profile update request and converts it to and from the Jce tagged binary format with six
 * tags: tId 0, iGender 1, iBirthday 2, sSign 3, sArea 4, sLocation 5. Defaults come from the field
 * initializers and constructors, and the two ints are written on every encode while the four
 * reference fields are written only when non-null. readFrom reads the tags in the same order that
 * writeTo writes them. writeToParcel and CREATOR carry this encoding as one byte array inside a
 * Parcel.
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

public class SetCloudGameUserProfileReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static type template for decoding tag 0, created on the first readFrom and shared by every
     * instance.
     */
    static UserId cache_tId;
    public String sArea;
    public String sLocation;
    public String sSign;
    public UserId tId;
    /**
     * Defaults to -1, and since ints are always encoded, -1 goes out at tag 2 whenever the caller
     * sets no birthday.
     */
    public int iBirthday = -1;
    /**
     * Defaults to 0, which is written at tag 1 unless a caller sets another value.
     */
    public int iGender = 0;

    public SetCloudGameUserProfileReq() {
        this.tId = null;
        this.sArea = "";
        this.sLocation = "";
        // [NOMODIFY] is the default sign text, so it is written at tag 3 unless the caller
        // replaces it.
        this.sSign = "[NOMODIFY]";
        setTId(this.tId);
        setIGender(this.iGender);
        setIBirthday(this.iBirthday);
        setSSign(this.sSign);
        setSArea(this.sArea);
        setSLocation(this.sLocation);
    }

    /**
     * Every default set above is replaced through the setters, so passing null for a string leaves
     * that field null and drops its tag from the encoding.
     */
    public SetCloudGameUserProfileReq(UserId tId, int iGender, int iBirthday, String sSign, String sArea, String sLocation) {
        this.tId = null;
        this.sArea = "";
        this.sLocation = "";
        this.sSign = "[NOMODIFY]";
        setTId(tId);
        setIGender(iGender);
        setIBirthday(iBirthday);
        setSSign(sSign);
        setSArea(sArea);
        setSLocation(sLocation);
    }

    /**
     * Shallow copy: the clone shares the UserId object, while the ints are copied by value.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.SetCloudGameUserProfileReq";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iGender, "iGender");
        jceDisplayer.display(this.iBirthday, "iBirthday");
        jceDisplayer.display(this.sSign, "sSign");
        jceDisplayer.display(this.sArea, "sArea");
        jceDisplayer.display(this.sLocation, "sLocation");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SetCloudGameUserProfileReq setCloudGameUserProfileReq = (SetCloudGameUserProfileReq) obj;
        // All six fields must match through JceUtil.equals; a subclass instance never equals this
        // class because of the getClass check.
        return JceUtil.equals(this.tId, setCloudGameUserProfileReq.tId) && JceUtil.equals(this.iGender, setCloudGameUserProfileReq.iGender) && JceUtil.equals(
                this.iBirthday, setCloudGameUserProfileReq.iBirthday) && JceUtil.equals(this.sSign, setCloudGameUserProfileReq.sSign) && JceUtil.equals(
                this.sArea, setCloudGameUserProfileReq.sArea) && JceUtil.equals(this.sLocation, setCloudGameUserProfileReq.sLocation);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SetCloudGameUserProfileReq";
    }

    public int getIBirthday() {
        return this.iBirthday;
    }

    public int getIGender() {
        return this.iGender;
    }

    public String getSArea() {
        return this.sArea;
    }

    public String getSLocation() {
        return this.sLocation;
    }

    public String getSSign() {
        return this.sSign;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Hashes the same six fields that equals compares, in the same order, so equal requests
        // hash alike.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iGender), JceUtil.hashCode(this.iBirthday), JceUtil.hashCode(
                        this.sSign), JceUtil.hashCode(this.sArea), JceUtil.hashCode(this.sLocation)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The static template tells the stream which struct type to decode at tag 0.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // The current value is passed as the fallback, so if tag 1 is absent the gender stays as
        // it was, 0 on a freshly built object; the birthday read at tag 2 works the same way and
        // keeps -1.
        setIGender(jceInputStream.read(this.iGender, 1, false));
        setIBirthday(jceInputStream.read(this.iBirthday, 2, false));
        // The string reads at tags 3 to 5 take no fallback argument, so their result does not
        // depend on the current field values.
        setSSign(jceInputStream.readString(3, false));
        setSArea(jceInputStream.readString(4, false));
        setSLocation(jceInputStream.readString(5, false));
    }

    public void setIBirthday(int iBirthday) {
        this.iBirthday = iBirthday;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public void setSArea(String sArea) {
        this.sArea = sArea;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public void setSSign(String sSign) {
        this.sSign = sSign;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Ints have no null check and are always encoded: a default request writes 0 at tag 1, -1 at
     * tag 2, and the three non-null strings at tags 3 to 5, while the null tId is skipped.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iGender, 1);
        jceOutputStream.write(this.iBirthday, 2);
        if (this.sSign != null) {
            jceOutputStream.write(this.sSign, 3);
        }
        if (this.sArea != null) {
            jceOutputStream.write(this.sArea, 4);
        }
        if (this.sLocation != null) {
            jceOutputStream.write(this.sLocation, 5);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the parcel gets the writeTo encoding as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SetCloudGameUserProfileReq> CREATOR = new Creator<SetCloudGameUserProfileReq>() {
        public SetCloudGameUserProfileReq createFromParcel(Parcel parcel) {
            // Defaults are set first, so any int tag missing from the parcel bytes leaves the
            // constructor's default in place.
            SetCloudGameUserProfileReq setCloudGameUserProfileReq = new SetCloudGameUserProfileReq();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            setCloudGameUserProfileReq.readFrom(jceInputStream);
            return setCloudGameUserProfileReq;
        }

        public SetCloudGameUserProfileReq[] newArray(int size) {
            return new SetCloudGameUserProfileReq[size];
        }
    };
}
