/*
 * Carries a message string and the address string of an uploaded file under JCE tags 0 and 1, and
 * converts them to bytes and back. writeTo writes each string only when it is non-null, and
 * readFrom reads both tags back as strings, so the tag numbers in the two methods must match. The
 * Parcel methods wrap that same byte encoding so the response can travel in an Android Parcel.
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
 * 响应包
 */
@SuppressWarnings("ALL")
public class UploadCGFileRsp extends JceStruct implements Cloneable,Parcelable {
    /** 回包描述 */
    public String sMessage = "";

    /** 上传后的cg文件地址 */
    public String sUrl = "";

    /**
     * A fresh instance has both strings empty, which is the state createFromParcel starts from
     * before readFrom.
     */
    public UploadCGFileRsp() {
        setSMessage(sMessage);
        setSUrl(sUrl);
    }

    public UploadCGFileRsp(String sMessage, String sUrl) {
        setSMessage(sMessage);
        setSUrl(sUrl);
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte []_bs = _os.toByteArray();
        parcel.writeByteArray(_bs);
    }

    /**
     * Reads the byte array written by writeToParcel, wraps it in a JceInputStream and decodes it
     * into a new default instance.
     */
    public static final Parcelable.Creator<UploadCGFileRsp> CREATOR = new Parcelable.Creator<UploadCGFileRsp>()
    {
        public UploadCGFileRsp createFromParcel(android.os.Parcel source)
        {
            byte []_bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            UploadCGFileRsp _jce = new UploadCGFileRsp();
            _jce.readFrom(_is);
            return _jce;
        }
        public UploadCGFileRsp[] newArray(int size)
        {
            return new UploadCGFileRsp[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
    public String className() {
        return "YYT.UploadCGFileRsp";    }

    public String fullClassName() {
        return "com.dornezo.YYT.UploadCGFileRsp";    }


    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSUrl() {
        return this.sUrl;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // For example, sMessage "ok" with sUrl null produces only tag 0 in the stream.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.sUrl) {
            _os.write(this.sUrl, 1);
        }
    }
    @Override
    public void readFrom(JceInputStream _is) {
        // No static prototype is kept because both fields are strings read with readString.
        setSMessage(_is.readString(0, false));
        setSUrl(_is.readString(1, false));
    }


    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    /**
     * Two responses are equal when JceUtil reports both strings equal. An identical reference
     * returns true at once, and null or a different class gives false.
     */
    @Override
    public boolean equals(Object o) {
        if ( this == o)
            return true;
        if (null == o || getClass() != o.getClass()) 
            return false;
        UploadCGFileRsp other = (UploadCGFileRsp) o;
        return (
                        JceUtil.equals(sMessage, other.sMessage) &&
                        JceUtil.equals(sUrl, other.sUrl)
        );
    }
    @Override
    public int hashCode() {
        int []hashes = new int[2];
        hashes[0] = JceUtil.hashCode(sMessage);
        hashes[1] = JceUtil.hashCode(sUrl);
        return Arrays.hashCode(hashes);
    }

    public void display(StringBuilder _os, int _level) { 
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
        _ds.display(sUrl, "sUrl");
    }
}
