/*
 * Wraps a single message string as a JCE struct that is also Parcelable. writeTo and readFrom put
 * it at tag 0. writeToParcel and the nested creator pass the encoded bytes through a parcel byte
 * array, so both serialization paths share that one tag.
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

public class NotifyGatewayChangeRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<NotifyGatewayChangeRsp> CREATOR = new ParcelCreator();
    public String sMsg = "";

    static class ParcelCreator implements Creator<NotifyGatewayChangeRsp> {
        ParcelCreator() {
        }

        /**
         * Decodes the byte array written by writeToParcel back through readFrom into a newly
         * constructed instance.
         */
        public NotifyGatewayChangeRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            NotifyGatewayChangeRsp notifyGatewayChangeRsp = new NotifyGatewayChangeRsp();
            notifyGatewayChangeRsp.readFrom(jceInputStream);
            return notifyGatewayChangeRsp;
        }

        public NotifyGatewayChangeRsp[] newArray(int size) {
            return new NotifyGatewayChangeRsp[size];
        }
    }

    public NotifyGatewayChangeRsp() {
        setSMsg("");
    }

    public String className() {
        return "YYT.NotifyGatewayChangeRsp";
    }

    /**
     * Returns null instead of propagating CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.sMsg, "sMsg");
    }

    /**
     * Instances of a subclass never compare equal because the classes must match exactly;
     * otherwise only sMsg decides.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMsg, ((NotifyGatewayChangeRsp) obj).sMsg);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.NotifyGatewayChangeRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    /**
     * With a single element Arrays.hashCode gives 31 + h, where h is the JceUtil hash of sMsg; for
     * example, h = 5 yields 36.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMsg))});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing false makes tag 0 optional, so decoding does not throw when the message is
        // absent.
        setSMsg(jceInputStream.readString(0, false));
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null message is skipped entirely, leaving no tag 0 in the output.
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public NotifyGatewayChangeRsp(String sMsg) {
        setSMsg(sMsg);
    }
}
