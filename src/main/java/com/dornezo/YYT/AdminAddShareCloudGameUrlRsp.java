/*
 * Holds an admin share response made of an integer code and three strings (share code, share URL
 * and content) at JCE tags 0 to 3. Unlike the reference fields, the code is always encoded, so
 * even a response with all strings null carries tag 0. writeTo and readFrom walk the tags in the
 * same order. Parceling wraps that encoding in one byte array.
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

public class AdminAddShareCloudGameUrlRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Field initializers give every instance these defaults before any constructor body runs.
     */
    public int iCode = 0;
    public String sShareCode = "";
    public String sShareUrl = "";
    public String sContent = "";

    /**
     * Calls each setter with the value it already holds, so a new instance keeps code 0 and three
     * empty strings.
     */
    public AdminAddShareCloudGameUrlRsp() {
        setICode(this.iCode);
        setSShareCode(this.sShareCode);
        setSShareUrl(this.sShareUrl);
        setSContent(this.sContent);
    }

    /**
     * Reassigns the defaults, then applies the four arguments through the setters. Null strings
     * are stored and later skipped by writeTo.
     */
    public AdminAddShareCloudGameUrlRsp(int iCode, String sShareCode, String sShareUrl, String sContent) {
        this.iCode = 0;
        this.sShareCode = "";
        this.sShareUrl = "";
        this.sContent = "";
        setICode(iCode);
        setSShareCode(sShareCode);
        setSShareUrl(sShareUrl);
        setSContent(sContent);
    }

    public String className() {
        return "YYT.AdminAddShareCloudGameUrlRsp";
    }

    /**
     * Returns null instead of throwing if the clone is refused.
     */
    public Object clone() {
        try {
            return (AdminAddShareCloudGameUrlRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.sShareCode, "sShareCode");
        jceDisplayer.display(this.sShareUrl, "sShareUrl");
        jceDisplayer.display(this.sContent, "sContent");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminAddShareCloudGameUrlRsp adminAddShareCloudGameUrlRsp = (AdminAddShareCloudGameUrlRsp) obj;
        // Compares all four fields, starting with iCode, and stops at the first mismatch.
        return JceUtil.equals(this.iCode, adminAddShareCloudGameUrlRsp.iCode) && JceUtil.equals(this.sShareCode, adminAddShareCloudGameUrlRsp.sShareCode) && JceUtil.equals(this.sShareUrl, adminAddShareCloudGameUrlRsp.sShareUrl) && JceUtil.equals(this.sContent, adminAddShareCloudGameUrlRsp.sContent);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminAddShareCloudGameUrlRsp";
    }

    public int getICode() {
        return this.iCode;
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    public String getSShareUrl() {
        return this.sShareUrl;
    }

    public int hashCode() {
        // Combines the four field hashes in the same order that equals compares them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sShareCode), JceUtil.hashCode(this.sShareUrl), JceUtil.hashCode(this.sContent)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iCode is passed as the fallback, so an encoding without tag 0 keeps the
        // existing value, 0 on a new instance.
        setICode(jceInputStream.read(this.iCode, 0, false));
        setSShareCode(jceInputStream.readString(1, false));
        setSShareUrl(jceInputStream.readString(2, false));
        setSContent(jceInputStream.readString(3, false));
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public void setSShareUrl(String sShareUrl) {
        this.sShareUrl = sShareUrl;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Written unconditionally because it is a primitive. For example, iCode 0 with sShareCode
        // "x" and the other strings null encodes tags 0 and 1.
        jceOutputStream.write(this.iCode, 0);
        String shareCode = this.sShareCode;
        if (shareCode != null) {
            jceOutputStream.write(shareCode, 1);
        }
        String shareUrl = this.sShareUrl;
        if (shareUrl != null) {
            jceOutputStream.write(shareUrl, 2);
        }
        String content = this.sContent;
        if (content != null) {
            jceOutputStream.write(content, 3);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Uses the JCE encoding as the parcel payload; flags has no effect.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AdminAddShareCloudGameUrlRsp> CREATOR = new Creator<AdminAddShareCloudGameUrlRsp>() {
        @Override
        public AdminAddShareCloudGameUrlRsp createFromParcel(Parcel parcel) {
            // Rebuilds the object from the array written by writeToParcel, with readFrom applying
            // each tag.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminAddShareCloudGameUrlRsp adminAddShareCloudGameUrlRsp = new AdminAddShareCloudGameUrlRsp();
            adminAddShareCloudGameUrlRsp.readFrom(jceInputStream);
            return adminAddShareCloudGameUrlRsp;
        }

        public AdminAddShareCloudGameUrlRsp[] newArray(int size) {
            return new AdminAddShareCloudGameUrlRsp[size];
        }
    };
}
