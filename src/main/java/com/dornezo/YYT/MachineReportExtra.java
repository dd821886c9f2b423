/*
 * Wraps a single int machine status, default 0, encoded in JCE under tag 0 and carried through
 * Parcels as that encoded byte array. readFrom and writeTo share the tag, and CREATOR rebuilds an
 * instance by decoding the parcel bytes into a fresh default object.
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

public class MachineReportExtra extends JceStruct implements Cloneable, Parcelable {

    /**
     * 0 is both the constructor default and the value a fresh instance keeps if tag 0 is absent on
     * decode.
     */
    public int iMachineStatus = 0;

    public MachineReportExtra() {
        setIMachineStatus(this.iMachineStatus);
    }

    public MachineReportExtra(int machineStatus) {
        setIMachineStatus(machineStatus);
    }

    public String className() {
        return "YYT.MachineReportExtra";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Prints the single field, labelled iMachineStatus, at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.iMachineStatus, "iMachineStatus");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality depends only on iMachineStatus, so two reports with the same status compare
        // equal and hash alike.
        return JceUtil.equals(this.iMachineStatus, ((MachineReportExtra) obj).iMachineStatus);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.MachineReportExtra";
    }

    public int getIMachineStatus() {
        return this.iMachineStatus;
    }

    /**
     * Wraps the single field hash in an array, the same scheme the multi-field structs use.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iMachineStatus)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passes the current status as the fallback, so a missing tag 0 leaves it unchanged.
        setIMachineStatus(jceInputStream.read(this.iMachineStatus, 0, false));
    }

    public void setIMachineStatus(int iMachineStatus) {
        this.iMachineStatus = iMachineStatus;
    }

    /**
     * Written unconditionally, since an int field cannot be null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iMachineStatus, 0);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MachineReportExtra> CREATOR = new Creator<MachineReportExtra>() {
        // Decodes the parcel's byte array through readFrom into a new instance whose status starts
        // at 0.
        public MachineReportExtra createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MachineReportExtra machineReportExtra = new MachineReportExtra();
            machineReportExtra.readFrom(jceInputStream);
            return machineReportExtra;
        }

        public MachineReportExtra[] newArray(int size) {
            return new MachineReportExtra[size];
        }
    };
}
