/*
 * Bundles a send type, a CloudGameItem and a weight as a JCE struct under tags 0, 1 and 2. The
 * nested item is encoded by the stream as a struct. readFrom passes the class-wide cache_tItem to
 * the stream as the template for decoding that item. Parcelable support reuses writeTo and
 * readFrom by passing the JCE bytes through a Parcel byte array.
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

public class CGSignAward extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance and created on the first readFrom call. It serves as the
     * CloudGameItem template for tag 1.
     */
    public static CloudGameItem cache_tItem;
    public int iSendType = 0;
    public int iWeight = 0;
    /**
     * Stays null until set or read. While null it is left out of the encoding.
     */
    public CloudGameItem tItem = null;

    /**
     * Re-applies the defaults: both ints 0 and no item.
     */
    public CGSignAward() {
        setISendType(0);
        setTItem(this.tItem);
        setIWeight(this.iWeight);
    }

    public void setISendType(int iSendType) {
        this.iSendType = iSendType;
    }

    public void setIWeight(int iWeight) {
        this.iWeight = iWeight;
    }

    public void setTItem(CloudGameItem cloudGameItem) {
        this.tItem = cloudGameItem;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iSendType, "iSendType");
        jceDisplayer.display(this.tItem, "tItem");
        jceDisplayer.display(this.iWeight, "iWeight");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CGSignAward.class != obj.getClass()) {
            return false;
        }
        CGSignAward cGSignAward = (CGSignAward) obj;
        // All three fields must match, including the nested item.
        return JceUtil.equals(this.iSendType, cGSignAward.iSendType) && JceUtil.equals(this.tItem, cGSignAward.tItem) && JceUtil.equals(this.iWeight, cGSignAward.iWeight);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iSendType), JceUtil.hashCode(this.tItem), JceUtil.hashCode(this.iWeight)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current iSendType is passed as the default, so a missing tag 0 leaves it unchanged.
        setISendType(jceInputStream.read(this.iSendType, 0, false));
        // Builds the template lazily so that later reads reuse the same instance.
        if (cache_tItem == null) {
            cache_tItem = new CloudGameItem();
        }
        // The stream returns a general struct, so the result is cast back to CloudGameItem before
        // being stored.
        setTItem((CloudGameItem) jceInputStream.read(cache_tItem, 1, false));
        setIWeight(jceInputStream.read(this.iWeight, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 2 are always written, and tag 1 only when an item is present. For example, a
        // null item yields an encoding with tags 0 and 2 only.
        jceOutputStream.write(this.iSendType, 0);
        CloudGameItem cloudGameItem = this.tItem;
        if (cloudGameItem != null) {
            jceOutputStream.write(cloudGameItem, 1);
        }
        jceOutputStream.write(this.iWeight, 2);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Stores the JCE encoding as a single byte array. The flags argument is not consulted.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<CGSignAward> CREATOR = new Parcelable.Creator<CGSignAward>() {
        @Override // android.os.Parcelable.Creator
        public CGSignAward createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a fresh instance through
            // readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CGSignAward cGSignAward = new CGSignAward();
            cGSignAward.readFrom(jceInputStream);
            return cGSignAward;
        }

        @Override // android.os.Parcelable.Creator
        public CGSignAward[] newArray(int size) {
            return new CGSignAward[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        // The parcel holds plain bytes with no file descriptors, so the flags are 0.
        return 0;
    }
}
