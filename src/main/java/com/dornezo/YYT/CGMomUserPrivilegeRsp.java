package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Response wrapper around one CGMomUserPrivilegeInfo, which is null unless it is set.
 */
public class CGMomUserPrivilegeRsp implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomUserPrivilegeRsp";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserPrivilegeRsp";
    }

    public CGMomUserPrivilegeInfo tUserPrivilege = null;

    public CGMomUserPrivilegeRsp() {
        setTUserPrivilege(tUserPrivilege);
    }

    public CGMomUserPrivilegeRsp(CGMomUserPrivilegeInfo tUserPrivilege) {
        setTUserPrivilege(tUserPrivilege);
    }

    /**
     * Objects.hashCode gives 0 for a null privilege; wrapped in Arrays.hashCode that gives 31,
     * equal to the hash of a privilege object whose own hash is 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            Objects.hashCode(tUserPrivilege),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomUserPrivilegeRsp that = (CGMomUserPrivilegeRsp)obj;
        return (Objects.equals(tUserPrivilege, that.tUserPrivilege));
    }

    /**
     * Shallow copy: the wrapped privilege object is shared with the source, not duplicated.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        	return null;
        }
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public CGMomUserPrivilegeInfo getTUserPrivilege() {
        return tUserPrivilege;
    }

    public void setTUserPrivilege(CGMomUserPrivilegeInfo tUserPrivilege) {
        this.tUserPrivilege = tUserPrivilege;
    }

    /**
     * A wrapper holding a null privilege serializes and reads back with the field still null.
     */
    public static final Creator<CGMomUserPrivilegeRsp> CREATOR = new Creator<CGMomUserPrivilegeRsp>() {
        public CGMomUserPrivilegeRsp createFromParcel(Parcel source) {
            return (CGMomUserPrivilegeRsp) source.readSerializable();
        }

        public CGMomUserPrivilegeRsp[] newArray(int size) {
            return new CGMomUserPrivilegeRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
