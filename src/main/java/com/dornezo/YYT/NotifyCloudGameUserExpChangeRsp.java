/*
 * Carries the reply to an experience-change notice: result code, message and the previous
 * experience value, at JCE tags 0, 1 and 2. writeTo and readFrom walk the tags in the same order.
 * The Parcelable methods carry that JCE encoding through an Android Parcel as a single byte array.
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

/**
 * 告知云游戏用户经验发生变化
 */
public class NotifyCloudGameUserExpChangeRsp extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * 请求结果
     */
    public int iCode = 0;

    /**
     * 返回消息
     */
    public String sMsg = "";

    /**
     * 旧经验
     */
    public long lOldExp = 0L;


    /**
     * Re-stores the defaults: code 0, an empty message and lOldExp 0.
     */
    public NotifyCloudGameUserExpChangeRsp() {
        setICode(iCode);
        setSMsg(sMsg);
        setLOldExp(lOldExp);
    }

    public NotifyCloudGameUserExpChangeRsp(int iCode, String sMsg, long lOldExp) {
        setICode(iCode);
        setSMsg(sMsg);
        setLOldExp(lOldExp);
    }

    public String className() {
        return "YYT.NotifyCloudGameUserExpChangeRsp";
    }

    /**
     * Hands back null instead of propagating CloneNotSupportedException from super.clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e1) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
        _ds.display(lOldExp, "lOldExp");
    }

    /**
     * Equal only for the exact same class when iCode, sMsg and lOldExp all match under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        NotifyCloudGameUserExpChangeRsp _o = (NotifyCloudGameUserExpChangeRsp) o;
        return JceUtil.equals(iCode, _o.iCode) && JceUtil.equals(sMsg, _o.sMsg) && JceUtil.equals(lOldExp, _o.lOldExp);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.NotifyCloudGameUserExpChangeRsp";
    }

    /**
     * 请求结果
     */
    public int getICode() {
        return iCode;
    }

    /**
     * 旧经验
     */
    public long getLOldExp() {
        return lOldExp;
    }

    /**
     * 返回消息
     */
    public String getSMsg() {
        return sMsg;
    }

    /**
     * Hashes the three fields equals compares, in the same order, so equal replies share a hash.
     */
    public int hashCode() {
        int[] result = {JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg), JceUtil.hashCode(lOldExp)};
        return Arrays.hashCode(result);
    }

    /**
     * Reads all three tags as optional; iCode and lOldExp pass their current values in as
     * defaults, so a short stream still yields a reply.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
        setLOldExp(_is.read(lOldExp, 2, false));
    }

    /**
     * 请求结果
     */
    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    /**
     * 旧经验
     */
    public void setLOldExp(long lOldExp) {
        this.lOldExp = lOldExp;
    }

    /**
     * 返回消息
     */
    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * Both numbers are always written, but sMsg only when non-null; a reply with a null message
     * encodes tags 0 and 2.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        String msg = this.sMsg;
        if (msg != null) {
            _os.write(msg, 1);
        }
        _os.write(this.lOldExp, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the writeTo bytes in the parcel as one array; flag is ignored.
     */
    public void writeToParcel(Parcel out, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<NotifyCloudGameUserExpChangeRsp> CREATOR = new Parcelable.Creator<NotifyCloudGameUserExpChangeRsp>() {
        // Rebuilds a reply from the parcel's byte array by running readFrom on a new instance.
        public NotifyCloudGameUserExpChangeRsp createFromParcel(Parcel in) {
            byte[] _data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            NotifyCloudGameUserExpChangeRsp _jceStruct = new NotifyCloudGameUserExpChangeRsp();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        public NotifyCloudGameUserExpChangeRsp[] newArray(int size) {
            return new NotifyCloudGameUserExpChangeRsp[size];
        }
    };
}
