/*
 * Carries a payment order's string id and int status and moves them through the JCE tagged format,
 * with tag 0 for the id and tag 1 for the status. The Parcelable side wraps that same encoding in
 * a single byte array, so readFrom and writeTo are the only places the wire layout is defined.
 * equals, hashCode and display use both fields.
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

//订单信息
public class CloudGamePayOrderInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<CloudGamePayOrderInfo> CREATOR = new Parcelable.Creator<CloudGamePayOrderInfo>() {

        @Override
        public CloudGamePayOrderInfo createFromParcel(android.os.Parcel source) {

            // Takes the byte array written by writeToParcel; readFrom then fills a new instance
            // from it.
            byte[] bytes = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            CloudGamePayOrderInfo equip = new CloudGamePayOrderInfo();
            equip.readFrom(jis);
            return equip;
        }

        @Override
        public CloudGamePayOrderInfo[] newArray(int size) {
            return new CloudGamePayOrderInfo[size];
        }
    };
    public String sOrderId = "";
    public int iOrderStatus = 0;

    /**
     * Re-applies the field initialisers through the setters, leaving an empty order id and a
     * status of 0.
     */
    public CloudGamePayOrderInfo() {
        this.setSOrderId(this.sOrderId);
        this.setIOrderStatus(this.iOrderStatus);
    }

    public CloudGamePayOrderInfo(String sOrderId, int iOrderStatus) {
        this.setSOrderId(sOrderId);
        this.setIOrderStatus(iOrderStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public String className() {
        return "YYT.CloudGamePayOrderInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(sOrderId, "sOrderId");
        jd.display(iOrderStatus, "iOrderStatus");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing getClass means an instance of any subclass is never equal to this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CloudGamePayOrderInfo other = (CloudGamePayOrderInfo) obj;
        return JceUtil.equals(sOrderId, other.sOrderId) &&
                JceUtil.equals(iOrderStatus, other.iOrderStatus);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePayOrderInfo";
    }

    public int getIOrderStatus() {
        return this.iOrderStatus;
    }

    public String getSOrderId() {
        return this.sOrderId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and multiplies by 31 before adding each entry, so id hash a
        // and status hash b give 961 + 31a + b.
        int[] iArr = {JceUtil.hashCode(sOrderId), JceUtil.hashCode(iOrderStatus)};
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream jceStream) {
        // Both tags are optional; the status read passes the current value as the default, so a
        // missing tag 1 keeps it.
        this.setSOrderId(jceStream.readString(0, false));
        this.setIOrderStatus(jceStream.read(this.iOrderStatus, 1, false));
    }

    public void setIOrderStatus(int i) {
        this.iOrderStatus = i;
    }

    public void setSOrderId(String sOrderId_) {
        this.sOrderId = sOrderId_;
    }

    @Override
    public void writeTo(JceOutputStream jceStream) {
        // A null id is left out of the output, while the status is always written at tag 1.
        if (this.sOrderId != null) {
            jceStream.write(this.sOrderId, 0);
        }
        jceStream.write(this.iOrderStatus, 1);
    }
}
