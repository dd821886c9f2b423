/*
 * Holds a list of CloudGameNoticeInfo entries and converts it to and from JCE binary, with the
 * list at tag 0. Parcelling reuses that encoding: writeToParcel writes the JCE bytes as one byte
 * array, and CREATOR decodes them into a new instance through readFrom. To decode the list,
 * readFrom supplies a shared static sample list whose one element shows the entry type.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCloudGameNoticeInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGameNoticeInfoRsp> CREATOR = new ParcelCreator();
    /**
     * Sample list for decoding, created on the first readFrom and reused by all instances
     * afterwards.
     */
    static ArrayList<CloudGameNoticeInfo> cache_vNoticeInfo;
    /**
     * Null by default, which means tag 0 is omitted on write.
     */
    public ArrayList<CloudGameNoticeInfo> vNoticeInfo = null;

    static class ParcelCreator implements Creator<GetCloudGameNoticeInfoRsp> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameNoticeInfoRsp createFromParcel(Parcel parcel) {
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Hands the parcel bytes to the stream before decoding.
            inputStream.warp(array);
            GetCloudGameNoticeInfoRsp structGetCloudGameNoticeInfoRsp = new GetCloudGameNoticeInfoRsp();
            structGetCloudGameNoticeInfoRsp.readFrom(inputStream);
            return structGetCloudGameNoticeInfoRsp;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameNoticeInfoRsp[] newArray(int size) {
            return new GetCloudGameNoticeInfoRsp[size];
        }
    }

    public GetCloudGameNoticeInfoRsp() {
        this.setVNoticeInfo(this.vNoticeInfo);
    }

    /**
     * Keeps the caller's list reference through the setter rather than building a new list.
     */
    public GetCloudGameNoticeInfoRsp(ArrayList<CloudGameNoticeInfo> vNoticeInfo) {
        this.setVNoticeInfo(vNoticeInfo);
    }

    public String className() {
        return "YYT.GetCloudGameNoticeInfoRsp";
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
        // Only the list is printed, under the name vNoticeInfo.
        new JceDisplayer(sb, level).display(this.vNoticeInfo, "vNoticeInfo");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        // Two responses are equal when their lists match under JceUtil.equals.
        return JceUtil.equals(this.vNoticeInfo, ((GetCloudGameNoticeInfoRsp)o).vNoticeInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameNoticeInfoRsp";
    }

    public ArrayList<CloudGameNoticeInfo> getVNoticeInfo() {
        return this.vNoticeInfo;
    }

    @Override
    public int hashCode() {
        // A list hash of h yields 31 + h through Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vNoticeInfo)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if(GetCloudGameNoticeInfoRsp.cache_vNoticeInfo == null) {
            GetCloudGameNoticeInfoRsp.cache_vNoticeInfo = new ArrayList<CloudGameNoticeInfo>();
            // This empty entry lets the stream know to build a CloudGameNoticeInfo object for each
            // list element.
            GetCloudGameNoticeInfoRsp.cache_vNoticeInfo.add(new CloudGameNoticeInfo());
        }

        // Optional: a missing tag 0 is not an error.
        this.setVNoticeInfo((ArrayList) inputStream.read(GetCloudGameNoticeInfoRsp.cache_vNoticeInfo, 0, false));
    }

    public void setVNoticeInfo(ArrayList<CloudGameNoticeInfo> vNoticeInfo) {
        this.vNoticeInfo = vNoticeInfo;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null list is skipped entirely, while an empty list is still written.
        if(this.vNoticeInfo != null) {
            outputStream.write(this.vNoticeInfo, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo so the parcel and wire formats stay identical.
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
