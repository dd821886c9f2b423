/*
 * Wraps the response to a user's cloud game experience lookup: one optional
 * CloudGameUserGameExperienceInfo at JCE tag 0. readFrom decodes that struct through a lazily
 * created static object. writeTo emits it only when it is set, so an empty response encodes no
 * fields. Parcelable support carries the same JCE bytes, and CREATOR restores them into a default
 * instance via readFrom.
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

public class GetCGUserGameExperienceInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and created on the first readFrom, then reused for every later decode by any
     * instance.
     */
    static CloudGameUserGameExperienceInfo cache_tExperienceInfo;
    public CloudGameUserGameExperienceInfo tExperienceInfo = null;

    public GetCGUserGameExperienceInfoRsp() {
        // A default response holds no experience info, so getTExperienceInfo returns null until
        // readFrom or the setter fills it.
        setTExperienceInfo(null);
    }

    public String className() {
        return "YYT.GetCGUserGameExperienceInfoRsp";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tExperienceInfo, "tExperienceInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // Equality rests on the single tExperienceInfo field.
        return JceUtil.equals(this.tExperienceInfo, ((GetCGUserGameExperienceInfoRsp) object).tExperienceInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGUserGameExperienceInfoRsp";
    }

    public CloudGameUserGameExperienceInfo getTExperienceInfo() {
        return this.tExperienceInfo;
    }

    @Override
    public int hashCode() {
        // With one element, the result is 31 plus the hash of tExperienceInfo.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tExperienceInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tExperienceInfo == null) {
            cache_tExperienceInfo = new CloudGameUserGameExperienceInfo();
        }
        setTExperienceInfo((CloudGameUserGameExperienceInfo) jceInputStream.read(cache_tExperienceInfo, 0, false));
    }

    public void setTExperienceInfo(CloudGameUserGameExperienceInfo cloudGameUserGameExperienceInfo) {
        this.tExperienceInfo = cloudGameUserGameExperienceInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // When tExperienceInfo is null, nothing is written, so the encoded output has no tag 0.
        if (this.tExperienceInfo != null) {
            jceOutputStream.write(this.tExperienceInfo, 0);
        }
    }

    public GetCGUserGameExperienceInfoRsp(CloudGameUserGameExperienceInfo cloudGameUserGameExperienceInfo) {
        setTExperienceInfo(cloudGameUserGameExperienceInfo);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetCGUserGameExperienceInfoRsp> CREATOR = new Creator<GetCGUserGameExperienceInfoRsp>() {

        // readFrom treats tag 0 as not required, so a byte array without that tag does not stop
        // decoding.
        public GetCGUserGameExperienceInfoRsp createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGUserGameExperienceInfoRsp result = new GetCGUserGameExperienceInfoRsp();
            result.readFrom(jis);
            return result;
        }

        public GetCGUserGameExperienceInfoRsp[] newArray(int size) {
            return new GetCGUserGameExperienceInfoRsp[size];
        }
    };
}
