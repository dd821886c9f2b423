package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holds two integer flags, iVip and iAdmin, both 0 by default. This object is nested inside the
 * user record and the privilege response.
 */
public class CGMomUserPrivilegeInfo implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomUserPrivilegeInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserPrivilegeInfo";
    }

    public int iVip = 0;

    public int iAdmin = 0;

    public CGMomUserPrivilegeInfo() {
        setIVip(iVip);
        setIAdmin(iAdmin);
    }

    public CGMomUserPrivilegeInfo(int iVip, int iAdmin) {
        setIVip(iVip);
        setIAdmin(iAdmin);
    }

    /**
     * Hash of the two ints in order; for example, iVip=1 and iAdmin=0 gives 31*(31*1+1)+0 = 992.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            Integer.valueOf(iVip).hashCode(), 
            Integer.valueOf(iAdmin).hashCode(),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomUserPrivilegeInfo that = (CGMomUserPrivilegeInfo)obj;
        return (Integer.valueOf(iVip).equals(Integer.valueOf(that.iVip)))
        	&& (Integer.valueOf(iAdmin).equals(Integer.valueOf(that.iAdmin)));
    }

    /**
     * Both fields are primitives, so this shallow copy is fully independent of the source.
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

    public int getIVip() {
        return iVip;
    }

    public void setIVip(int iVip) {
        this.iVip = iVip;
    }

    public int getIAdmin() {
        return iAdmin;
    }

    public void setIAdmin(int iAdmin) {
        this.iAdmin = iAdmin;
    }

    /**
     * Reverses writeToParcel, which writes the object through Java serialization rather than field
     * by field.
     */
    public static final Creator<CGMomUserPrivilegeInfo> CREATOR = new Creator<CGMomUserPrivilegeInfo>() {
        public CGMomUserPrivilegeInfo createFromParcel(Parcel source) {
            return (CGMomUserPrivilegeInfo) source.readSerializable();
        }

        public CGMomUserPrivilegeInfo[] newArray(int size) {
            return new CGMomUserPrivilegeInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
