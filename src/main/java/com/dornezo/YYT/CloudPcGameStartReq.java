/*
 * Holds a user id, game id, room id and start time as a Jce struct, and carries it across Android
 * Parcels. writeTo and readFrom map the four fields to Jce tags 0 to 3 in field order, so the two
 * tag lists must stay in step. writeToParcel packs the writeTo bytes into one byte array, and
 * CREATOR unpacks that array through readFrom. equals and hashCode cover the same four fields.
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

public class CloudPcGameStartReq extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public String sGameId = "";
    public String sRoomId = "";
    public long lStartTime = 0;

    /**
     * Passes each field's initial value through its setter, so a new request starts with zero for
     * both numbers and empty strings for both ids.
     */
    public CloudPcGameStartReq() {
        setLUid(lUid);
        setSGameId(sGameId);
        setSRoomId(sRoomId);
        setLStartTime(lStartTime);
    }

	public String className() {
        return "YYT.CloudPcGameStartReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudPcGameStartReq";
    }

    /**
     * Stores the arguments as given. Null strings are accepted here and are later left out of the
     * stream by writeTo.
     */
    public CloudPcGameStartReq(long uid, String gameId, String roomId, long startTime) {
        setLUid(uid);
        setSGameId(gameId);
        setSRoomId(roomId);
        setLStartTime(startTime);
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return lUid;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSGameId() {
        return sGameId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public void setLStartTime(long lStartTime) {
        this.lStartTime = lStartTime;
    }

    public long getLStartTime() {
        return lStartTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CloudPcGameStartReq> CREATOR =
            new Parcelable.Creator<CloudPcGameStartReq>() {

                @Override
                public CloudPcGameStartReq createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream is = new JceInputStream();
                    is.warp(data);
                    CloudPcGameStartReq result = new CloudPcGameStartReq();
                    result.readFrom(is);
                    return result;
                }

                @Override
                public CloudPcGameStartReq[] newArray(int size) {
                    return new CloudPcGameStartReq[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Tags 0 and 3 are primitives and are written on every call, even when 0. The string tags 1
     * and 2 are skipped when null, so the reader then finds those tags absent.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lUid, 0);
        if (null != sGameId) {
            os.write(sGameId, 1);
        }
        if (null != sRoomId) {
            os.write(sRoomId, 2);
        }
        os.write(lStartTime, 3);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(lUid, "lUid");
        _out.display(sGameId, "sGameId");
        _out.display(sRoomId, "sRoomId");
        _out.display(lStartTime, "lStartTime");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        CloudPcGameStartReq _that = (CloudPcGameStartReq) o;
        return JceUtil.equals(lUid, _that.lUid)
                && JceUtil.equals(sGameId, _that.sGameId)
                && JceUtil.equals(sRoomId, _that.sRoomId)
                && JceUtil.equals(lStartTime, _that.lStartTime);
    }

    /**
     * Reads the tags in the same order writeTo writes them, each marked not required. The numeric
     * reads pass the current field value as the fallback, which is 0 on an instance made by
     * CREATOR.
     */
    public void readFrom(JceInputStream _is) {
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setSGameId(_is.readString(1, false));
        this.setSRoomId(_is.readString(2, false));
        this.setLStartTime(_is.read(this.lStartTime, 3, false));
    }

    @Override
    public int hashCode() {
        int[] _hashcode_ = { JceUtil.hashCode(lUid), JceUtil.hashCode(sGameId),
                JceUtil.hashCode(sRoomId), JceUtil.hashCode(lStartTime) };
        return Arrays.hashCode(_hashcode_);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
