/*
 * Request holding only an account (UserId) to ask for that account's cloud-game pay privileges,
 * encoded as JCE tag 0. writeTo emits the nested UserId only when it is set. readFrom decodes it
 * using a static template UserId. For Parcels the struct is JCE-encoded into one byte array.
 * CREATOR decodes that array back into a fresh instance through readFrom.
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

public class GetUserCloudGamePayPrivilegeReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;  // 账号信息
    public GetUserCloudGamePayPrivilegeReq() {
        setTId(null);
    }

    public String className() {
        return "YYT.GetUserCloudGamePayPrivilegeReq";
    }

    /**
     * Shallow copy: the clone shares the same UserId object; returns null if super.clone throws.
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
        jceDisplayer.display(tId, "tId");
    }

    /**
     * Exact class match plus equal tId; two instances with null tId are compared through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()){
            return false;
        }
        GetUserCloudGamePayPrivilegeReq obj = (GetUserCloudGamePayPrivilegeReq) o;
        return JceUtil.equals(tId, obj.tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGamePayPrivilegeReq";
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Shared static UserId that readFrom passes to the stream as the decoding template for tag 0;
     * it is built once on first use.
     */
    static UserId cache_tId;

    public int hashCode() {
        Object[] oa = {JceUtil.hashCode(tId)};
        return Arrays.hashCode(oa);
    }

    public void readFrom(JceInputStream jceInputStream) {


        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0, not required; the decoded struct is cast back to UserId before being stored.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId produces an empty encoding, since this is the only field.
        if (null != tId) {
            jceOutputStream.write(tId, 0);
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
    public static final Creator<GetUserCloudGamePayPrivilegeReq> CREATOR = new Creator<GetUserCloudGamePayPrivilegeReq>() {
        public GetUserCloudGamePayPrivilegeReq createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buf);
            GetUserCloudGamePayPrivilegeReq jceObj = new GetUserCloudGamePayPrivilegeReq();
            jceObj.readFrom(jceInputStream);
            return jceObj;
        }

        public GetUserCloudGamePayPrivilegeReq[] newArray(int size) {
            return new GetUserCloudGamePayPrivilegeReq[size];
        }
    };

    public GetUserCloudGamePayPrivilegeReq(UserId tId) {
        setTId(tId);
    }
}
