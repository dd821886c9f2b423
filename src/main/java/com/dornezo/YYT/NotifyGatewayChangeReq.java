/*
 * Carries a user id together with app id, room id and proxy IP strings as a JCE struct that can
 * also be passed between Android components as a Parcelable. writeTo and readFrom encode and
 * decode the four fields under tags 0 to 3. writeToParcel and the nested creator reuse those two
 * methods and wrap the JCE bytes in a single parcel byte array, so both paths share one field
 * layout. The static cache_tId is shared by every instance and serves only as the decoding
 * template that readFrom hands to the stream for tag 0.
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

public class NotifyGatewayChangeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily on the first readFrom call and then reused by all instances, since the stream
     * only needs it to know which struct type to decode at tag 0.
     */
    static UserId cache_tId;
    public static final Creator<NotifyGatewayChangeReq> CREATOR = new ParcelCreator();
    public String sAppId = "";
    public String sProxyIp = "";
    public String sRoomId = "";
    public UserId tId = null;

    static class ParcelCreator implements Creator<NotifyGatewayChangeReq> {
        ParcelCreator() {
        }

        /**
         * Reverses writeToParcel: it takes the one byte array written there, wraps it in a fresh
         * stream and decodes it through readFrom into a default-constructed instance.
         */
        public NotifyGatewayChangeReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            NotifyGatewayChangeReq notifyGatewayChangeReq = new NotifyGatewayChangeReq();
            notifyGatewayChangeReq.readFrom(jceInputStream);
            return notifyGatewayChangeReq;
        }

        public NotifyGatewayChangeReq[] newArray(int size) {
            return new NotifyGatewayChangeReq[size];
        }
    }

    /**
     * Field initializers run before this body, so each string setter receives its own empty
     * default; the resulting state is a null tId and three empty strings.
     */
    public NotifyGatewayChangeReq() {
        setTId(null);
        setSAppId(this.sAppId);
        setSRoomId(this.sRoomId);
        setSProxyIp(this.sProxyIp);
    }

    public String className() {
        return "YYT.NotifyGatewayChangeReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, callers get null instead of an exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.tId, "tId").display(this.sAppId, "sAppId").display(this.sRoomId, "sRoomId").display(this.sProxyIp, "sProxyIp");
    }

    /**
     * The getClass comparison means a subclass instance is never equal to this class; otherwise
     * all four fields must match through JceUtil.equals.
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
        NotifyGatewayChangeReq notifyGatewayChangeReq = (NotifyGatewayChangeReq) obj;
        if (JceUtil.equals(this.tId, notifyGatewayChangeReq.tId) && JceUtil.equals(this.sAppId, notifyGatewayChangeReq.sAppId) && JceUtil.equals(this.sRoomId, notifyGatewayChangeReq.sRoomId) && JceUtil.equals(this.sProxyIp, notifyGatewayChangeReq.sProxyIp)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.NotifyGatewayChangeReq";
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSProxyIp() {
        return this.sProxyIp;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Combines the same four fields that equals compares, so equal objects hash alike as long as
     * both lists stay in step; Arrays.hashCode folds the per-field hashes as 31 * running + next,
     * starting from 1.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.sAppId)), Integer.valueOf(JceUtil.hashCode(this.sRoomId)), Integer.valueOf(JceUtil.hashCode(this.sProxyIp))});
    }

    /**
     * Tags are read in ascending order, matching the order writeTo emits them, and each read
     * passes false so a missing tag does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSAppId(jceInputStream.readString(1, false));
        setSRoomId(jceInputStream.readString(2, false));
        setSProxyIp(jceInputStream.readString(3, false));
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSProxyIp(String sProxyIp) {
        this.sProxyIp = sProxyIp;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Null fields are left out of the encoding rather than written, so the tag numbers here must
     * stay equal to those in readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sAppId != null) {
            jceOutputStream.write(this.sAppId, 1);
        }
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 2);
        }
        if (this.sProxyIp != null) {
            jceOutputStream.write(this.sProxyIp, 3);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the parcel holds one byte array holding the full JCE
     * encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public NotifyGatewayChangeReq(UserId userId, String sAppId, String sRoomId, String sProxyIp) {
        setTId(userId);
        setSAppId(sAppId);
        setSRoomId(sRoomId);
        setSProxyIp(sProxyIp);
    }
}
