/*
 * Holds one page of a user's machine list, a list of items plus an int iHasMore, and converts it
 * between JCE tags 0 and 1 and an Android parcel. writeTo and readFrom share that tag numbering,
 * and the parcel form is the JCE byte array that writeTo produces. readFrom uses a static
 * one-element sample list, shared by all instances, so the reader knows the element type.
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

public class GetUserOnlineMachineListRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetUserOnlineMachineListRsp> CREATOR = new Parcelable.Creator<GetUserOnlineMachineListRsp>() {
        // Rebuilds a reply from the byte array stored by writeToParcel by running readFrom on a
        // new object.
        public GetUserOnlineMachineListRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetUserOnlineMachineListRsp getUserOnlineMachineListRsp = new GetUserOnlineMachineListRsp();
            getUserOnlineMachineListRsp.readFrom(jceInputStream);
            return getUserOnlineMachineListRsp;
        }

        public GetUserOnlineMachineListRsp[] newArray(int size) {
            return new GetUserOnlineMachineListRsp[size];
        }
    };
    /**
     * Sample list holding one default item; that item's type tells the JCE reader how to decode
     * each element at tag 0, which an empty list could not do.
     */
    static ArrayList<UserMachineListItem> cache_vMachineList;
    /**
     * Written at tag 1 on every call, even when zero.
     */
    public int iHasMore = 0;
    public ArrayList<UserMachineListItem> vMachineList = null;

    public GetUserOnlineMachineListRsp() {
        setVMachineList(this.vMachineList);
        setIHasMore(this.iHasMore);
    }

    public GetUserOnlineMachineListRsp(ArrayList<UserMachineListItem> vMachineList, int iHasMore) {
        setVMachineList(vMachineList);
        setIHasMore(iHasMore);
    }

    /**
     * Shallow copy: the list and its items are shared with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserOnlineMachineListRsp";
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public ArrayList<UserMachineListItem> getVMachineList() {
        return this.vMachineList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vMachineList == null) {
            cache_vMachineList = new ArrayList<>();
            cache_vMachineList.add(new UserMachineListItem());
        }
        // The decoded list replaces the field each time, so items are never appended to an
        // existing list.
        setVMachineList((ArrayList) jceInputStream.read(cache_vMachineList, 0, false));
        // The current value is the default, so a missing tag 1 leaves it unchanged.
        setIHasMore(jceInputStream.read(this.iHasMore, 1, false));
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setVMachineList(ArrayList<UserMachineListItem> vMachineList) {
        this.vMachineList = vMachineList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<UserMachineListItem> machineList = this.vMachineList;
        // A null list is omitted, leaving tag 0 absent; an empty list is not null, so it is still
        // written.
        if (machineList != null) {
            jceOutputStream.write(machineList, 0);
        }
        jceOutputStream.write(this.iHasMore, 1);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "YYT.GetUserOnlineMachineListRsp";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vMachineList, "vMachineList");
        jceDisplayer.display(this.iHasMore, "iHasMore");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetUserOnlineMachineListRsp getUserOnlineMachineListRsp = (GetUserOnlineMachineListRsp) obj;
        // Both the list and the int must match, the same pair that hashCode combines.
        if (JceUtil.equals(this.vMachineList, getUserOnlineMachineListRsp.vMachineList) && JceUtil.equals(this.iHasMore, getUserOnlineMachineListRsp.iHasMore)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMachineList), JceUtil.hashCode(this.iHasMore)});
    }
}
