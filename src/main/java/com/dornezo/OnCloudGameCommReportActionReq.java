/*
 * Client report request that pairs a user id with an action code. writeTo emits tId as tag 0 when
 * it is present and iAction as tag 1 every time, and readFrom decodes both tags. The Parcelable
 * path stores those same Jce bytes as one byte array and rebuilds a new instance from them through
 * readFrom. equals, hashCode and display cover both fields.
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
 * 云游戏客户端上报协议（聚合协议）
 */
public class OnCloudGameCommReportActionReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;//统一uid生成方式
    /**
     * Holds an ECloudGameUserCommReportActionType value, for example appHeartbeat.value, which is
     * 1.
     */
    public int iAction = 0;//见 ECGUSERCOMMACTION_XXX

    public OnCloudGameCommReportActionReq() {
        // Reapplies the field initializers through the setters, leaving tId null and iAction 0.
        setTId(tId);
        setIAction(iAction);
    }

    public OnCloudGameCommReportActionReq(UserId tId, int iAction) {
        setTId(tId);
        setIAction(iAction);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public UserId getTId() {
        return tId;
    }

    public int getIAction() {
        return iAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The parcel holds only the encoded bytes. createFromParcel reverses this by wrapping them
        // in a JceInputStream and calling readFrom on a fresh instance.
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<OnCloudGameCommReportActionReq> CREATOR = new Creator<OnCloudGameCommReportActionReq>() {
        @Override
        public OnCloudGameCommReportActionReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            OnCloudGameCommReportActionReq onCloudGameCommReportActionReq = new OnCloudGameCommReportActionReq();
            onCloudGameCommReportActionReq.readFrom(jis);

            return onCloudGameCommReportActionReq;
        }

        @Override
        public OnCloudGameCommReportActionReq[] newArray(int size) {
            return new OnCloudGameCommReportActionReq[size];
        }
    };


    public String className() {
        return "YYT.OnCloudGameCommReportActionReq";
    }

    public String fullClassName() {

        return "com.dornezo.YYT.OnCloudGameCommReportActionReq";
    }

    /**
     * write the data.
     *
     * @param os
     */
    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            // tId is skipped when it is null, but iAction is always written, so an instance with
            // only an action still encodes tag 1.
            os.write(this.tId, 0);
        }
        os.write(this.iAction, 1);
    }

    /**
     * read the data.
     *
     * @param is
     */
    @Override
    public void readFrom(JceInputStream is) {
        // Lazily creates one static UserId, shared by all instances, to serve as the template that
        // is.read needs to decode tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) is.read(cache_tId, 0, false));
        // Reads tag 1 as not required, passing the current iAction (0 on a fresh instance) as the
        // value argument.
        setIAction(is.read(iAction, 1, false));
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
        jd.display(this.iAction, "iAction");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnCloudGameCommReportActionReq that = (OnCloudGameCommReportActionReq) o;
        // Both fields must match, and JceUtil.equals is applied to the int iAction as well as to
        // tId.
        return JceUtil.equals(tId, that.tId) && JceUtil.equals(iAction, that.iAction);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iAction)});
    }


    public Object clone() {
        Object o = null;

        try {
            // Shallow copy through Object.clone, so the clone shares the same UserId. Null is
            // returned if the exception is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    static UserId cache_tId;
}
