/*
 * Holds a share link record with a URL, a description and a share code, and converts it to and
 * from the Jce tagged binary format with sShareUrl at tag 0, sDesc at tag 1 and sShareCode at tag
 * 2. writeTo and readFrom must keep these tags aligned. writeToParcel and CREATOR use that
 * encoding as a single byte array, so a Parcel round trip is an encode followed by a decode.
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

public class ShareCloudGameUrlDesc extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<ShareCloudGameUrlDesc> CREATOR = new Creator<ShareCloudGameUrlDesc>() {
        // Uses the default constructor, then readFrom, to turn the parcel's byte array back into
        // all three strings.
        public ShareCloudGameUrlDesc createFromParcel(Parcel parcel) {
            ShareCloudGameUrlDesc shareCloudGameUrlDesc = new ShareCloudGameUrlDesc();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            shareCloudGameUrlDesc.readFrom(jceInputStream);
            return shareCloudGameUrlDesc;
        }

        public ShareCloudGameUrlDesc[] newArray(int size) {
            return new ShareCloudGameUrlDesc[size];
        }
    };
    public String sDesc;
    public String sShareCode;
    public String sShareUrl;

    /**
     * All three strings start empty rather than null, so a default object writes every tag.
     */
    public ShareCloudGameUrlDesc() {
        this.sShareUrl = "";
        this.sDesc = "";
        this.sShareCode = "";
        setSShareUrl(this.sShareUrl);
        setSDesc(this.sDesc);
        setSShareCode(this.sShareCode);
    }

    /**
     * The setters overwrite the empty defaults with the arguments as given; a null argument stays
     * null and its tag is skipped by writeTo.
     */
    public ShareCloudGameUrlDesc(String sShareUrl, String sDesc, String sShareCode) {
        this.sShareUrl = "";
        this.sDesc = "";
        this.sShareCode = "";
        setSShareUrl(sShareUrl);
        setSDesc(sDesc);
        setSShareCode(sShareCode);
    }

    /**
     * Shallow copy; the three String references are shared, and strings cannot be changed in
     * place.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.ShareCloudGameUrlDesc";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sShareUrl, "sShareUrl");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.sShareCode, "sShareCode");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShareCloudGameUrlDesc shareCloudGameUrlDesc = (ShareCloudGameUrlDesc) obj;
        // Compares the URL, the description and the share code in order; a different runtime class
        // is never equal.
        return JceUtil.equals(this.sShareUrl, shareCloudGameUrlDesc.sShareUrl) && JceUtil.equals(this.sDesc, shareCloudGameUrlDesc.sDesc) && JceUtil.equals(
                this.sShareCode, shareCloudGameUrlDesc.sShareCode);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ShareCloudGameUrlDesc";
    }

    public String getSDesc() {
        return this.sDesc;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    public String getSShareUrl() {
        return this.sShareUrl;
    }

    public int hashCode() {
        // Combines the hashes of the three fields that equals checks, keeping equal objects on
        // equal hashes.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(this.sShareUrl), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.sShareCode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 2 as optional strings, in the same order that writeTo writes them.
        setSShareUrl(jceInputStream.readString(0, false));
        setSDesc(jceInputStream.readString(1, false));
        setSShareCode(jceInputStream.readString(2, false));
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public void setSShareUrl(String sShareUrl) {
        this.sShareUrl = sShareUrl;
    }

    /**
     * Each null string is skipped, so the encoding holds only the tags whose fields are non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sShareUrl != null) {
            jceOutputStream.write(this.sShareUrl, 0);
        }
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 1);
        }
        if (this.sShareCode != null) {
            jceOutputStream.write(this.sShareCode, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the parcel carries the writeTo encoding as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
