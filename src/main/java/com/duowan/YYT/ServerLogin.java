package com.duowan.YYT;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Carries a room id only. Unlike the packet classes it is not Parcelable.
 */
public class ServerLogin implements Serializable, Cloneable {
    public String sRoomId = "";

    /**
     * Room id defaults to "".
     */
    public ServerLogin() {
        setSRoomId("");
    }

    public String className() {
        return "YYT.ServerLogin";
    }

    /**
     * Shallow copy; the room id String is shared.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Equal when the class matches and the room ids match, two null ids included.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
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

    public void setSRoomId(String str) {
        sRoomId = str;
    }

    /**
     * Always returns an empty array.
     */
    public byte[] toByteArray() {
        return new byte[0];
    }

    public ServerLogin(String str) {
        setSRoomId(str);
    }
}
