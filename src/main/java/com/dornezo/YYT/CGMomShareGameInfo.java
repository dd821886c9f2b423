package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Value holder for a share link and its description text. Equality and hashing cover both fields.
 */
public class CGMomShareGameInfo implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomShareGameInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomShareGameInfo";
    }

    public String sShareUrl = "";

    public String sDesc = "";

    /**
     * Re-applies the field defaults through the setters, so a default instance holds empty
     * strings, not nulls.
     */
    public CGMomShareGameInfo() {
        setSShareUrl(sShareUrl);
        setSDesc(sDesc);
    }

    public CGMomShareGameInfo(String sShareUrl, String sDesc) {
        setSShareUrl(sShareUrl);
        setSDesc(sDesc);
    }

    /**
     * A null field hashes to 0 through Objects.hashCode, so instances built with null arguments
     * can still be put in hash sets.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            Objects.hashCode(sShareUrl), 
            Objects.hashCode(sDesc),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomShareGameInfo that = (CGMomShareGameInfo)obj;
        return (Objects.equals(sShareUrl, that.sShareUrl))
        	&& (Objects.equals(sDesc, that.sDesc));
    }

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

    public String getSShareUrl() {
        return sShareUrl;
    }

    public void setSShareUrl(String sShareUrl) {
        this.sShareUrl = sShareUrl;
    }

    public String getSDesc() {
        return sDesc;
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    /**
     * Pairs with writeToParcel, which writes the whole object as one Serializable.
     */
    public static final Creator<CGMomShareGameInfo> CREATOR = new Creator<CGMomShareGameInfo>() {
        public CGMomShareGameInfo createFromParcel(Parcel source) {
            return (CGMomShareGameInfo) source.readSerializable();
        }

        public CGMomShareGameInfo[] newArray(int size) {
            return new CGMomShareGameInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
