/*
 * Holds a list of CloudGameLiveListInfo entries plus an integer flag iHasMore, and converts them
 * to and from JCE binary and Android parcels. writeTo and readFrom encode the list under tag 0 and
 * the int under tag 1. writeToParcel and CREATOR reuse that encoding by wrapping the JCE bytes in
 * a single parcel byte array. To decode the list, readFrom uses a class-wide sample list, built on
 * first use, that tells the stream which element type to create.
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

public class GetCloudGameLiveListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Android unparcels through this field; it decodes with readFrom, so the parcel format and the
     * wire format are the same.
     */
    public static final Creator<GetCloudGameLiveListRsp> CREATOR = new ParcelCreator();
    /**
     * Sample list shared by every instance; its single empty element tells the stream the element
     * type when decoding tag 0.
     */
    static ArrayList<CloudGameLiveListInfo> cache_vLiveList;
    public int iHasMore = 0;
    public ArrayList<CloudGameLiveListInfo> vLiveList = null;

    static class ParcelCreator implements Creator<GetCloudGameLiveListRsp> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameLiveListRsp createFromParcel(Parcel parcel) {
            // Reads the array written by writeToParcel; the two must stay paired, since the parcel
            // holds nothing else for this object.
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(array);
            GetCloudGameLiveListRsp structGetCloudGameLiveListRsp = new GetCloudGameLiveListRsp();
            structGetCloudGameLiveListRsp.readFrom(inputStream);
            return structGetCloudGameLiveListRsp;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameLiveListRsp[] newArray(int size) {
            return new GetCloudGameLiveListRsp[size];
        }
    }

    public GetCloudGameLiveListRsp() {
        this.setVLiveList(this.vLiveList);
        this.setIHasMore(this.iHasMore);
    }

    public GetCloudGameLiveListRsp(ArrayList<CloudGameLiveListInfo> vLiveList, int iHasMore) {
        this.setVLiveList(vLiveList);
        this.setIHasMore(iHasMore);
    }

    public String className() {
        return "YYT.GetCloudGameLiveListRsp";
    }

    /**
     * Returns whatever super.clone gives, or null if it throws CloneNotSupportedException.
     */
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
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vLiveList, "vLiveList");
        displayer.display(this.iHasMore, "iHasMore");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameLiveListRsp other = (GetCloudGameLiveListRsp)o;
        // Compares the list with JceUtil.equals and the flag by value; both must match.
        return JceUtil.equals(this.vLiveList, other.vLiveList) && JceUtil.equals(this.iHasMore, other.iHasMore);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameLiveListRsp";
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public ArrayList<CloudGameLiveListInfo> getVLiveList() {
        return this.vLiveList;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in the order equals compares them, so equal objects hash
        // alike; e.g. field hashes 5 and 1 give 31*(31+5)+1 = 1117.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vLiveList), JceUtil.hashCode(this.iHasMore)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if(GetCloudGameLiveListRsp.cache_vLiveList == null) {
            GetCloudGameLiveListRsp.cache_vLiveList = new ArrayList<CloudGameLiveListInfo>();
            // Without this element the stream would have no prototype for the list entries.
            GetCloudGameLiveListRsp.cache_vLiveList.add(new CloudGameLiveListInfo());
        }

        // Optional read: a message lacking tag 0 is not an error.
        this.setVLiveList((ArrayList) inputStream.read(GetCloudGameLiveListRsp.cache_vLiveList, 0, false));
        // The current iHasMore is the fallback, so a missing tag 1 keeps it, which is 0 on a new
        // object.
        this.setIHasMore(inputStream.read(this.iHasMore, 1, false));
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setVLiveList(ArrayList<CloudGameLiveListInfo> vLiveList) {
        this.vLiveList = vLiveList;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null list is left out rather than written, so tag 0 is simply absent from the bytes.
        if(this.vLiveList != null) {
            outputStream.write(this.vLiveList, 0);
        }

        // The int has no null case and is written every time.
        outputStream.write(this.iHasMore, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes to JCE bytes first, then stores them as one byte array, the form
        // createFromParcel expects.
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
