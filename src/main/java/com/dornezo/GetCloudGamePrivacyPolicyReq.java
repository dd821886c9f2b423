/*
 * Request struct carrying one user id to fetch the cloud game privacy policy. writeTo encodes tId
 * under Jce tag 0 and readFrom decodes it back. The Parcelable methods wrap those same Jce bytes
 * as a single parcel byte array, so writeToParcel and CREATOR round-trip through one format.
 * equals, hashCode and display cover only tId.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

/**
 * 获取云游隐私政策 请求
 */
public class GetCloudGamePrivacyPolicyReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public GetCloudGamePrivacyPolicyReq() {
        // Passes the field's own initial null back through the setter, so a no-argument instance
        // starts with tId null.
        setTId(tId);
    }

    public GetCloudGamePrivacyPolicyReq(UserId tId) {
        setTId(tId);
    }


    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Jce-encodes the whole struct first. The parcel then carries only that one byte array,
        // which createFromParcel reads back with createByteArray.
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<GetCloudGamePrivacyPolicyReq> CREATOR = new Creator<GetCloudGamePrivacyPolicyReq>() {
        @Override
        public GetCloudGamePrivacyPolicyReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            GetCloudGamePrivacyPolicyReq cloudGamePrivacyPolicyReq = new GetCloudGamePrivacyPolicyReq();
            cloudGamePrivacyPolicyReq.readFrom(jis);

            return cloudGamePrivacyPolicyReq;
        }

        @Override
        public GetCloudGamePrivacyPolicyReq[] newArray(int size) {
            return new GetCloudGamePrivacyPolicyReq[size];
        }
    };


    public String className() {
        return "YYT.GetCloudGamePrivacyPolicyReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGamePrivacyPolicyReq";
    }

    /**
     * write the data.
     *
     * @param os
     */
    @Override
    public void writeTo(JceOutputStream os) {
        // When tId is null, tag 0 is left out of the output rather than written.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
    }

    /**
     * read the data.
     *
     * @param is
     */
    @Override
    public void readFrom(JceInputStream is) {
        // One static UserId is created lazily and passed to is.read as the template for tag 0. It
        // is shared by all instances of this class.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument reads tag 0 as not required, so bytes without it can still be read.
        setTId((UserId) is.read(cache_tId, 0, false));
    }

    /**
     * display
     *
     * @param sb
     * @param level the number of space.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetCloudGamePrivacyPolicyReq that = (GetCloudGamePrivacyPolicyReq) o;
        return JceUtil.equals(tId, that.tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tId)});
    }


    public Object clone() {
        Object o = null;

        try {
            // Object.clone gives a shallow copy, so the clone shares the same UserId object. If
            // CloneNotSupportedException is caught, the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    static UserId cache_tId;
}
