/*
 * Wraps a single optional string, sCornerMarkDesc, and encodes it at JCE tag 0;
 * CloudGamePayProdConfig carries it as its nested tag 9 field. The Parcelable methods reuse
 * writeTo and readFrom, carrying the encoded bytes as one array.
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

//商品扩展信息
public class CloudGamePayProdExtraInfo extends JceStruct implements Cloneable, Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The parcel holds only the JCE bytes produced by writeTo; the flags argument is not used.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
    public static final Creator<CloudGamePayProdExtraInfo> CREATOR = new Creator<CloudGamePayProdExtraInfo>() {

        @Override
        public CloudGamePayProdExtraInfo createFromParcel(android.os.Parcel source) {
            // Decodes exactly the byte array that writeToParcel wrote, through readFrom, into a
            // new instance.
            byte[] bytes = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            CloudGamePayProdExtraInfo equip = new CloudGamePayProdExtraInfo();
            equip.readFrom(jis);
            return equip;
        }
        @Override
        public CloudGamePayProdExtraInfo[] newArray(int size) {
            return new CloudGamePayProdExtraInfo[size];
        }
    };
    public String sCornerMarkDesc = "";

    /**
     * Starts with an empty string rather than null, so writeTo emits tag 0 unless a setter later
     * stores null.
     */
    public CloudGamePayProdExtraInfo() {
        this.setSCornerMarkDesc(this.sCornerMarkDesc);
    }

    public CloudGamePayProdExtraInfo(String sCornerMarkDesc) {
        this.setSCornerMarkDesc(sCornerMarkDesc);
    }

    public String className() {
        return "YYT.CloudGamePayProdExtraInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // impossible
        }
        // Null is returned only if super.clone threw, which the catch absorbs.
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(sCornerMarkDesc, "sCornerMarkDesc");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            // Using getClass means a subclass instance never equals this class.
            return false;
        }

        CloudGamePayProdExtraInfo other = (CloudGamePayProdExtraInfo) obj;
        return JceUtil.equals(sCornerMarkDesc, other.sCornerMarkDesc);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePayProdExtraInfo";
    }

    public String getSCornerMarkDesc() {
        return this.sCornerMarkDesc;
    }

    @Override
    public int hashCode() {
        // With one entry, Arrays.hashCode returns 31 + h, where h is the string's JceUtil hash.
        int[] iArr = {JceUtil.hashCode(sCornerMarkDesc)};
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream jceStream) {
        // The read is not required, so input without tag 0 is accepted.
        this.setSCornerMarkDesc(jceStream.readString(0, false));
    }

    public void setSCornerMarkDesc(String s) {
        this.sCornerMarkDesc = s;
    }

    @Override
    public void writeTo(JceOutputStream jceStream) {
        // A null string writes no field at all, so the struct's own encoding is then empty of
        // tags.
        if (this.sCornerMarkDesc != null) {
            jceStream.write(this.sCornerMarkDesc, 0);
        }
    }
}
