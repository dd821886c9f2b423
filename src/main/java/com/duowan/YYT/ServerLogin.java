/*
 * Single-field JCE struct carrying a room id string at tag 0. It is Serializable and Cloneable but
 * does not implement Parcelable.
 */
package com.duowan.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ServerLogin extends JceStruct implements Serializable, Cloneable {
    public String sRoomId = "";

    /**
     * Starts with an empty room id, which writeTo does encode, since it skips only null.
     */
    public ServerLogin() {
        setSRoomId("");
    }

    public String className() {
        return "YYT.ServerLogin";
    }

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
        // Two instances are equal when their room ids are equal, and two null ids count as equal.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!Objects.equals(sRoomId, ((ServerLogin) obj).sRoomId)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.YYT.ServerLogin";
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{Objects.hashCode(sRoomId)});
    }

    public void setSRoomId(String roomId) {
        sRoomId = roomId;
    }

    public ServerLogin(String sRoomId) {
        setSRoomId(sRoomId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null room id writes nothing, so the encoded struct is empty.
        if (sRoomId != null) {
            _os.write(sRoomId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Optional read, so an encoding without tag 0 does not throw.
        setSRoomId(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sRoomId, "sRoomId");
    }
}
