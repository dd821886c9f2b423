/*
 * Holds a user's identity and session fields and moves them between three encodings: a JCE tag
 * stream through writeTo and readFrom, an Android parcel through Java serialization, and a
 * readable dump through display. Tags 0 to 6 follow the field declaration order. writeTo and
 * readFrom must keep the same tag for each field, or a round trip puts values in the wrong places.
 * equals and hashCode both cover all seven fields in the same order, so two instances that compare
 * equal also hash alike.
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

public class UserId extends JceStruct implements Serializable, Cloneable, Parcelable {
    public long lUid = 0L;    //用户id
    public String sGuid = "";    //机器id
    public String sToken = "";    //token
    public String sHuYaUA = "";    //HuYaUA
    public String sCookie = "";    //cookie
    public int iTokenType = 0;    //tokenType
    public String sDeviceInfo = "";    //设备信息

    /**
     * Reapplies each field initializer through its setter, so a new instance holds 0 for the
     * numbers and empty strings for the text fields.
     */
    public UserId() {
        setLUid(this.lUid);
        setSGuid(this.sGuid);
        setSToken(this.sToken);
        setSHuYaUA(this.sHuYaUA);
        setSCookie(this.sCookie);
        setITokenType(this.iTokenType);
        setSDeviceInfo(this.sDeviceInfo);
    }

    /**
     * Stores the arguments as given; null strings are kept, and writeTo later leaves out the tag
     * of each null one.
     */
    public UserId(long uid, String guid, String token, String huYaUA, String cookie, int tokenType, String deviceInfo) {
        setLUid(uid);
        setSGuid(guid);
        setSToken(token);
        setSHuYaUA(huYaUA);
        setSCookie(cookie);
        setITokenType(tokenType);
        setSDeviceInfo(deviceInfo);
    }

    /**
     * clone
     *
     * @return Object
     */
    public Object clone() {
        // Returns whatever super.clone() gives; if it throws CloneNotSupportedException, the
        // exception is swallowed and null is returned.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * equals
     *
     * @param that Object
     * @return boolean
     */
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        // Comparing exact classes rather than using instanceof makes a subclass instance never
        // equal a UserId, which keeps equals symmetric.
        if (this.getClass() != that.getClass()) {
            return false;
        }

        UserId other = (UserId) that;
        // Objects.equals boxes the primitive fields and compares them by value; string fields may
        // be null, and two nulls count as equal.
        return Objects.equals(lUid, other.lUid) && Objects.equals(sGuid, other.sGuid) && Objects.equals(sToken, other.sToken) && Objects.equals(sHuYaUA, other.sHuYaUA) && Objects.equals(sCookie, other.sCookie) && Objects.equals(iTokenType, other.iTokenType) && Objects.equals(sDeviceInfo, other.sDeviceInfo);
    }

    /**
     * get类名
     *
     * @return String
     */
    public String className() {
        return "YYT.UserId";
    }

    /**
     * get类名
     *
     * @return String
     */
    public String fullClassName() {
        return "com.dornezo.YYT.UserId";
    }

    /**
     * get iTokenType
     *
     * @return int
     */
    public int getITokenType() {
        return iTokenType;
    }

    /**
     * get lUid
     *
     * @return long
     */
    public long getLUid() {
        return lUid;
    }

    /**
     * get sCookie
     *
     * @return String
     */
    public String getSCookie() {
        return sCookie;
    }

    /**
     * get sDeviceInfo
     *
     * @return String
     */
    public String getSDeviceInfo() {
        return sDeviceInfo;
    }

    /**
     * get sGuid
     *
     * @return String
     */
    public String getSGuid() {
        return sGuid;
    }

    /**
     * get sHuYaUA
     *
     * @return String
     */
    public String getSHuYaUA() {
        return sHuYaUA;
    }

    /**
     * get sToken
     *
     * @return String
     */
    public String getSToken() {
        return sToken;
    }

    /**
     * hashCode
     *
     * @return int
     */
    public int hashCode() {
        // Builds one int per field in the same order as equals and folds them with
        // Arrays.hashCode, which starts at 1 and computes 31*h+x for each. A Long hashes as its
        // low 32 bits XOR its high 32 bits, so an lUid of 5 contributes 5, and a null string
        // contributes 0.
        return Arrays.hashCode(new int[]{Long.valueOf(lUid).hashCode(), Objects.hashCode(sGuid), Objects.hashCode(sToken), Objects.hashCode(sHuYaUA), Objects.hashCode(sCookie), Integer.valueOf(iTokenType).hashCode(), Objects.hashCode(sDeviceInfo)});
    }

    /**
     * set iTokenType
     *
     * @param value int
     */
    public void setITokenType(int value) {
        this.iTokenType = value;
    }

    /**
     * set lUid
     *
     * @param value long
     */
    public void setLUid(long value) {
        this.lUid = value;
    }

    /**
     * set sCookie
     *
     * @param value String
     */
    public void setSCookie(String value) {
        this.sCookie = value;
    }

    /**
     * set sDeviceInfo
     *
     * @param value String
     */
    public void setSDeviceInfo(String value) {
        this.sDeviceInfo = value;
    }

    /**
     * set sGuid
     *
     * @param value String
     */
    public void setSGuid(String value) {
        this.sGuid = value;
    }

    /**
     * set sHuYaUA
     *
     * @param value String
     */
    public void setSHuYaUA(String value) {
        this.sHuYaUA = value;
    }

    /**
     * set sToken
     *
     * @param value String
     */
    public void setSToken(String value) {
        this.sToken = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the parcel through Java serialization, so the parcel holds
        // the serialized form of every field rather than a field-by-field layout.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<UserId> CREATOR = new Parcelable.Creator<UserId>() {
        public UserId createFromParcel(Parcel source) {
            // Mirrors writeToParcel by reading the serialized object back and casting it; a parcel
            // holding another type makes the cast throw ClassCastException.
            return (UserId) source.readSerializable();
        }

        public UserId[] newArray(int size) {
            return new UserId[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // lUid and iTokenType are primitives and are always written; each string is written only
        // when non-null, so a null field leaves its tag absent from the stream.
        _os.write(lUid, 0);
        if (sGuid != null) {
            _os.write(sGuid, 1);
        }
        if (sToken != null) {
            _os.write(sToken, 2);
        }
        if (sHuYaUA != null) {
            _os.write(sHuYaUA, 3);
        }
        if (sCookie != null) {
            _os.write(sCookie, 4);
        }
        _os.write(iTokenType, 5);
        if (sDeviceInfo != null) {
            _os.write(sDeviceInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads the same tags in the same order as writeTo, passing false as the third argument
        // for every field and the current lUid and iTokenType as the first argument of read.
        setLUid(_is.read(lUid, 0, false));
        setSGuid(_is.readString(1, false));
        setSToken(_is.readString(2, false));
        setSHuYaUA(_is.readString(3, false));
        setSCookie(_is.readString(4, false));
        setITokenType(_is.read(iTokenType, 5, false));
        setSDeviceInfo(_is.readString(6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field under its name to the given builder at the given nesting level, in
        // tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sHuYaUA, "sHuYaUA");
        _ds.display(sCookie, "sCookie");
        _ds.display(iTokenType, "iTokenType");
        _ds.display(sDeviceInfo, "sDeviceInfo");
    }
}
