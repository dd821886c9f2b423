/*
 * Carries the reply to a nickname change: a result code at JCE tag 0 and a message at tag 1.
 * readFrom and writeTo share these tags, and the Parcelable methods move the JCE bytes through an
 * Android Parcel.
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
 * 修改云游戏用户昵称
 */
public class ModifyCloudGameUserNickRsp extends JceStruct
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
     * Re-stores the defaults: code 0 and an empty message.
     */
    public ModifyCloudGameUserNickRsp() {
        setICode(iCode);
        setSMsg(sMsg);
    }

    public ModifyCloudGameUserNickRsp(int iCode, String sMsg) {
        setICode(iCode);
        setSMsg(sMsg);
    }

    public String className() {
        return "YYT.ModifyCloudGameUserNickRsp";
    }

    /**
     * Gives back null instead of an exception when super.clone raises CloneNotSupportedException.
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
    }

    /**
     * Equal only for the exact same class with matching iCode and sMsg.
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

        ModifyCloudGameUserNickRsp _o = (ModifyCloudGameUserNickRsp) o;
        return JceUtil.equals(iCode, _o.iCode) && JceUtil.equals(sMsg, _o.sMsg);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ModifyCloudGameUserNickRsp";
    }

    /**
     * 请求结果
     */
    public int getICode() {
        return iCode;
    }

    /**
     * 返回消息
     */
    public String getSMsg() {
        return sMsg;
    }

    /**
     * Mixes the hashes of iCode and sMsg, the fields equals compares, in the same order.
     */
    public int hashCode() {
        int[] result = {JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg)};
        return Arrays.hashCode(result);
    }

    /**
     * Both tags are optional; for iCode the current value is passed in as the default.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
    }

    /**
     * 请求结果
     */
    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    /**
     * 返回消息
     */
    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * iCode is always written, even when it is 0, while sMsg is dropped when null; a reply with a
     * null message encodes tag 0 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        String msg = this.sMsg;
        if (msg != null) {
            _os.write(msg, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The JCE bytes from writeTo go into the parcel as a single array; flag is unused.
     */
    public void writeToParcel(Parcel out, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<ModifyCloudGameUserNickRsp> CREATOR = new Parcelable.Creator<ModifyCloudGameUserNickRsp>() {
        // Turns the parcel's byte array back into a reply through readFrom on a fresh instance.
        public ModifyCloudGameUserNickRsp createFromParcel(Parcel in) {
            byte[] _data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ModifyCloudGameUserNickRsp _jceStruct = new ModifyCloudGameUserNickRsp();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        public ModifyCloudGameUserNickRsp[] newArray(int size) {
            return new ModifyCloudGameUserNickRsp[size];
        }
    };
}
