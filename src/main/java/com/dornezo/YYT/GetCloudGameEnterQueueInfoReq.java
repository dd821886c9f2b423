/*
 * Holds a request carrying a user identifier and a game id, and encodes it as a JCE struct with
 * the user at tag 0 and the game id at tag 1. writeTo skips null fields. readFrom restores both
 * tags, using a shared static template for the user struct. For Android, writeToParcel stores the
 * JCE bytes as one byte array, and CREATOR rebuilds an instance from them by way of readFrom.
 * equals and hashCode both compare or mix the two fields in that same order.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCloudGameEnterQueueInfoReq extends JceStruct implements Cloneable, android.os.Parcelable {

    public UserId tId = null;
    public String sGameId = "";

    /**
     * The setters receive the field defaults, leaving tId null and sGameId as an empty string.
     */
    public GetCloudGameEnterQueueInfoReq() {
        setTId(tId);
        setSGameId(sGameId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameEnterQueueInfoReq";
    }

    public String className() {
        return "YYT.GetCloudGameEnterQueueInfoReq";
    }

    public void writeTo(JceOutputStream _os) {
        // Only null is skipped here. An empty game id string is still written under tag 1.
        if (null != this.tId) {
            _os.write(tId, 0);
        }
        if (null != this.sGameId) {
            _os.write(sGameId, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sGameId, "sGameId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        GetCloudGameEnterQueueInfoReq t = (GetCloudGameEnterQueueInfoReq) o;
        return (
            JceUtil.equals(tId, t.tId) &&
                JceUtil.equals(sGameId, t.sGameId)
        );
    }

    public int hashCode() {
        // Combines the two field hashes as 31*(31+a)+b. For example, a=1 and b=0 yield
        // 31*32+0=992.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sGameId)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Yields what super.clone returns, or null when CloneNotSupportedException is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return tId;
    }


    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSGameId() {
        return sGameId;
    }


    public int describeContents() {
        // Returns zero, the Parcelable value meaning the contents hold no special objects such as
        // file descriptors.
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<GetCloudGameEnterQueueInfoReq> CREATOR = new android.os.Parcelable.Creator<GetCloudGameEnterQueueInfoReq>() {
        public GetCloudGameEnterQueueInfoReq createFromParcel(android.os.Parcel parcel) {
            // createByteArray here pairs with writeByteArray in writeToParcel, and the two must
            // stay in matching order.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameEnterQueueInfoReq req = new GetCloudGameEnterQueueInfoReq();
            req.readFrom(stream);
            return req;
        }

        public GetCloudGameEnterQueueInfoReq[] newArray(int size) {
            return new GetCloudGameEnterQueueInfoReq[size];
        }
    };

    public GetCloudGameEnterQueueInfoReq(UserId tId, String sGameId) {
        setTId(tId);
        setSGameId(sGameId);
    }

    public void readFrom(JceInputStream _is) {
        // Built on the first decode and then shared by every instance, cache_tId tells the stream
        // which struct type to decode for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) (_is.read(cache_tId, 0, false)));
        this.setSGameId(_is.readString(1, false));
    }

    static UserId cache_tId;
}
