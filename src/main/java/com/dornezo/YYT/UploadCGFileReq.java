/*
 * Packs a user id, a byte array of file content, an int business type and a file-type string for
 * an upload, and moves them to and from JCE bytes. writeTo puts them under tags 0 to 3 in
 * declaration order, readFrom reads the same tags, and the Parcel methods reuse that encoding as
 * one byte array. Two static prototypes, one UserId and one byte array, are shared by every
 * instance and are created the first time readFrom runs.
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
 * 请求包
 */
@SuppressWarnings("ALL")
public class UploadCGFileReq extends JceStruct implements Cloneable,Parcelable {
    /** 用户信息 */
    public UserId tId = null;

    /** 要上传的cg文件 */
    public byte[] vData = null;

    /** 业务类型 */
    public int iBizType = 0;

    /** 要上传的文件类型 */
    public String sFileType = "";

    /**
     * Keeps the declared defaults: tId and vData null, iBizType 0, sFileType empty.
     */
    public UploadCGFileReq() {
        setTId(tId);
        setVData(vData);
        setIBizType(iBizType);
        setSFileType(sFileType);
    }

    public UploadCGFileReq(UserId tId, byte[] vData, int iBizType, String sFileType) {
        setTId(tId);
        setVData(vData);
        setIBizType(iBizType);
        setSFileType(sFileType);
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Encoding goes through writeTo, so any field that writeTo skips is also absent from the
        // parcel.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte []_bs = _os.toByteArray();
        parcel.writeByteArray(_bs);
    }

    public static final Parcelable.Creator<UploadCGFileReq> CREATOR = new Parcelable.Creator<UploadCGFileReq>()
    {
        public UploadCGFileReq createFromParcel(android.os.Parcel source)
        {
            byte []_bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            UploadCGFileReq _jce = new UploadCGFileReq();
            _jce.readFrom(_is);
            return _jce;
        }
        public UploadCGFileReq[] newArray(int size)
        {
            return new UploadCGFileReq[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
    /**
     * Both names are string literals and have to be edited by hand if the class or package is
     * renamed.
     */
    public String className() {
        return "YYT.UploadCGFileReq";    }

    public String fullClassName() {
        return "com.dornezo.YYT.UploadCGFileReq";    }


    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setIBizType(int iBizType) {
        this.iBizType = iBizType;
    }

    public int getIBizType() {
        return this.iBizType;
    }

    public void setSFileType(String sFileType) {
        this.sFileType = sFileType;
    }

    public String getSFileType() {
        return this.sFileType;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Each null reference is skipped, while iBizType always goes out under tag 2. With only
        // vData and iBizType set, the stream holds tags 1 and 2.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.vData) {
            _os.write(this.vData, 1);
        }
        _os.write(this.iBizType, 2);
        if (null != this.sFileType) {
            _os.write(this.sFileType, 3);
        }
    }
    @Override
    public void readFrom(JceInputStream _is) {
        // Created on the first call and then reused by every instance as the type sample for tag
        // 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_vData) {
            // A one-byte zero array serves only as a sample telling the reader that tag 1 is a
            // byte array.
            cache_vData = new byte[1];
            byte zero = 0;
            cache_vData[0] = zero;
        }
        setVData((byte[]) _is.read(cache_vData, 1, false));
        // The current iBizType, 0 on a fresh instance, is passed as the value to use if tag 2 is
        // missing.
        setIBizType(_is.read(this.iBizType, 2, false));
        setSFileType(_is.readString(3, false));
    }

    static UserId cache_tId = null;

    static byte[] cache_vData = null;

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public boolean equals(Object o) {
        if ( this == o)
            return true;
        if (null == o || getClass() != o.getClass()) 
            return false;
        UploadCGFileReq other = (UploadCGFileReq) o;
        return (
                        JceUtil.equals(tId, other.tId) &&
                        JceUtil.equals(vData, other.vData) &&
                        JceUtil.equals(iBizType, other.iBizType) &&
                        JceUtil.equals(sFileType, other.sFileType)
        );
    }
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in tag order.
        int []hashes = new int[4];
        hashes[0] = JceUtil.hashCode(tId);
        hashes[1] = JceUtil.hashCode(vData);
        hashes[2] = JceUtil.hashCode(iBizType);
        hashes[3] = JceUtil.hashCode(sFileType);
        return Arrays.hashCode(hashes);
    }

    public void display(StringBuilder _os, int _level) { 
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vData, "vData");
        _ds.display(iBizType, "iBizType");
        _ds.display(sFileType, "sFileType");
    }
}
