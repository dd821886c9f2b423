/*
 * Holds a request that pairs a UserId with a raw byte buffer and converts it to and from the Jce
 * tagged binary format, with tId at tag 0 and vBuffer at tag 1. writeTo and readFrom must agree on
 * these tags. writeToParcel and CREATOR reuse them, so an Android Parcel carries only the encoded
 * bytes. readFrom replaces both fields through the setters.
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

public class SetCloudGameUserBackgroundPictureReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template handed to the stream when decoding tag 0; it is static, built on the first
     * readFrom and then shared by every instance.
     */
    static UserId cache_tId;
    /**
     * Lazily built one-byte array shared by all instances and passed to the stream as the type
     * hint for tag 1.
     */
    static byte[] cache_vBuffer;
    public UserId tId;
    public byte[] vBuffer;

    public SetCloudGameUserBackgroundPictureReq() {
        this.tId = null;
        this.vBuffer = null;
        setTId(this.tId);
        setVBuffer(this.vBuffer);
    }

    /**
     * Fields start as null, then the setters, which only assign, store the given references
     * without copying them.
     */
    public SetCloudGameUserBackgroundPictureReq(UserId tId, byte[] vBuffer) {
        this.tId = null;
        this.vBuffer = null;
        setTId(tId);
        setVBuffer(vBuffer);
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same UserId and byte array, so a
     * change to the buffer's contents shows in both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.SetCloudGameUserBackgroundPictureReq";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vBuffer, "vBuffer");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SetCloudGameUserBackgroundPictureReq setCloudGameUserBackgroundPictureReq = (SetCloudGameUserBackgroundPictureReq) obj;
        // The getClass check above makes an instance of a subclass unequal even when both fields
        // match.
        return JceUtil.equals(this.tId, setCloudGameUserBackgroundPictureReq.tId) && JceUtil.equals(this.vBuffer,
                setCloudGameUserBackgroundPictureReq.vBuffer);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SetCloudGameUserBackgroundPictureReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public byte[] getVBuffer() {
        return this.vBuffer;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal requests give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vBuffer)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_vBuffer == null) {
            cache_vBuffer = new byte[1];
            cache_vBuffer[0] = 0;
        }
        setVBuffer(jceInputStream.read(cache_vBuffer, 1, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVBuffer(byte[] vBuffer) {
        this.vBuffer = vBuffer;
    }

    /**
     * A null field writes no tag at all, so a request from the no-argument constructor encodes to
     * no bytes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.vBuffer != null) {
            jceOutputStream.write(this.vBuffer, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the parcel holds one byte array containing the Jce encoding from writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SetCloudGameUserBackgroundPictureReq> CREATOR = new Creator<SetCloudGameUserBackgroundPictureReq>() {
        public SetCloudGameUserBackgroundPictureReq createFromParcel(Parcel parcel) {
            // Starts from null fields, then readFrom fills both from the bytes that writeToParcel
            // stored.
            SetCloudGameUserBackgroundPictureReq setCloudGameUserBackgroundPictureReq = new SetCloudGameUserBackgroundPictureReq();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            setCloudGameUserBackgroundPictureReq.readFrom(jceInputStream);
            return setCloudGameUserBackgroundPictureReq;
        }

        public SetCloudGameUserBackgroundPictureReq[] newArray(int size) {
            return new SetCloudGameUserBackgroundPictureReq[size];
        }
    };
}
