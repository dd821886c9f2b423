/*
 * Response wrapping one CloudGamePayOrderInfo struct, the order found by the lookup, under JCE tag
 * 0. writeTo encodes the nested struct only when it is non-null. readFrom decodes tag 0 using a
 * shared static template instance. Parcel support stores the full JCE encoding as one byte array.
 * CREATOR decodes that array into a new instance, so any change to the tag must be made in both
 * readFrom and writeTo.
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

public class GetUserCloudGamePayOrderInfoRsp extends JceStruct implements Cloneable, Parcelable {

    public CloudGamePayOrderInfo tOrderInfo = null;  // 查询到的订单信息
    public GetUserCloudGamePayOrderInfoRsp() {
        setTOrderInfo(null);
    }

    public String className() {
        return "YYT.GetUserCloudGamePayOrderInfoRsp";
    }

    /**
     * super.clone copies the reference to tOrderInfo, not the order object; a
     * CloneNotSupportedException is swallowed and gives null.
     */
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
        jceDisplayer.display(tOrderInfo, "tOrderInfo");
    }

    /**
     * Equality depends only on tOrderInfo, compared through JceUtil.equals, and classes must match
     * exactly.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetUserCloudGamePayOrderInfoRsp obj = (GetUserCloudGamePayOrderInfoRsp) o;
        return JceUtil.equals(tOrderInfo, obj.tOrderInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGamePayOrderInfoRsp";
    }

    public CloudGamePayOrderInfo getTOrderInfo() {
        return tOrderInfo;
    }

    /**
     * Static template the stream uses to know it must decode tag 0 as a CloudGamePayOrderInfo; it
     * is shared by all instances and created lazily in readFrom.
     */
    static CloudGamePayOrderInfo cache_tOrderInfo;

    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(tOrderInfo)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {


        if (cache_tOrderInfo == null) {
            cache_tOrderInfo = new CloudGamePayOrderInfo();
        }
        // Tag 0, not required; the cast is needed because the stream's struct read returns the
        // general struct type.
        setTOrderInfo((CloudGamePayOrderInfo) jceInputStream.read(cache_tOrderInfo, 0, false));
    }

    public void setTOrderInfo(CloudGamePayOrderInfo tOrderInfo) {
        this.tOrderInfo = tOrderInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // When no order was found and tOrderInfo is null, nothing is written, so the encoded
        // message is empty.
        if (null != tOrderInfo) {
            jceOutputStream.write(tOrderInfo, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo first, then hands the resulting bytes to the Parcel as one array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    public static final Creator<GetUserCloudGamePayOrderInfoRsp> CREATOR = new Creator<GetUserCloudGamePayOrderInfoRsp>() {
        public GetUserCloudGamePayOrderInfoRsp createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetUserCloudGamePayOrderInfoRsp jceObj = new GetUserCloudGamePayOrderInfoRsp();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetUserCloudGamePayOrderInfoRsp[] newArray(int size) {
            return new GetUserCloudGamePayOrderInfoRsp[size];
        }
    };

    public GetUserCloudGamePayOrderInfoRsp(CloudGamePayOrderInfo tOrderInfo) {
        setTOrderInfo(tOrderInfo);
    }
}
