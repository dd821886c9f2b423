package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Admin reply: a result code at tag 0, then the share code, share URL and content text at tags 1
 * to 3.
 */
public class AdminAddShareCloudGameUrlRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * These field initializers give the no-arg constructor its defaults of 0 and empty strings.
     */
    public int iCode = 0;
    public String sShareCode = "";
    public String sShareUrl = "";
    public String sContent = "";

    /**
     * Passes the defaults through the setters so that subclasses overriding them are notified.
     */
    public AdminAddShareCloudGameUrlRsp() {
        setICode(this.iCode);
        setSShareCode(this.sShareCode);
        setSShareUrl(this.sShareUrl);
        setSContent(this.sContent);
    }

    /**
     * The explicit resets repeat the field initializers and are then overwritten by the arguments.
     */
    public AdminAddShareCloudGameUrlRsp(int i, String str, String str2, String str3) {
        this.iCode = 0;
        this.sShareCode = "";
        this.sShareUrl = "";
        this.sContent = "";
        setICode(i);
        setSShareCode(str);
        setSShareUrl(str2);
        setSContent(str3);
    }

    public String className() {
        return "YYT.AdminAddShareCloudGameUrlRsp";
    }

    /**
     * Shallow copy; since the fields are a primitive and Strings, the copy is effectively
     * independent.
     */
    public Object clone() {
        try {
            return (AdminAddShareCloudGameUrlRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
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
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sShareCode), JceUtil.hashCode(this.sShareUrl), JceUtil.hashCode(this.sContent)});
    }

    /**
     * iCode passes its current value as the default, so a missing tag 0 keeps whatever the field
     * held, 0 after construction.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setICode(jceInputStream.read(this.iCode, 0, false));
        setSShareCode(jceInputStream.readString(1, false));
        setSShareUrl(jceInputStream.readString(2, false));
        setSContent(jceInputStream.readString(3, false));
    }

    public void setICode(int i) {
        this.iCode = i;
    }

    public void setSContent(String str) {
        this.sContent = str;
    }

    public void setSShareCode(String str) {
        this.sShareCode = str;
    }

    public void setSShareUrl(String str) {
        this.sShareUrl = str;
    }

    /**
     * iCode is always written, even when it is 0; the strings are written only when non-null, and
     * an empty string is still emitted.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iCode, 0);
        String str = this.sShareCode;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.sShareUrl;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        String str3 = this.sContent;
        if (str3 != null) {
            jceOutputStream.write(str3, 3);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo, so null strings are dropped and come back from the parcel as
     * absent.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AdminAddShareCloudGameUrlRsp> CREATOR = new Creator<AdminAddShareCloudGameUrlRsp>() {
        @Override
        public AdminAddShareCloudGameUrlRsp createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            AdminAddShareCloudGameUrlRsp adminAddShareCloudGameUrlRsp = new AdminAddShareCloudGameUrlRsp();
            adminAddShareCloudGameUrlRsp.readFrom(jceInputStream);
            return adminAddShareCloudGameUrlRsp;
        }

        public AdminAddShareCloudGameUrlRsp[] newArray(int i) {
            return new AdminAddShareCloudGameUrlRsp[i];
        }
    };
}
