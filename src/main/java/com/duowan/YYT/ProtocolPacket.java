/*
 * Wraps an int protocol id and an opaque byte payload as a JCE struct. writeTo puts the id at tag
 * 0 and writes the payload at tag 1 only when it is non-null. readFrom reads both tags as
 * optional, passing the current values as fallbacks. Android parceling serializes the whole
 * object.
 */
package com.duowan.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ProtocolPacket extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int protocolId = 0;
    public byte[] packetBytes = null;

    /**
     * A new packet has protocolId 0 and a null payload; setPacketBytes(packetBytes) stores back
     * the initializer's null.
     */
    public ProtocolPacket() {
        setProtocolId(0);
        setPacketBytes(packetBytes);
    }

    public String className() {
        return "YYT.ProtocolPacket";
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && getClass() == obj.getClass()) {
            ProtocolPacket protocolPacket = (ProtocolPacket) obj;
            if (!Integer.valueOf(protocolId).equals(Integer.valueOf(protocolPacket.protocolId))) {
                return false;
            }
            if (!Objects.equals(packetBytes, protocolPacket.packetBytes)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.YYT.ProtocolPacket";
    }

    public byte[] getPacketBytes() {
        return packetBytes;
    }

    public int getProtocolId() {
        return protocolId;
    }

    /**
     * Hashes the id and the payload, the same two fields that equals compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{Integer.valueOf(protocolId).hashCode(), Objects.hashCode(packetBytes)});
    }

    public void setPacketBytes(byte[] bytes) {
        packetBytes = bytes;
    }

    public void setProtocolId(int id) {
        protocolId = id;
    }

    public ProtocolPacket(int protocolId, byte[] packetBytes) {
        setProtocolId(protocolId);
        setPacketBytes(packetBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whole-object Java serialization, which CREATOR reverses with readSerializable and a
        // cast.
        dest.writeSerializable(this);
    }

    public static final Creator<ProtocolPacket> CREATOR
            = new Creator<ProtocolPacket>() {
        public ProtocolPacket createFromParcel(Parcel in) {
            return (ProtocolPacket) in.readSerializable();
        }

        @Override
        public ProtocolPacket[] newArray(int size) {
            return new ProtocolPacket[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(protocolId, 0);
        // With a null payload only tag 0 is written, so a reader falls back to its own value for
        // tag 1.
        if (packetBytes != null) {
            _os.write(packetBytes, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads are optional and pass the current protocolId and packetBytes as fallbacks.
        setProtocolId(_is.read(protocolId, 0, false));
        setPacketBytes(_is.read(packetBytes, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(protocolId, "protocolId");
        _ds.display(packetBytes, "packetBytes");
    }
}
