/*
 * Request naming a player, by UserId and by a numeric uid, and the game being played, to look up
 * that player's cloud-game queue info. Fields map to JCE tags 0 (tId), 1 (lUid) and 2 (sGameId),
 * and readFrom and writeTo must keep these in step. The object travels through Parcels as one JCE
 * byte array that CREATOR decodes with readFrom on a fresh instance. lUid is a primitive and is
 * always encoded, while the two object fields are skipped when null.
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

public class GetUserCloudGameQueueInfoReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public long lUid = 0L;
    public String sGameId = "";  // 玩的游戏id
    public GetUserCloudGameQueueInfoReq() {
        setTId(null);
        // Both calls re-assign the values the field initializers already set: 0 for lUid and ""
        // for sGameId.
        setLUid(lUid);
        setSGameId(sGameId);
    }

    public String className() {
        return "YYT.GetUserCloudGameQueueInfoReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, l);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(lUid, "lUid");
        jceDisplayer.display(sGameId, "sGameId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetUserCloudGameQueueInfoReq obj = (GetUserCloudGameQueueInfoReq) o;
        // All three fields must match; lUid is a long and is compared by value through
        // JceUtil.equals.
        return JceUtil.equals(tId, obj.tId) && JceUtil.equals(lUid, obj.lUid) && JceUtil.equals(sGameId, obj.sGameId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGameQueueInfoReq";
    }

    public long getLUid() {
        return lUid;
    }

    public String getSGameId() {
        return sGameId;
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Static UserId template used by readFrom to decode tag 0 as a UserId struct; it is built once
     * and shared by every instance.
     */
    static UserId cache_tId;

    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(tId), JceUtil.hashCode(lUid), JceUtil.hashCode(sGameId)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {


        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Tag 1, not required; the current lUid is passed as the fallback, so a missing tag leaves
        // the value it held.
        setLUid(jceInputStream.read(lUid, 1, false));
        // Tag 2, read as a string, not required.
        setSGameId(jceInputStream.readString(2, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Example: a default instance has tId null, lUid 0 and sGameId "", so it writes only tag 1
        // with value 0 and tag 2 with "".
        if (null != tId) {
            jceOutputStream.write(tId, 0);
        }
        // Written with no null check because a long cannot be null, so tag 1 is always present.
        jceOutputStream.write(lUid, 1);
        if (null != sGameId) {
            jceOutputStream.write(sGameId, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Creator<GetUserCloudGameQueueInfoReq> CREATOR = new Creator<GetUserCloudGameQueueInfoReq>() {
        public GetUserCloudGameQueueInfoReq createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetUserCloudGameQueueInfoReq jceObj = new GetUserCloudGameQueueInfoReq();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetUserCloudGameQueueInfoReq[] newArray(int size) {
            return new GetUserCloudGameQueueInfoReq[size];
        }
    };

    /**
     * Each argument goes through its setter, matching the order of tags 0, 1 and 2.
     */
    public GetUserCloudGameQueueInfoReq(UserId tId, long lUid, String sGameId) {
        setTId(tId);
        setLUid(lUid);
        setSGameId(sGameId);
    }
}
