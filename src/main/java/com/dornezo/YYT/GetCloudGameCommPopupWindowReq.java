/*
 * Wraps a single optional user identity as a JCE struct under tag 0 and carries it through Android
 * parcels as one byte array of its JCE encoding. readFrom decodes tag 0 with the help of the
 * shared static prototype cache_tId, which the first decode creates. writeTo leaves the tag out
 * entirely when tId is null. equals and hashCode both depend only on tId.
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

public class GetCloudGameCommPopupWindowReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    /**
     * Calling the setter with the initializer value leaves tId null, which is the state
     * createFromParcel starts from.
     */
    public GetCloudGameCommPopupWindowReq() {
        setTId(tId);
    }

    public GetCloudGameCommPopupWindowReq(UserId userId) {
        setTId(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds only the JCE bytes, so whatever writeTo emits is exactly what
        // createFromParcel later decodes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetCloudGameCommPopupWindowReq> CREATOR = new Creator<GetCloudGameCommPopupWindowReq>() {
        @Override
        public GetCloudGameCommPopupWindowReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetCloudGameCommPopupWindowReq result = new GetCloudGameCommPopupWindowReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudGameCommPopupWindowReq[] newArray(int size) {
            return new GetCloudGameCommPopupWindowReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameCommPopupWindowReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCommPopupWindowReq";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype only tells the stream which type to decode for tag 0; later calls on any
        // instance reuse it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // With a null tId nothing is written, so the encoding is empty, and decoding it is still
        // accepted because readFrom treats tag 0 as optional.
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(tId, "tId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCloudGameCommPopupWindowReq comparator = (GetCloudGameCommPopupWindowReq) obj;
        return JceUtil.equals(tId, comparator.tId);
    }

    @Override
    public Object clone() {
        try {
            // The copy shares the same UserId object with the original, so changes made to it
            // through one instance show up in the other.
            return (GetCloudGameCommPopupWindowReq) super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // For one entry, Arrays.hashCode gives 31 * 1 + h; for example, an element hash of 5 gives
        // 36.
        int[] hashcodes = new int[1];
        hashcodes[0] = JceUtil.hashCode(tId);
        return Arrays.hashCode(hashcodes);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    static UserId cache_tId;
}
