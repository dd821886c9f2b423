/*
 * Cloud game request envelope holding a token, a command string, an opaque byte payload, a request
 * id and three long timestamps (lClientSendTs, lProxySendTs, lPorxyBackTs). writeTo encodes the
 * fields in declaration order as JCE tags 0 through 6. It skips any null string or array, but
 * always writes the three longs, and readFrom decodes the same tags. Equality and hashing cover
 * all seven fields. Parcelable support goes through Java serialization of the whole object.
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

public class CloudGamePacket extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sToken = "";
    public String sCommand = "";
    /**
     * Stays null until set, and while it is null writeTo omits tag 2 entirely.
     */
    public byte[] packetBytes = null;
    public String sRequestId = "";
    public long lClientSendTs = 0;
    public long lProxySendTs = 0;
    public long lPorxyBackTs = 0;

    /**
     * Only sToken is set explicitly; the other setters store back their initializer values,
     * leaving empty strings, a null payload and zero timestamps.
     */
    public CloudGamePacket() {
        setSToken("");
        setSCommand(sCommand);
        setPacketBytes(packetBytes);
        setSRequestId(sRequestId);
        setLClientSendTs(lClientSendTs);
        setLProxySendTs(lProxySendTs);
        setLPorxyBackTs(lPorxyBackTs);
    }

    public String className() {
        return "YYT.CloudGamePacket";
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
            CloudGamePacket cloudGamePacket = (CloudGamePacket) obj;
            if (!Objects.equals(sToken, cloudGamePacket.sToken)) {
                return false;
            }
            if (!Objects.equals(sCommand, cloudGamePacket.sCommand)) {
                return false;
            }
            if (!Objects.equals(packetBytes, cloudGamePacket.packetBytes)) {
                return false;
            }
            if (!Objects.equals(sRequestId, cloudGamePacket.sRequestId)) {
                return false;
            }
            if (!Objects.equals(Long.valueOf(lClientSendTs), Long.valueOf(cloudGamePacket.lClientSendTs))) {
                return false;
            }
            if (!Objects.equals(Long.valueOf(lProxySendTs), Long.valueOf(cloudGamePacket.lProxySendTs))) {
                return false;
            }
            if (!Objects.equals(Long.valueOf(lPorxyBackTs), Long.valueOf(cloudGamePacket.lPorxyBackTs))) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.YYT.CloudGamePacket";
    }

    public long getLClientSendTs() {
        return lClientSendTs;
    }

    public long getLPorxyBackTs() {
        return lPorxyBackTs;
    }

    public long getLProxySendTs() {
        return lProxySendTs;
    }

    public byte[] getPacketBytes() {
        return packetBytes;
    }

    public String getSCommand() {
        return sCommand;
    }

    public String getSRequestId() {
        return sRequestId;
    }

    public String getSToken() {
        return sToken;
    }

    /**
     * Combines the hashes of all seven fields in the order equals checks them; Objects.hashCode
     * maps a null field to 0.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{Objects.hashCode(sToken), Objects.hashCode(sCommand), Objects.hashCode(packetBytes), Objects.hashCode(sRequestId), Long.valueOf(lClientSendTs).hashCode(), Long.valueOf(lProxySendTs).hashCode(), Long.valueOf(lPorxyBackTs).hashCode()});
    }

    public void setLClientSendTs(long clientSendTs) {
        lClientSendTs = clientSendTs;
    }

    public void setLPorxyBackTs(long proxyBackTs) {
        lPorxyBackTs = proxyBackTs;
    }

    public void setLProxySendTs(long proxySendTs) {
        lProxySendTs = proxySendTs;
    }

    public void setPacketBytes(byte[] bytes) {
        packetBytes = bytes;
    }

    public void setSCommand(String command) {
        sCommand = command;
    }

    public void setSRequestId(String requestId) {
        sRequestId = requestId;
    }

    public void setSToken(String token) {
        sToken = token;
    }

    /**
     * Stores the arguments as given, nulls included; writeTo later leaves any null string or
     * payload out of the encoding.
     */
    public CloudGamePacket(String sToken, String sCommand, byte[] packetBytes, String sRequestId, long lClientSendTs, long lProxySendTs, long lPorxyBackTs) {
        setSToken(sToken);
        setSCommand(sCommand);
        setPacketBytes(packetBytes);
        setSRequestId(sRequestId);
        setLClientSendTs(lClientSendTs);
        setLProxySendTs(lProxySendTs);
        setLPorxyBackTs(lPorxyBackTs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through Java serialization, so every field must stay
        // Serializable; CREATOR reads it back with readSerializable and a cast.
        dest.writeSerializable(this);
    }

    public static final Creator<CloudGamePacket> CREATOR
            = new Creator<CloudGamePacket>() {
        public CloudGamePacket createFromParcel(Parcel in) {
            return (CloudGamePacket) in.readSerializable();
        }

        @Override
        public CloudGamePacket[] newArray(int size) {
            return new CloudGamePacket[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null object field is skipped rather than written, so the receiver sees that tag as
        // absent. For example, a default packet writes tags 0, 1 and 3 as empty strings, leaves
        // out tag 2 because packetBytes is null, and writes 0 at tags 4 to 6.
        if (sToken != null) {
            _os.write(sToken, 0);
        }
        if (sCommand != null) {
            _os.write(sCommand, 1);
        }
        if (packetBytes != null) {
            _os.write(packetBytes, 2);
        }
        if (sRequestId != null) {
            _os.write(sRequestId, 3);
        }
        // The primitive timestamps are always written, even when they are 0.
        _os.write(lClientSendTs, 4);
        _os.write(lProxySendTs, 5);
        _os.write(lPorxyBackTs, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Strings are read as optional, so a missing tag does not throw; the payload read passes
        // the current array as its fallback.
        setSToken(_is.readString(0, false));
        setSCommand(_is.readString(1, false));
        setPacketBytes(_is.read(packetBytes, 2, false));
        setSRequestId(_is.readString(3, false));
        setLClientSendTs(_is.read(lClientSendTs, 4, false));
        setLProxySendTs(_is.read(lProxySendTs, 5, false));
        setLPorxyBackTs(_is.read(lPorxyBackTs, 6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sToken, "sToken");
        _ds.display(sCommand, "sCommand");
        _ds.display(packetBytes, "packetBytes");
        _ds.display(sRequestId, "sRequestId");
        _ds.display(lClientSendTs, "lClientSendTs");
        _ds.display(lProxySendTs, "lProxySendTs");
        _ds.display(lPorxyBackTs, "lPorxyBackTs");
    }
}
