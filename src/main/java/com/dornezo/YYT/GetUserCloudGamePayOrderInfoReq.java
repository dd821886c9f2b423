/*
 * Request carrying an account (UserId) and an order ID string, encoded as JCE tags 0 and 1 and
 * carried across Parcels as one JCE byte array. readFrom and writeTo must agree on the tags: tId
 * is tag 0 and sOrderId is tag 1. The default constructor leaves tId null and sOrderId empty.
 * writeTo skips any null field, so that tag is simply absent from the output. CREATOR builds a
 * fresh instance and fills it through readFrom, so a Parcel round trip goes through the same JCE
 * encoding as a network message.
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

public class GetUserCloudGamePayOrderInfoReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;  // 账号信息
    public String sOrderId = "";  // 订单ID
    public GetUserCloudGamePayOrderInfoReq() {
        setTId(null);
        // Field initializers run before this body, so this only re-assigns the "" the field
        // already holds.
        setSOrderId(sOrderId);
    }

    public String className() {
        return "YYT.GetUserCloudGamePayOrderInfoReq";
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
        jceDisplayer.display(sOrderId, "sOrderId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetUserCloudGamePayOrderInfoReq obj = (GetUserCloudGamePayOrderInfoReq) o;
        // Both fields must match; JceUtil.equals is used for the nullable UserId and String alike.
        return JceUtil.equals(tId, obj.tId) && JceUtil.equals(sOrderId, obj.sOrderId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGamePayOrderInfoReq";
    }

    public String getSOrderId() {
        return sOrderId;
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Static UserId handed to the stream as the template for decoding tag 0 as a UserId struct;
     * every instance of this class reads through this one shared object.
     */
    static UserId cache_tId;

    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(tId), JceUtil.hashCode(sOrderId)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {


        // Created on the first readFrom call only and reused by every later call.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Order ID is tag 1 and read as a string, not required.
        setSOrderId(jceInputStream.readString(1, false));
    }

    public void setSOrderId(String sOrderId) {
        this.sOrderId = sOrderId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId or sOrderId is not written. For example, new
        // GetUserCloudGamePayOrderInfoReq() emits only tag 1 with "".
        if (null != tId) {
            jceOutputStream.write(tId, 0);
        }
        if (null != sOrderId) {
            jceOutputStream.write(sOrderId, 1);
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
    public static final Creator<GetUserCloudGamePayOrderInfoReq> CREATOR = new Creator<GetUserCloudGamePayOrderInfoReq>() {
        public GetUserCloudGamePayOrderInfoReq createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetUserCloudGamePayOrderInfoReq jceObj = new GetUserCloudGamePayOrderInfoReq();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetUserCloudGamePayOrderInfoReq[] newArray(int size) {
            return new GetUserCloudGamePayOrderInfoReq[size];
        }
    };

    public GetUserCloudGamePayOrderInfoReq(UserId tId, String sOrderId) {
        setTId(tId);
        setSOrderId(sOrderId);
    }
}
