/*
 * Wraps one integer privilege type for the queue, with the same three transports as the detail
 * list that holds it: Jce encoding under tag 0, Parcelable through Java serialization, and display
 * text through JceDisplayer. Equality and hash code depend only on the type value.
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

public class EnterCloudGameQueuePrivilegeInfo extends JceStruct implements Serializable, Cloneable, Parcelable {

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should never happen
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnterCloudGameQueuePrivilegeInfo other = (EnterCloudGameQueuePrivilegeInfo) o;

        // other.iPrivilegeType is boxed to an Integer before the comparison, so this is plain
        // integer equality: types 2 and 2 match, 2 and 3 do not.
        return
                Integer.valueOf(iPrivilegeType).equals(other.iPrivilegeType) &&

                        true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.EnterCloudGameQueuePrivilegeInfo";
    }

    public String className() {
        return "YYT.EnterCloudGameQueuePrivilegeInfo";
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array ties the hash to the same single field that equals compares,
        // so equal infos always hash alike.
        return Arrays.hashCode(new int[]{
                Integer.valueOf(iPrivilegeType).hashCode()});
    }

    public int iPrivilegeType = 0;

    public int getIPrivilegeType() {
        return iPrivilegeType;
    }

    public void setIPrivilegeType(int iPrivilegeType) {
        this.iPrivilegeType = iPrivilegeType;
    }

    public EnterCloudGameQueuePrivilegeInfo(
    ) {

        iPrivilegeType = 0;

        setIPrivilegeType(iPrivilegeType);

    }

    public EnterCloudGameQueuePrivilegeInfo(
            int iPrivilegeType

    ) {

        setIPrivilegeType(iPrivilegeType);

    }

    //serializable and parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<EnterCloudGameQueuePrivilegeInfo> CREATOR = new Creator<EnterCloudGameQueuePrivilegeInfo>() {
        @Override
        public EnterCloudGameQueuePrivilegeInfo createFromParcel(Parcel in) {
            return (EnterCloudGameQueuePrivilegeInfo) in.readSerializable();
        }

        @Override
        public EnterCloudGameQueuePrivilegeInfo[] newArray(int size) {
            return new EnterCloudGameQueuePrivilegeInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Always writes the type, including 0, at tag 0; readFrom reads the same tag, so a write
        // followed by a read round-trips the value.
        _os.write(iPrivilegeType, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current field value is handed to the reader along with tag 0 and false, and the
        // result replaces the field through the setter.
        setIPrivilegeType(_is.read(iPrivilegeType, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPrivilegeType, "iPrivilegeType");
    }
}
