/*
 * Carries an integer return code as a one-field JCE struct that is also Parcelable. writeTo and
 * readFrom map it to tag 0. writeToParcel and the nested creator move the encoded bytes through a
 * parcel byte array, so the same tag layout serves both JCE and parcel transport.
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

public class OnCloudGameQueueHeartBeatRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<OnCloudGameQueueHeartBeatRsp> CREATOR = new ParcelCreator();
    public int iRetCode = 0;

    static class ParcelCreator implements Creator<OnCloudGameQueueHeartBeatRsp> {
        ParcelCreator() {
        }

        /**
         * Unwraps the byte array from writeToParcel and decodes it through readFrom into an
         * instance whose code starts at 0.
         */
        public OnCloudGameQueueHeartBeatRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            OnCloudGameQueueHeartBeatRsp onCloudGameQueueHeartBeatRsp = new OnCloudGameQueueHeartBeatRsp();
            onCloudGameQueueHeartBeatRsp.readFrom(jceInputStream);
            return onCloudGameQueueHeartBeatRsp;
        }

        public OnCloudGameQueueHeartBeatRsp[] newArray(int size) {
            return new OnCloudGameQueueHeartBeatRsp[size];
        }
    }

    public OnCloudGameQueueHeartBeatRsp() {
        setIRetCode(0);
    }

    public String className() {
        return "YYT.OnCloudGameQueueHeartBeatRsp";
    }

    /**
     * Returns null rather than throwing when super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.iRetCode, "iRetCode");
    }

    /**
     * The classes must match exactly, so subclass instances never compare equal; after that only
     * iRetCode decides.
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
        return JceUtil.equals(this.iRetCode, ((OnCloudGameQueueHeartBeatRsp) obj).iRetCode);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OnCloudGameQueueHeartBeatRsp";
    }

    public int getIRetCode() {
        return this.iRetCode;
    }

    /**
     * Arrays.hashCode over one element gives 31 + h, where h is the JceUtil hash of iRetCode.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iRetCode))});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iRetCode is passed to the stream as the value to fall back on when tag 0 is
        // absent; on a freshly constructed instance that value is 0.
        setIRetCode(jceInputStream.read(this.iRetCode, 0, false));
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Unlike the string structs there is no null check here, because an int field is always
        // present and tag 0 is always written.
        jceOutputStream.write(this.iRetCode, 0);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument plays no part; the whole JCE encoding goes into the parcel as a single
     * byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public OnCloudGameQueueHeartBeatRsp(int iRetCode) {
        setIRetCode(iRetCode);
    }
}
