/*
 * Holds the result code of creating a share and converts it to and from JCE bytes and Android
 * Parcels. writeTo always puts iCode at tag 0 and readFrom reads tag 0 back; writeToParcel and
 * CREATOR wrap those two calls around a single byte array.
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
 * 创建一个分享
 */
public class UserSetupShareCloudGameRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * 结果码
     */
    public int iCode = 0;


    /**
     * A new response starts with iCode 0.
     */
    public UserSetupShareCloudGameRsp() {
        setICode(this.iCode);
    }

    public UserSetupShareCloudGameRsp(int iCode) {
        setICode(iCode);
    }

    public String className() {
        return "YYT.UserSetupShareCloudGameRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserSetupShareCloudGameRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {

        }
        return o;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public int getICode() {
        return this.iCode;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written even when it is zero, since an int has no null case to skip.
        _os.write(this.iCode, 0);

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iCode is passed as the value to keep when tag 0 is missing, so a fresh
        // instance decodes an absent code as 0.
        this.setICode(_is.read(this.iCode, 0, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;

        UserSetupShareCloudGameRsp t = (UserSetupShareCloudGameRsp) o;
        return (JceUtil.equals(this.iCode, t.iCode));
    }

    @Override
    public int hashCode() {
        // With one field the result is 31 + JceUtil.hashCode(iCode), because Arrays.hashCode
        // starts from 1, multiplies by 31 and adds the element.
        return Arrays
                .hashCode(new int[]{JceUtil.hashCode(this.iCode)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        // Writes the JCE encoding as one byte array, which createFromParcel reads back with
        // createByteArray.
        out.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<UserSetupShareCloudGameRsp> CREATOR = new Parcelable.Creator<UserSetupShareCloudGameRsp>() {
        public UserSetupShareCloudGameRsp createFromParcel (Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            // Decodes into a new instance, so a stream without tag 0 yields iCode 0.
            ois.warp(bytes);
            UserSetupShareCloudGameRsp r = new UserSetupShareCloudGameRsp();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserSetupShareCloudGameRsp[] newArray(int size) {
            return new UserSetupShareCloudGameRsp[size];
        }
    };
}
