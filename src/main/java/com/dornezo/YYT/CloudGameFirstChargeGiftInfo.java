/*
 * Holds an integer product type under tag 0 and a long time under tag 1, and converts them to and
 * from the JCE binary form. Unlike the other structs here it is not Parcelable, so only JCE
 * streams carry it. Both fields are primitives, so writeTo always writes both tags. readFrom keeps
 * the current value of a field when its tag is missing from the input.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudGameFirstChargeGiftInfo extends JceStruct implements Cloneable {

    public int iProdType = 0;
    public long lAddTime = 0L;

    public CloudGameFirstChargeGiftInfo() {
        this.setIProdType(0);
        this.setLAddTime(lAddTime);
    }

    public CloudGameFirstChargeGiftInfo(int iProdType, long lAddTime) {
        this.setIProdType(iProdType);
        this.setLAddTime(lAddTime);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameFirstChargeGiftInfo";
    }

    public String className() {
        return "YYT.CloudGameFirstChargeGiftInfo";
    }

    /**
     * Both fields are primitives, so the shallow copy from Object.clone is fully independent of
     * the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iProdType, "iProdType");
        displayer.display(this.lAddTime, "lAddTime");
    }

    /**
     * This requires the exact same class and then equal iProdType and lAddTime, compared in that
     * order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudGameFirstChargeGiftInfo other = (CloudGameFirstChargeGiftInfo) o;
            return !JceUtil.equals(this.iProdType, other.iProdType) || !JceUtil.equals(this.lAddTime, other.lAddTime) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * The two hashes are combined as 31*(31+h0)+h1. For example, h0=1 and h1=0 give 31*32 = 992.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.iProdType), JceUtil.hashCode(this.lAddTime)};
        return Arrays.hashCode(hashes);
    }

    /**
     * Each read passes the field's current value as the fallback, so a default-built object
     * missing tag 1 keeps lAddTime at 0.
     */
    public void readFrom(JceInputStream stream) {
        this.setIProdType(stream.read(this.iProdType, 0, false));
        this.setLAddTime(stream.read(this.lAddTime, 1, false));
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iProdType, 0);
        stream.write(this.lAddTime, 1);
    }

    public int getIProdType() {
        return this.iProdType;
    }

    public void setIProdType(int _iProdType) {
        this.iProdType = _iProdType;
    }

    public long getLAddTime() {
        return this.lAddTime;
    }

    public void setLAddTime(long _lAddTime) {
        this.lAddTime = _lAddTime;
    }
}
