/*
 * Holds one content piece of a moment detail: an integer type plus optional picture and text
 * parts. writeTo and readFrom map iType, tPic and tText to JCE tags 0, 1 and 2, display prints
 * them in that order, and parceling sends the whole object through Java serialization.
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

public class CloudGameMomentContentDetail extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int iType = 0;
    public CloudGameMomentPicContentDetail tPic = null;
    /**
     * Both parts start null. writeTo and readFrom handle each part on its own, without looking at
     * iType, so any combination of parts can be present.
     */
    public CloudGameMomentTextContentDetail tText = null;

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameMomentContentDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentContentDetail";
    }

    public CloudGameMomentContentDetail() {
        setIType(this.iType);
        setTPic(this.tPic);
        setTText(this.tText);
    }

    public CloudGameMomentContentDetail(int iType, CloudGameMomentPicContentDetail tPic, CloudGameMomentTextContentDetail tText) {
        setIType(iType);
        setTPic(tPic);
        setTText(tText);
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getIType() {
        return this.iType;
    }

    public void setTPic(CloudGameMomentPicContentDetail tPic) {
        this.tPic = tPic;
    }

    public CloudGameMomentPicContentDetail getTPic() {
        return this.tPic;
    }

    public void setTText(CloudGameMomentTextContentDetail tText) {
        this.tText = tText;
    }

    public CloudGameMomentTextContentDetail getTText() {
        return this.tText;
    }

    /**
     * Templates shared by all instances and created on first need in readFrom. They tell the
     * reader which struct type to decode for tags 1 and 2.
     */
    static CloudGameMomentPicContentDetail cache_tPic;
    static CloudGameMomentTextContentDetail cache_tText;

    /** Tags in the order of the constructor that takes every field. */
    @Override
    public void writeTo(JceOutputStream os) {
        // iType is always written, even when 0. Each part is written only when non-null, so a null
        // part is simply absent from the encoded form.
        os.write(iType, 0);
        if (tPic != null) {
            os.write(tPic, 1);
        }
        if (tText != null) {
            os.write(tText, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Assigns fields directly instead of through their setters. Passing the current value as
        // the fallback means a missing tag 0 leaves iType unchanged.
        iType = is.read(iType, 0, false);
        // Each template check sits right before the read that needs it. cache_tText is therefore
        // set up whether or not tag 2 is present.
        if (cache_tPic == null) {
            cache_tPic = new CloudGameMomentPicContentDetail();
        }
        tPic = (CloudGameMomentPicContentDetail) is.read(cache_tPic, 1, false);
        if (cache_tText == null) {
            cache_tText = new CloudGameMomentTextContentDetail();
        }
        tText = (CloudGameMomentTextContentDetail) is.read(cache_tText, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iType, "iType");
        ds.display(tPic, "tPic");
        ds.display(tText, "tText");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentContentDetail cloudGameMomentContentDetail = (CloudGameMomentContentDetail) obj;
        // iType is compared by value. The parts go through Objects.equals, so two null parts
        // match.
        return Objects.equals(Integer.valueOf(this.iType), Integer.valueOf(cloudGameMomentContentDetail.iType)) && Objects.equals(this.tPic, cloudGameMomentContentDetail.tPic) && Objects.equals(this.tText, cloudGameMomentContentDetail.tText);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Worked example: iType 1 with both parts null gives ((1*31+1)*31+0)*31+0 = 30752.
        return Arrays.hashCode(new int[]{Integer.valueOf(this.iType).hashCode(), Objects.hashCode(this.tPic), Objects.hashCode(this.tText)});
    }

    public static final Parcelable.Creator<CloudGameMomentContentDetail> CREATOR = new Parcelable.Creator<CloudGameMomentContentDetail>() {
        public CloudGameMomentContentDetail createFromParcel(Parcel parcel) {
            // Casts the result of readSerializable, which must be an object written by this
            // class's writeToParcel.
            return (CloudGameMomentContentDetail) parcel.readSerializable();
        }

        public CloudGameMomentContentDetail[] newArray(int size) {
            return new CloudGameMomentContentDetail[size];
        }
    };
}
