/*
 * Holds one message record: message id, sender and receiver uids, a data type code, a byte payload
 * and a time value, encoded as JCE tags 0 to 5. All five numeric fields are written on every call,
 * while the payload is written only when it is set. readFrom reads each tag as optional and
 * decodes the payload using a shared one-byte prototype. The Parcelable methods carry the encoded
 * struct as a single byte array and rebuild it through readFrom.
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

public class CloudGameMsgItem extends JceStruct implements Cloneable, Parcelable {
    public long lMsgId = 0;
    public long lSndrUid = 0;
    public long lRcvrUid = 0;
    public int iDataType = 0;
    /**
     * Starts null, so a new item writes no tag 4 until a payload is set.
     */
    public byte[] vData = null;
    public long lTime = 0;

    /**
     * Runs the defaults through the setters: all numbers 0 and vData null.
     */
    public CloudGameMsgItem() {
        setLMsgId(this.lMsgId);
        setLSndrUid(this.lSndrUid);
        setLRcvrUid(this.lRcvrUid);
        setIDataType(this.iDataType);
        setVData(this.vData);
        setLTime(this.lTime);
    }

    /**
     * Keeps the vData array by reference. Later changes the caller makes to that array show up in
     * this item and in its encoding.
     */
    public CloudGameMsgItem(long lMsgId, long lSndrUid, long lRcvrUid, int iDataType, byte[] vData, long lTime) {
        setLMsgId(lMsgId);
        setLSndrUid(lSndrUid);
        setLRcvrUid(lRcvrUid);
        setIDataType(iDataType);
        setVData(vData);
        setLTime(lTime);
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown and swallowed.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The numeric fields go out even when they are zero. Only vData is conditional, so tag 4 is
     * absent when vData is null, and tag 5 is written after it either way.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lMsgId, 0);
        jceOutputStream.write(this.lSndrUid, 1);
        jceOutputStream.write(this.lRcvrUid, 2);
        jceOutputStream.write(this.iDataType, 3);
        byte[] vData = this.vData;
        if (vData != null) {
            jceOutputStream.write(vData, 4);
        }
        jceOutputStream.write(this.lTime, 5);
    }

    /**
     * Dumps the six fields by name at the given indent level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lMsgId, "lMsgId");
        jceDisplayer.display(this.lSndrUid, "lSndrUid");
        jceDisplayer.display(this.lRcvrUid, "lRcvrUid");
        jceDisplayer.display(this.iDataType, "iDataType");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.lTime, "lTime");
    }

    /**
     * Requires the exact same class, then compares the payload together with the numeric fields
     * through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMsgItem cloudGameMsgItem = (CloudGameMsgItem) obj;
        if (!JceUtil.equals(this.lMsgId, cloudGameMsgItem.lMsgId) || !JceUtil.equals(this.lSndrUid, cloudGameMsgItem.lSndrUid) || !JceUtil.equals(this.lRcvrUid, cloudGameMsgItem.lRcvrUid) || !JceUtil.equals(this.iDataType, cloudGameMsgItem.iDataType) || !JceUtil.equals(this.vData, cloudGameMsgItem.vData) || !JceUtil.equals(this.lTime, cloudGameMsgItem.lTime)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the six per-field JceUtil hashes with Arrays.hashCode (acc starts at 1, then 31*acc+h
     * per entry), in the same field order as equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMsgId), JceUtil.hashCode(this.lSndrUid), JceUtil.hashCode(this.lRcvrUid), JceUtil.hashCode(this.iDataType), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.lTime)});
    }

    /**
     * A one-element zeroed byte array shared by all instances. It only tells readFrom that tag 4
     * holds a byte array.
     */
    static byte[] cache_vData;

    public void readFrom(JceInputStream jceInputStream) {
        // Each numeric tag uses the field's current value as its fallback when the tag is absent.
        setLMsgId(jceInputStream.read(this.lMsgId, 0, false));
        setLSndrUid(jceInputStream.read(this.lSndrUid, 1, false));
        setLRcvrUid(jceInputStream.read(this.lRcvrUid, 2, false));
        setIDataType(jceInputStream.read(this.iDataType, 3, false));
        // Built on the first decode and reused by every later call.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        setVData(jceInputStream.read(cache_vData, 4, false));
        setLTime(jceInputStream.read(this.lTime, 5, false));
    }

    public long getLMsgId() {
        return this.lMsgId;
    }

    public void setLMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public long getLSndrUid() {
        return this.lSndrUid;
    }

    public void setLSndrUid(long lSndrUid) {
        this.lSndrUid = lSndrUid;
    }

    public long getLRcvrUid() {
        return this.lRcvrUid;
    }

    public void setLRcvrUid(long lRcvrUid) {
        this.lRcvrUid = lRcvrUid;
    }

    public int getIDataType() {
        return this.iDataType;
    }

    public void setIDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public long getLTime() {
        return this.lTime;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public String className() {
        return "YYT.CloudGameMsgItem";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMsgItem";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole record with writeTo, payload included, and writes it as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reads the byte array back and decodes it into a default-constructed item, so numeric tags
     * that are absent leave their fields at 0.
     */
    public static final Parcelable.Creator<CloudGameMsgItem> CREATOR = new Parcelable.Creator<CloudGameMsgItem>() {
        public CloudGameMsgItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            CloudGameMsgItem cloudGameMsgItem = new CloudGameMsgItem();
            cloudGameMsgItem.readFrom(jceInputStream);
            return cloudGameMsgItem;
        }

        public CloudGameMsgItem[] newArray(int size) {
            return new CloudGameMsgItem[size];
        }
    };
}
