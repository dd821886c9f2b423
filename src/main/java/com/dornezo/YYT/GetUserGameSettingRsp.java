/*
 * Carries a settings reply, an integer code and a string-to-string map, encoded at JCE tags 0 and
 * 1. readFrom and writeTo must keep that tag pairing, and the Parcelable methods reuse it by
 * storing the encoded bytes as one byte array in the parcel. readFrom relies on a static sample
 * map, shared by all instances, to tell the JCE reader the key and value types. equals, hashCode
 * and display each cover both fields.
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
import java.util.HashMap;
import java.util.Map;

public class GetUserGameSettingRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetUserGameSettingRsp> CREATOR = new Parcelable.Creator<GetUserGameSettingRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetUserGameSettingRsp createFromParcel(Parcel p) {
            byte[] temp = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            GetUserGameSettingRsp result = new GetUserGameSettingRsp();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetUserGameSettingRsp[] newArray(int size) {
            return new GetUserGameSettingRsp[size];
        }
    };
    /**
     * Sample map for decoding tag 1, built once on the first readFrom and shared by every
     * instance.
     */
    static Map<String, String> cache_mpSettingInfo;
    public int iCode = 0;
    public Map<String, String> mpSettingInfo = null;

    public GetUserGameSettingRsp() {
        setICode(this.iCode);
        setMpSettingInfo(this.mpSettingInfo);
    }

    public GetUserGameSettingRsp(int iCode, Map<String, String> mpSettingInfo) {
        setICode(iCode);
        setMpSettingInfo(mpSettingInfo);
    }

    /**
     * Shallow copy: the clone and the original share one map, so a change to the settings through
     * one shows in the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeToParcel(Parcel parcel, int param) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "YYT.GetUserGameSettingRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserGameSettingRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public int getICode() {
        return this.iCode;
    }

    public void setMpSettingInfo(Map<String, String> mpSettingInfo) {
        this.mpSettingInfo = mpSettingInfo;
    }

    public Map<String, String> getMpSettingInfo() {
        return this.mpSettingInfo;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // The code is written at tag 0 on every call, while the map at tag 1 is omitted when null.
        _os.write(this.iCode, 0);
        if (this.mpSettingInfo != null) {
            _os.write((Map) this.mpSettingInfo, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Passing the current code as the default keeps it when tag 0 is missing, which is zero on
        // a fresh object.
        setICode(_is.read(this.iCode, 0, false));
        if (cache_mpSettingInfo == null) {
            cache_mpSettingInfo = new HashMap<>();
            // The single entry with a string key and a string value lets the reader learn the
            // map's key and value types; an empty sample would carry no type information.
            cache_mpSettingInfo.put("", "");
        }
        // The decoded map replaces the field on every read, with no merge into any map the object
        // already holds.
        setMpSettingInfo((Map) _is.read((Map) cache_mpSettingInfo, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display((Map) this.mpSettingInfo, "mpSettingInfo");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserGameSettingRsp t = (GetUserGameSettingRsp) o;
        if (!JceUtil.equals(this.iCode, t.iCode) || !JceUtil.equals(this.mpSettingInfo, t.mpSettingInfo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.mpSettingInfo)});
    }
}
