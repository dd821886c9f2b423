/*
 * Holds one text field, sMessage, and moves it between memory, a JCE byte stream and an Android
 * Parcel. writeTo and readFrom both use tag 0 for the field. The Parcel path stores those same JCE
 * bytes, so both routes share one wire layout. equals, hashCode and display look only at sMessage.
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

public class AdminOperateToCGMomentRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by taking the byte array that writeToParcel stored, wrapping it in a
     * JceInputStream and decoding it with readFrom; the byte array must be the next item in the
     * Parcel.
     */
    public static final Creator<AdminOperateToCGMomentRsp> CREATOR = new Creator<AdminOperateToCGMomentRsp>() {
        public AdminOperateToCGMomentRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminOperateToCGMomentRsp adminOperateToCGMomentRsp = new AdminOperateToCGMomentRsp();
            adminOperateToCGMomentRsp.readFrom(jceInputStream);
            return adminOperateToCGMomentRsp;
        }

        public AdminOperateToCGMomentRsp[] newArray(int size) {
            return new AdminOperateToCGMomentRsp[size];
        }
    };
    /**
     * Starts as an empty string rather than null, so a freshly built object writes tag 0.
     */
    public String sMessage = "";

    public String className() {
        return "YYT.AdminOperateToCGMomentRsp";
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminOperateToCGMomentRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public AdminOperateToCGMomentRsp(String sMessage) {
        setSMessage(sMessage);
    }

    /**
     * The setter gets the field's own initializer value, so the new object keeps sMessage as "".
     */
    public AdminOperateToCGMomentRsp() {
        setSMessage(this.sMessage);
    }

    /**
     * Shallow copy: the clone refers to the same sMessage string, and null is returned if
     * super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMessage, ((AdminOperateToCGMomentRsp) obj).sMessage);
    }

    public int hashCode() {
        // Wrapping the single hash h from JceUtil.hashCode(sMessage) in an array gives 31 + h, so
        // objects that equals treats as equal also get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    /**
     * A null sMessage writes nothing, leaving tag 0 absent; readFrom reads tag 0 as optional, so
     * such a stream still decodes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sMessage, "sMessage");
    }

    /**
     * Encodes with writeTo into a fresh stream and writes the result as one byte array, which
     * CREATOR reads back in the same order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
