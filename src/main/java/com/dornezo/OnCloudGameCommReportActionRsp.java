/*
 * Response struct holding one message string. writeTo puts sMessage under tag 0 unless it is null,
 * and readFrom reads tag 0 back as a string. The Parcelable methods carry those Jce bytes as a
 * single byte array. equals, hashCode and display depend only on sMessage.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class OnCloudGameCommReportActionRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to the empty string, so a fresh response still encodes tag 0 unless the field is
     * later set to null.
     */
    public String sMessage = "";

    public OnCloudGameCommReportActionRsp() {
        // Passes the initial empty string back through the setter. The one-argument constructor
        // stores whatever it is given, null included.
        setSMessage(sMessage);
    }

    public OnCloudGameCommReportActionRsp(String sMessage) {
        setSMessage(sMessage);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return sMessage;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Encodes with writeTo and stores the result as one byte array, which createFromParcel
        // reads back with createByteArray before decoding.
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<OnCloudGameCommReportActionRsp> CREATOR = new Creator<OnCloudGameCommReportActionRsp>() {
        @Override
        public OnCloudGameCommReportActionRsp createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            OnCloudGameCommReportActionRsp onCloudGameCommReportActionRsp = new OnCloudGameCommReportActionRsp();
            onCloudGameCommReportActionRsp.readFrom(jis);

            return onCloudGameCommReportActionRsp;
        }

        @Override
        public OnCloudGameCommReportActionRsp[] newArray(int size) {
            return new OnCloudGameCommReportActionRsp[size];
        }
    };

    public String className() {
        return "YYT.OnCloudGameCommReportActionRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OnCloudGameCommReportActionRsp";
    }

    /**
     * write the data.
     *
     * @param os
     */
    @Override
    public void writeTo(JceOutputStream os) {
        // A null message is left out of the output, while an empty string is still written.
        if (this.sMessage != null) {
            os.write(this.sMessage, 0);
        }
    }

    /**
     * read the data.
     *
     * @param is
     */
    @Override
    public void readFrom(JceInputStream is) {
        // Reads tag 0 as a string that is not required and stores whatever readString returns
        // through the setter.
        setSMessage(is.readString(0, false));
    }

    /**
     * display
     *
     * @param sb
     * @param level the number of space.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnCloudGameCommReportActionRsp that = (OnCloudGameCommReportActionRsp) o;
        return JceUtil.equals(sMessage, that.sMessage);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.sMessage)});
    }


    public Object clone() {
        Object o = null;

        try {
            // Shallow copy through Object.clone, so the String is shared. Null is returned if the
            // exception is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

}
