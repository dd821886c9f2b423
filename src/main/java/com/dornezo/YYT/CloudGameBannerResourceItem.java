/*
 * Holds the three strings of one banner entry and moves them across Android process boundaries by
 * writing the whole object into a Parcel with Java serialization. Equality and hashing both use
 * the same three strings, so two items with equal text compare equal and give the same hash.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameBannerResourceItem implements Serializable,Cloneable,Parcelable {
    public String sConfigName = "";

    public String sBannerUrl = "";

    public String sJumpUrl = "";


    /**
     * Each setter gets the field's own initial value back, so a new item keeps all three strings
     * empty, not null.
     */
    public CloudGameBannerResourceItem() {

        setSConfigName( sConfigName );
        setSBannerUrl( sBannerUrl );
        setSJumpUrl( sJumpUrl );
    }

    /**
     * Arguments are stored as given, and null is kept; equals and hashCode handle null through
     * Objects.
     */
    public CloudGameBannerResourceItem(String argSConfigName, String argSBannerUrl, String argSJumpUrl) {

        setSConfigName( argSConfigName );
        setSBannerUrl( argSBannerUrl );
        setSJumpUrl( argSJumpUrl );
    }



    public String className() {
        return  "YYT.CloudGameBannerResourceItem";
    }

    public String fullClassName() {
        return  "com.dornezo.YYT.CloudGameBannerResourceItem";
    }

    public String getSConfigName() {
        return sConfigName;
    }

    public void setSConfigName(String _sConfigName) {
        sConfigName = _sConfigName;

    }


    public String getSBannerUrl() {
        return sBannerUrl;
    }

    public void setSBannerUrl(String _sBannerUrl) {
        sBannerUrl = _sBannerUrl;

    }


    public String getSJumpUrl() {
        return sJumpUrl;
    }

    public void setSJumpUrl(String _sJumpUrl) {
        sJumpUrl = _sJumpUrl;

    }



    public byte[] toByteArray() {
        return new byte[0];
    }


    /**
     * The copy shares the three String references, and strings cannot change, so a setter call on
     * one item never alters the other.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameBannerResourceItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        return o;
    }

    @Override
    public boolean equals(Object argObj) {
        if( this == argObj ) {
            return true;
        }

        // Comparing getClass instead of using instanceof means that an instance of any subclass
        // never equals a plain item.
        if( argObj == null || getClass() != argObj.getClass() ) {
            return false;
        }

        CloudGameBannerResourceItem _cpTmp =  (CloudGameBannerResourceItem)argObj;

        return !( !Objects.equals(sConfigName, _cpTmp.sConfigName) || !Objects.equals(sBannerUrl, _cpTmp.sBannerUrl) || !Objects.equals(sJumpUrl, _cpTmp.sJumpUrl) );

    }

    /**
     * Example: with all three fields null, each Objects.hashCode gives 0 and Arrays.hashCode
     * computes ((1*31+0)*31+0)*31+0 = 29791.
     */
    @Override
    public int hashCode() {
        int[] aHashAry = {  Objects.hashCode(sConfigName), Objects.hashCode(sBannerUrl), Objects.hashCode(sJumpUrl)};
        return Arrays.hashCode(aHashAry);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameBannerResourceItem> CREATOR = new Parcelable.Creator<CloudGameBannerResourceItem>() {
        @Override
        public CloudGameBannerResourceItem createFromParcel(Parcel in) {
            return  (CloudGameBannerResourceItem)in.readSerializable();
        }
        @Override
        public CloudGameBannerResourceItem[] newArray(int size) {
            return new CloudGameBannerResourceItem[size];
        }
    };

}
