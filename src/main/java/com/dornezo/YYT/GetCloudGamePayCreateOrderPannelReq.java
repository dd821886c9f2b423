/*
 * Carries a UserId and an integer iPannelType as a JCE struct, with tId at tag 0 and iPannelType
 * at tag 1. writeTo and readFrom must agree on these tags, and writeToParcel and CREATOR move the
 * same encoded bytes through an Android parcel. Reading tId depends on the static cache_tId
 * template, which readFrom creates on first use.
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

public class GetCloudGamePayCreateOrderPannelReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGamePayCreateOrderPannelReq> CREATOR = new ParcelCreator();
    /**
     * Class-wide UserId used only as a type template when decoding tag 0.
     */
    static UserId cache_tId;
    public int iPannelType = 0;
    public UserId tId = null;

    static class ParcelCreator implements Creator<GetCloudGamePayCreateOrderPannelReq> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGamePayCreateOrderPannelReq createFromParcel(Parcel parcel) {
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Prepares the stream over the bytes that writeToParcel stored.
            inputStream.warp(array);
            GetCloudGamePayCreateOrderPannelReq structGetCloudGamePayCreateOrderPannelReq = new GetCloudGamePayCreateOrderPannelReq();
            structGetCloudGamePayCreateOrderPannelReq.readFrom(inputStream);
            return structGetCloudGamePayCreateOrderPannelReq;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGamePayCreateOrderPannelReq[] newArray(int size) {
            return new GetCloudGamePayCreateOrderPannelReq[size];
        }
    }

    /**
     * Runs the defaults through the setters, so tId stays null and iPannelType stays 0.
     */
    public GetCloudGamePayCreateOrderPannelReq() {
        this.setTId(this.tId);
        this.setIPannelType(this.iPannelType);
    }

    public GetCloudGamePayCreateOrderPannelReq(UserId tId, int iPannelType) {
        this.setTId(tId);
        this.setIPannelType(iPannelType);
    }

    /**
     * fullClassName below returns the same name with the Java package prefix.
     */
    public String className() {
        return "YYT.GetCloudGamePayCreateOrderPannelReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iPannelType, "iPannelType");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        GetCloudGamePayCreateOrderPannelReq other = (GetCloudGamePayCreateOrderPannelReq)o;
        // Equal only when both tId (compared via JceUtil.equals) and iPannelType match.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iPannelType, other.iPannelType);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGamePayCreateOrderPannelReq";
    }

    public int getIPannelType() {
        return this.iPannelType;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes in the order equals uses; e.g. field hashes 0 and 2 give 31*31 +
        // 2 = 963.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPannelType)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Built only when missing, so all later reads share one template.
        if(GetCloudGamePayCreateOrderPannelReq.cache_tId == null) {
            GetCloudGamePayCreateOrderPannelReq.cache_tId = new UserId();
        }

        // Optional read: there is no error if tag 0 is absent.
        this.setTId((UserId) inputStream.read(GetCloudGamePayCreateOrderPannelReq.cache_tId, 0, false));
        // The current value is the fallback, so iPannelType stays 0 on a new object when tag 1 is
        // absent.
        this.setIPannelType(inputStream.read(this.iPannelType, 1, false));
    }

    public void setIPannelType(int iPannelType) {
        this.iPannelType = iPannelType;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null tId omits tag 0, and iPannelType is written regardless.
        if(this.tId != null) {
            outputStream.write(this.tId, 0);
        }

        outputStream.write(this.iPannelType, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        // Stores the encoded bytes as the parcel's only data for this object.
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
