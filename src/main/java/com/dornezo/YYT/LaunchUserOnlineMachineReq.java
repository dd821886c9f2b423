/*
 * Carries a request of four fields: a UserId, a machine id string, an opaque byte payload and an
 * int protocol, encoded in JCE under tags 0 to 3. writeTo and readFrom must agree on those tags
 * and their order, and writeToParcel and CREATOR wrap that same encoding in a Parcel byte array.
 * readFrom relies on two static templates, cache_tId and cache_vBizData, which are built lazily on
 * the first decode and then shared by every later decode in the process. equals and hashCode cover
 * all four fields.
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

public class LaunchUserOnlineMachineReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and passed to the stream together with tag 0; the field is
     * then set from the stream's return value.
     */
    static UserId cache_tId;
    /**
     * Template passed to the stream together with tag 2; built once, on the first decode.
     */
    static byte[] cache_vBizData;

    /**
     * tId and vBizData default to null, and writeTo omits them while null; sMachineId defaults to
     * empty and iProtocol to 0.
     */
    public UserId tId = null;
    public String sMachineId = "";
    public byte[] vBizData = null;
    public int iProtocol = 0;

    public LaunchUserOnlineMachineReq() {
        setTId(this.tId);
        setSMachineId(this.sMachineId);
        setVBizData(this.vBizData);
        setIProtocol(this.iProtocol);
    }

    /**
     * Stores the given references directly, so the caller's bizData array and UserId are shared
     * with this request rather than copied.
     */
    public LaunchUserOnlineMachineReq(UserId userId, String machineId, byte[] bizData, int protocol) {
        setTId(userId);
        setSMachineId(machineId);
        setVBizData(bizData);
        setIProtocol(protocol);
    }

    public String className() {
        return "YYT.LaunchUserOnlineMachineReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sMachineId, "sMachineId");
        jceDisplayer.display(this.vBizData, "vBizData");
        jceDisplayer.display(this.iProtocol, "iProtocol");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LaunchUserOnlineMachineReq launchUserOnlineMachineReq = (LaunchUserOnlineMachineReq) obj;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!JceUtil.equals(this.tId, launchUserOnlineMachineReq.tId) || !JceUtil.equals(this.sMachineId, launchUserOnlineMachineReq.sMachineId) || !JceUtil.equals(this.vBizData, launchUserOnlineMachineReq.vBizData) || !JceUtil.equals(this.iProtocol, launchUserOnlineMachineReq.iProtocol)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.LaunchUserOnlineMachineReq";
    }

    public int getIProtocol() {
        return this.iProtocol;
    }

    public String getSMachineId() {
        return this.sMachineId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public byte[] getVBizData() {
        return this.vBizData;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMachineId), JceUtil.hashCode(this.vBizData), JceUtil.hashCode(this.iProtocol)});
    }

    /**
     * Every field is read as optional, using tags 0 to 3 in the same order that writeTo writes
     * them.
     */
    public void readFrom(JceInputStream jceInputStream) {
        // Because the field is static, this check allocates a UserId only on the first decode in
        // the process; later decodes reuse it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSMachineId(jceInputStream.readString(1, false));
        if (cache_vBizData == null) {
            // Fills the template with a single zero byte before it is first passed to the stream
            // under tag 2.
            byte[] template = new byte[1];
            cache_vBizData = template;
            template[0] = 0;
        }
        setVBizData(jceInputStream.read(cache_vBizData, 2, false));
        // The current iProtocol (0 on a fresh instance) is passed as the value to fall back on
        // when tag 3 is missing.
        setIProtocol(jceInputStream.read(this.iProtocol, 3, false));
    }

    public void setIProtocol(int iProtocol) {
        this.iProtocol = iProtocol;
    }

    public void setSMachineId(String sMachineId) {
        this.sMachineId = sMachineId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVBizData(byte[] vBizData) {
        this.vBizData = vBizData;
    }

    /**
     * Reference fields are written only when non-null, so a null tId, machine id or payload leaves
     * its tag out entirely; iProtocol is written under tag 3 in every case.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String machineId = this.sMachineId;
        if (machineId != null) {
            jceOutputStream.write(machineId, 1);
        }
        byte[] bizData = this.vBizData;
        if (bizData != null) {
            jceOutputStream.write(bizData, 2);
        }
        jceOutputStream.write(this.iProtocol, 3);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array; flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<LaunchUserOnlineMachineReq> CREATOR = new Creator<LaunchUserOnlineMachineReq>() {
        // Decodes into a fresh default instance, so the constructor defaults are the starting
        // values before readFrom runs.
        public LaunchUserOnlineMachineReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            LaunchUserOnlineMachineReq launchUserOnlineMachineReq = new LaunchUserOnlineMachineReq();
            launchUserOnlineMachineReq.readFrom(jceInputStream);
            return launchUserOnlineMachineReq;
        }

        public LaunchUserOnlineMachineReq[] newArray(int size) {
            return new LaunchUserOnlineMachineReq[size];
        }
    };
}
