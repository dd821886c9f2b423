/*
 * Holds one int, the account's total cloud-game time, and moves it between a JCE tagged binary
 * stream and an Android Parcel. writeTo puts iTotalTime under tag 0 and readFrom takes it back
 * from tag 0, so the two must keep the same tag number. writeToParcel stores the encoded JCE bytes
 * as one byte array, and CREATOR reverses this by wrapping that array in a JceInputStream and
 * calling readFrom on a fresh instance.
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

public class GetTotalCloudGameTimeRsp extends JceStruct implements Cloneable, Parcelable {

    public int iTotalTime = 0;  // 账户总时长
    public GetTotalCloudGameTimeRsp() {
        setITotalTime(0);
    }

    public String className() {
        return "YYT.GetTotalCloudGameTimeRsp";
    }

    /**
     * Shallow copy through super.clone; the exception is swallowed, so a
     * CloneNotSupportedException yields null instead of a copy.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, l);
        jceDisplayer.display(iTotalTime, "iTotalTime");
    }

    /**
     * Comparing getClass means a subclass instance is never equal to this class, even with the
     * same time value.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetTotalCloudGameTimeRsp obj = (GetTotalCloudGameTimeRsp) o;
        return JceUtil.equals(iTotalTime, obj.iTotalTime);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetTotalCloudGameTimeRsp";
    }

    public int getITotalTime() {
        return iTotalTime;
    }



    /**
     * Hashes the same single field that equals compares, so equal objects always get equal hashes.
     */
    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(iTotalTime)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0, not required; the current iTotalTime is passed as the fallback value the stream
        // returns when tag 0 is absent.
        setITotalTime(jceInputStream.read(iTotalTime, 0, false));
    }


    public void setITotalTime(int iTotalTime) {
        this.iTotalTime = iTotalTime;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iTotalTime, 0);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the whole struct goes into the Parcel as a single byte array that
     * createFromParcel must read back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Creator<GetTotalCloudGameTimeRsp> CREATOR = new Creator<GetTotalCloudGameTimeRsp>() {
        public GetTotalCloudGameTimeRsp createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetTotalCloudGameTimeRsp jceObj = new GetTotalCloudGameTimeRsp();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetTotalCloudGameTimeRsp[] newArray(int size) {
            return new GetTotalCloudGameTimeRsp[size];
        }
    };

    public GetTotalCloudGameTimeRsp(int iTotalTime) {
        setITotalTime(iTotalTime);
    }
}
