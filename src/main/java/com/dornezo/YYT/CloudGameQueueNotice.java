/*
 * Wraps one CloudGameQueuePushInfo at JCE tag 0 and lets it cross Android Parcels as JCE bytes.
 * writeToParcel encodes the struct through writeTo and stores it as one byte array. CREATOR reads
 * that array back, wraps it in a JceInputStream and fills a fresh instance through readFrom, so
 * the two sides must stay in step.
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

public class CloudGameQueueNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared template that readFrom passes to the stream to decode tag 0; it is created on the
     * first read and reused afterwards.
     */
    static CloudGameQueuePushInfo cache_tCloudGameQueuePushInfo;
    public CloudGameQueuePushInfo tCloudGameQueuePushInfo = null;

    public CloudGameQueueNotice() {
        setTCloudGameQueuePushInfo(null);
    }

    public CloudGameQueueNotice(CloudGameQueuePushInfo tCloudGameQueuePushInfo) {
        setTCloudGameQueuePushInfo(tCloudGameQueuePushInfo);
    }

    /**
     * A null payload writes no tag at all, so the encoded struct is empty.
     */
    public void writeTo(JceOutputStream _os) {
        CloudGameQueuePushInfo cloudGameQueuePushInfo = this.tCloudGameQueuePushInfo;
        if (cloudGameQueuePushInfo != null) {
            _os.write(cloudGameQueuePushInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tCloudGameQueuePushInfo == null) {
            cache_tCloudGameQueuePushInfo = new CloudGameQueuePushInfo();
        }
        // Tag 0 is optional, so a stream without it does not fail the read.
        setTCloudGameQueuePushInfo((CloudGameQueuePushInfo) _is.read(cache_tCloudGameQueuePushInfo, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tCloudGameQueuePushInfo, "tCloudGameQueuePushInfo");
    }

    /**
     * Equal only for exactly the same class with a matching payload under JceUtil.equals; two
     * instances with null payloads are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tCloudGameQueuePushInfo, ((CloudGameQueueNotice) o).tCloudGameQueuePushInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tCloudGameQueuePushInfo)});
    }

    public CloudGameQueuePushInfo getTCloudGameQueuePushInfo() {
        return this.tCloudGameQueuePushInfo;
    }

    public void setTCloudGameQueuePushInfo(CloudGameQueuePushInfo tCloudGameQueuePushInfo) {
        this.tCloudGameQueuePushInfo = tCloudGameQueuePushInfo;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameQueueNotice";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameQueueNotice";
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The whole struct travels as a single byte array, which createFromParcel
     * must read back with createByteArray at the same position in the Parcel.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream oos = new JceOutputStream();
        writeTo(oos);
        out.writeByteArray(oos.toByteArray());
    }

    public static final Creator<CloudGameQueueNotice> CREATOR = new Creator<CloudGameQueueNotice>() {
        public CloudGameQueueNotice createFromParcel(Parcel in) {
            byte[] buffer = in.createByteArray();
            JceInputStream ois = new JceInputStream();
            // The fresh stream must be given the buffer before readFrom runs, because the reads
            // draw from it.
            ois.warp(buffer);
            CloudGameQueueNotice n = new CloudGameQueueNotice();
            n.readFrom(ois);
            return n;
        }

        public CloudGameQueueNotice[] newArray(int size) {
            return new CloudGameQueueNotice[size];
        }
    };
}
