/*
 * Holds a UserId struct plus three strings (app id, startup arguments, proxy address) as a Jce
 * struct on tags 0 to 3, and carries it across Android Parcels as one byte array of its Jce
 * encoding. writeTo skips any null field. readFrom decodes the nested UserId with the help of a
 * static template instance, cache_tId, which is built on first use and shared by every instance of
 * the class. equals and hashCode cover the same four fields.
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

public class ConnectCloudGameHostReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sAppId = "";
    public String sStartupArgs = "";
    public String sProxyIp = "";

    /**
     * tId starts null, so a default request has no user id and writeTo omits tag 0 until setTId is
     * called.
     */
    public ConnectCloudGameHostReq() {
        setTId(tId);
        setSAppId(sAppId);
        setSStartupArgs(sStartupArgs);
        setSProxyIp(sProxyIp);
    }

	public String className() {
        return "YYT.ConnectCloudGameHostReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ConnectCloudGameHostReq";
    }

    /**
     * Stores the references as passed. setTId does not copy the UserId, so later changes to that
     * object show through this request.
     */
    public ConnectCloudGameHostReq(UserId tId, String sAppId, String sStartupArgs, String sProxyIp) {
        setTId(tId);
        setSAppId(sAppId);
        setSStartupArgs(sStartupArgs);
        setSProxyIp(sProxyIp);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return tId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSStartupArgs(String sStartupArgs) {
        this.sStartupArgs = sStartupArgs;
    }

    public String getSStartupArgs() {
        return sStartupArgs;
    }

    public void setSProxyIp(String sProxyIp) {
        this.sProxyIp = sProxyIp;
    }

    public String getSProxyIp() {
        return sProxyIp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<ConnectCloudGameHostReq> CREATOR =
            new Parcelable.Creator<ConnectCloudGameHostReq>() {

                @Override
                public ConnectCloudGameHostReq createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream is = new JceInputStream();
                    is.warp(data);
                    ConnectCloudGameHostReq result = new ConnectCloudGameHostReq();
                    result.readFrom(is);
                    return result;
                }

                @Override
                public ConnectCloudGameHostReq[] newArray(int size) {
                    return new ConnectCloudGameHostReq[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written only when it is non-null. For example, a request built with a null
     * UserId and a null proxy address encodes only tags 1 and 2.
     */
    public void writeTo(JceOutputStream os) {
        if (null != tId) {
            os.write(tId, 0);
        }
        if (null != sAppId) {
            os.write(sAppId, 1);
        }
        if (null != sStartupArgs) {
            os.write(sStartupArgs, 2);
        }
        if (null != sProxyIp) {
            os.write(sProxyIp, 3);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(tId, "tId");
        _out.display(sAppId, "sAppId");
        _out.display(sStartupArgs, "sStartupArgs");
        _out.display(sProxyIp, "sProxyIp");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        ConnectCloudGameHostReq _that = (ConnectCloudGameHostReq) o;
        return JceUtil.equals(tId, _that.tId)
                && JceUtil.equals(sAppId, _that.sAppId)
                && JceUtil.equals(sStartupArgs, _that.sStartupArgs)
                && JceUtil.equals(sProxyIp, _that.sProxyIp);
    }

    /**
     * cache_tId is created on the first call and then reused as the tag 0 template by every later
     * call. The decoded value is cast to UserId and stored through setTId.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The strings are read as not required, in the same tag order that writeTo uses.
        this.setSAppId(_is.readString(1, false));
        this.setSStartupArgs(_is.readString(2, false));
        this.setSProxyIp(_is.readString(3, false));
    }

    @Override
    public int hashCode() {
        int[] _hashcode_ = { JceUtil.hashCode(tId), JceUtil.hashCode(sAppId),
                JceUtil.hashCode(sStartupArgs), JceUtil.hashCode(sProxyIp) };
        return Arrays.hashCode(_hashcode_);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * A static template for readFrom, shared across all instances. readFrom only creates it and
     * never resets it.
     */
    static UserId cache_tId;
}
