/*
 * Holds a list of AdminShareCloudGameUrlInfo entries as JCE tag 0. A static one-element list acts
 * as the template that tells the decoder what kind of entries to build. The Parcelable methods
 * carry the same JCE bytes as a single byte array, so writeTo and readFrom define both forms.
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

public class GetAllAdminShareCloudGameUrlRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template list used by readFrom. Its single default entry gives the stream the element type,
     * and the list is shared by every instance.
     */
    static ArrayList<AdminShareCloudGameUrlInfo> cache_vShareInfo;
    public ArrayList<AdminShareCloudGameUrlInfo> vShareInfo;

    public GetAllAdminShareCloudGameUrlRsp() {
        // The list starts null, so a default response writes nothing and readers find no tag 0.
        this.vShareInfo = null;
        setVShareInfo(this.vShareInfo);
    }

    public GetAllAdminShareCloudGameUrlRsp(ArrayList<AdminShareCloudGameUrlInfo> vShareInfo) {
        this.vShareInfo = null;
        setVShareInfo(vShareInfo);
    }

    public String className() {
        return "YYT.GetAllAdminShareCloudGameUrlRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetAllAdminShareCloudGameUrlRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<AdminShareCloudGameUrlInfo> shareInfo = this.vShareInfo;
        // Only a null list is omitted; an empty but non-null list is still written under tag 0.
        if (shareInfo != null) {
            jceOutputStream.write(shareInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template is built once, on the first decode, with one default entry serving as the
        // element template for the list read.
        if (cache_vShareInfo == null) {
            cache_vShareInfo = new ArrayList<>();
            cache_vShareInfo.add(new AdminShareCloudGameUrlInfo());
        }
        // The raw ArrayList cast relies on the stream building entries of the template's type; the
        // false flag keeps tag 0 optional.
        setVShareInfo((ArrayList) jceInputStream.read(cache_vShareInfo, 0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vShareInfo, "vShareInfo");
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this response.
     */
    public ArrayList<AdminShareCloudGameUrlInfo> getVShareInfo() {
        return this.vShareInfo;
    }

    public void setVShareInfo(ArrayList<AdminShareCloudGameUrlInfo> vShareInfo) {
        this.vShareInfo = vShareInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The lists are compared through JceUtil.equals, and hashCode covers the same list, so
        // equal responses hash alike.
        return JceUtil.equals(this.vShareInfo, ((GetAllAdminShareCloudGameUrlRsp) obj).vShareInfo);
    }

    @Override
    public int hashCode() {
        // With one field, Arrays.hashCode of [h] is 31+h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vShareInfo)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The encoded bytes go into the parcel as one array, matched by createByteArray in
        // createFromParcel.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetAllAdminShareCloudGameUrlRsp> CREATOR = new Parcelable.Creator<GetAllAdminShareCloudGameUrlRsp>() {

        @Override
        public GetAllAdminShareCloudGameUrlRsp[] newArray(int size) {
            return new GetAllAdminShareCloudGameUrlRsp[size];
        }

        @Override
        public GetAllAdminShareCloudGameUrlRsp createFromParcel(Parcel parcel) {
            // The bytes are decoded into a new default instance through readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetAllAdminShareCloudGameUrlRsp getAllAdminShareCloudGameUrlRsp = new GetAllAdminShareCloudGameUrlRsp();
            getAllAdminShareCloudGameUrlRsp.readFrom(jceInputStream);
            return getAllAdminShareCloudGameUrlRsp;
        }
    };
}
