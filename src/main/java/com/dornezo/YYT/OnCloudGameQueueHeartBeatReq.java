/*
 * Holds a user id, a queue session id and a proxy IP as a JCE struct that is also Parcelable.
 * writeTo and readFrom map the three fields to tags 0, 1 and 2 in that order. The parcel path
 * wraps those same JCE bytes in one byte array and decodes them with readFrom, so the tag layout
 * is the single format for both. The static cache_tId, shared by all instances, is created on
 * first decode and serves as the type template for tag 0.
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

public class OnCloudGameQueueHeartBeatReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared across all instances and only touched by readFrom; it tells the stream which struct
     * type lives at tag 0.
     */
    static UserId cache_tId;
    public static final Creator<OnCloudGameQueueHeartBeatReq> CREATOR = new ParcelCreator();
    public String sProxyIp = "";
    public String sQueueSessionId = "";
    public UserId tId = null;

    static class ParcelCreator implements Creator<OnCloudGameQueueHeartBeatReq> {
        ParcelCreator() {
        }

        /**
         * Mirrors writeToParcel by unwrapping the stored byte array and decoding it into a
         * default-constructed instance through readFrom.
         */
        public OnCloudGameQueueHeartBeatReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            OnCloudGameQueueHeartBeatReq onCloudGameQueueHeartBeatReq = new OnCloudGameQueueHeartBeatReq();
            onCloudGameQueueHeartBeatReq.readFrom(jceInputStream);
            return onCloudGameQueueHeartBeatReq;
        }

        public OnCloudGameQueueHeartBeatReq[] newArray(int size) {
            return new OnCloudGameQueueHeartBeatReq[size];
        }
    }

    /**
     * Field initializers have already run, so the setters store the empty-string defaults back;
     * the result is a null tId and two empty strings.
     */
    public OnCloudGameQueueHeartBeatReq() {
        setTId(null);
        setSQueueSessionId(this.sQueueSessionId);
        setSProxyIp(this.sProxyIp);
    }

    public String className() {
        return "YYT.OnCloudGameQueueHeartBeatReq";
    }

    /**
     * Yields null rather than throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.tId, "tId").display(this.sQueueSessionId, "sQueueSessionId").display(this.sProxyIp, "sProxyIp");
    }

    /**
     * Requires the exact same class, then compares tId, sQueueSessionId and sProxyIp through
     * JceUtil.equals, which lets null fields be compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        OnCloudGameQueueHeartBeatReq onCloudGameQueueHeartBeatReq = (OnCloudGameQueueHeartBeatReq) obj;
        if (JceUtil.equals(this.tId, onCloudGameQueueHeartBeatReq.tId) && JceUtil.equals(this.sQueueSessionId, onCloudGameQueueHeartBeatReq.sQueueSessionId) && JceUtil.equals(this.sProxyIp, onCloudGameQueueHeartBeatReq.sProxyIp)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OnCloudGameQueueHeartBeatReq";
    }

    public String getSProxyIp() {
        return this.sProxyIp;
    }

    public String getSQueueSessionId() {
        return this.sQueueSessionId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Hashes exactly the three fields that equals checks; adding a field to one method without the
     * other would break the equals and hashCode contract.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.sQueueSessionId)), Integer.valueOf(JceUtil.hashCode(this.sProxyIp))});
    }

    /**
     * Reads tags 0, 1 and 2 in ascending order as writeTo emits them; false marks each as optional
     * so a missing tag does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSQueueSessionId(jceInputStream.readString(1, false));
        setSProxyIp(jceInputStream.readString(2, false));
    }

    public void setSProxyIp(String sProxyIp) {
        this.sProxyIp = sProxyIp;
    }

    public void setSQueueSessionId(String sQueueSessionId) {
        this.sQueueSessionId = sQueueSessionId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Each null field is omitted, so decoding such data hands readFrom no value for that tag.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sQueueSessionId != null) {
            jceOutputStream.write(this.sQueueSessionId, 1);
        }
        if (this.sProxyIp != null) {
            jceOutputStream.write(this.sProxyIp, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the whole JCE encoding as one byte array, which createFromParcel
     * expects to read back in a single call.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public OnCloudGameQueueHeartBeatReq(UserId userId, String sQueueSessionId, String sProxyIp) {
        setTId(userId);
        setSQueueSessionId(sQueueSessionId);
        setSProxyIp(sProxyIp);
    }
}
