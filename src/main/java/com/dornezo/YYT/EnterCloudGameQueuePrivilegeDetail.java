/*
 * Carries a list of queue privilege entries and moves it three ways. The writeTo and readFrom pair
 * encode and decode it on Jce streams under tag 0, the Parcelable methods wrap the whole object in
 * Java serialization, and display prints it through a JceDisplayer. Equality and hash code depend
 * only on the list, so two details are equal when both lists are null or hold equal entries in the
 * same order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class EnterCloudGameQueuePrivilegeDetail extends JceStruct implements Serializable, Cloneable, Parcelable {

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should never happen
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnterCloudGameQueuePrivilegeDetail other = (EnterCloudGameQueuePrivilegeDetail) o;

        // ArrayList equality compares element by element with
        // EnterCloudGameQueuePrivilegeInfo.equals, so a list [info(3)] equals another [info(3)]
        // but not [info(3), info(3)]; a null list equals only another null list.
        return
                Objects.equals(vPrivilege, other.vPrivilege) &&

                        true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail";
    }

    public String className() {
        return "YYT.EnterCloudGameQueuePrivilegeDetail";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Objects.hashCode(vPrivilege)});
    }

    public ArrayList<EnterCloudGameQueuePrivilegeInfo> vPrivilege = null;

    public ArrayList<EnterCloudGameQueuePrivilegeInfo> getVPrivilege() {
        return vPrivilege;
    }

    public void setVPrivilege(ArrayList<EnterCloudGameQueuePrivilegeInfo> vPrivilege) {
        this.vPrivilege = vPrivilege;
    }

    public EnterCloudGameQueuePrivilegeDetail(
    ) {

        vPrivilege = null;

        setVPrivilege(vPrivilege);

    }

    public EnterCloudGameQueuePrivilegeDetail(
            ArrayList<EnterCloudGameQueuePrivilegeInfo> vPrivilege

    ) {

        setVPrivilege(vPrivilege);

    }

    //serializable and parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object as one serialized value, so the list and every entry in it must stay
        // Serializable; createFromParcel below reads it back with readSerializable and casts it.
        dest.writeSerializable(this);
    }

    public static final Creator<EnterCloudGameQueuePrivilegeDetail> CREATOR = new Creator<EnterCloudGameQueuePrivilegeDetail>() {
        @Override
        public EnterCloudGameQueuePrivilegeDetail createFromParcel(Parcel in) {
            return (EnterCloudGameQueuePrivilegeDetail) in.readSerializable();
        }

        @Override
        public EnterCloudGameQueuePrivilegeDetail[] newArray(int size) {
            return new EnterCloudGameQueuePrivilegeDetail[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Nothing is written for a null list, so the stream then holds no tag 0 field from this
        // object.
        if (vPrivilege != null) {
            _os.write(vPrivilege, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The sample list is built on the first read and kept in a static shared by every
        // instance; its single default entry shows the reader the element type to build for tag 0.
        if (cache_vPrivilege == null) {
            cache_vPrivilege = new ArrayList<EnterCloudGameQueuePrivilegeInfo>();
            cache_vPrivilege.add(new EnterCloudGameQueuePrivilegeInfo());
        }
        setVPrivilege((ArrayList<EnterCloudGameQueuePrivilegeInfo>) _is.read(cache_vPrivilege, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vPrivilege, "vPrivilege");
    }

    static ArrayList<EnterCloudGameQueuePrivilegeInfo> cache_vPrivilege;
}
