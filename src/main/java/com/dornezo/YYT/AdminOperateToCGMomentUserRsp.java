/*
 * Wraps a single message string, sMessage, for JCE streams and Android Parcels. writeTo encodes it
 * at tag 0, and readFrom decodes the same tag as optional. writeToParcel and CREATOR pass the
 * encoded bytes through a Parcel as one byte array. Equality, hashing and display depend only on
 * the message.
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

public class AdminOperateToCGMomentUserRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<AdminOperateToCGMomentUserRsp> CREATOR = new Creator<AdminOperateToCGMomentUserRsp>() {
        // Reads back the byte array written by writeToParcel, wraps it for JCE decoding and fills
        // a new instance through readFrom.
        public AdminOperateToCGMomentUserRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminOperateToCGMomentUserRsp adminOperateToCGMomentUserRsp = new AdminOperateToCGMomentUserRsp();
            adminOperateToCGMomentUserRsp.readFrom(jceInputStream);
            return adminOperateToCGMomentUserRsp;
        }

        public AdminOperateToCGMomentUserRsp[] newArray(int size) {
            return new AdminOperateToCGMomentUserRsp[size];
        }
    };
    /**
     * The empty-string default means tag 0 is written unless a caller sets the message to null.
     */
    public String sMessage = "";

    public String className() {
        return "YYT.AdminOperateToCGMomentUserRsp";
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminOperateToCGMomentUserRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public AdminOperateToCGMomentUserRsp(String sMessage) {
        setSMessage(sMessage);
    }

    /**
     * Passing the field's own value to the setter leaves the default "" in place.
     */
    public AdminOperateToCGMomentUserRsp() {
        setSMessage(this.sMessage);
    }

    /**
     * Shallow copy sharing the same string reference; null comes back if super.clone throws
     * CloneNotSupportedException.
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
        return JceUtil.equals(this.sMessage, ((AdminOperateToCGMomentUserRsp) obj).sMessage);
    }

    /**
     * For a single field with hash h, Arrays.hashCode yields 31 + h, which stays consistent with
     * equals comparing only sMessage.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    /**
     * Skipping a null message drops tag 0 from the output. readFrom asks for tag 0 without
     * requiring it, so such output still decodes.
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
     * The Parcel holds only the JCE bytes produced here, not separate Parcel fields, so the layout
     * is defined entirely by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
