/*
 * Wraps a single share-code string as a request and moves it through the JCE tagged binary format
 * under tag 0, in both directions. writeTo and readFrom are the two ends of that encoding. The
 * Parcelable members reuse them, so an Android parcel holds the same bytes as a byte array.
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

public class WebGetShareCloudGameFromUrlReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<WebGetShareCloudGameFromUrlReq> CREATOR = new Creator<WebGetShareCloudGameFromUrlReq>() {
        public WebGetShareCloudGameFromUrlReq createFromParcel(Parcel _aParcel) {
            // Must read back the byte array written by writeToParcel; the array is wrapped in a
            // new input stream and decoded by readFrom on a new instance.
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _inputStream = new JceInputStream();
            _inputStream.warp(_data);
            WebGetShareCloudGameFromUrlReq _object = new WebGetShareCloudGameFromUrlReq();
            _object.readFrom(_inputStream);
            return _object;
        }

        public WebGetShareCloudGameFromUrlReq[] newArray(int _aLength) {
            return new WebGetShareCloudGameFromUrlReq[_aLength];
        }
    };
    public String sShareCode = "";

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        JceOutputStream _outputStream = new JceOutputStream();
        writeTo(_outputStream);
        _aParcel.writeByteArray(_outputStream.toByteArray());
    }

    public WebGetShareCloudGameFromUrlReq(String sShareCode) {
        setSShareCode(sShareCode);
    }

    public WebGetShareCloudGameFromUrlReq() {
        // Reassigns the empty-string default through the setter, so a new request still writes an
        // empty share code at tag 0.
        setSShareCode(this.sShareCode);
    }

    public String className() {
        return "YYT.WebGetShareCloudGameFromUrlReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.WebGetShareCloudGameFromUrlReq";
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    public void writeTo(JceOutputStream _os) {
        String shareCode = this.sShareCode;
        // A null share code writes nothing and leaves tag 0 absent; readFrom reads that tag as
        // optional, so such a stream still decodes.
        if (shareCode != null) {
            _os.write(shareCode, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sShareCode, "sShareCode");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sShareCode, ((WebGetShareCloudGameFromUrlReq) _o).sShareCode);
    }

    public int hashCode() {
        // Hashes the one field that equals compares, which keeps equal requests at equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sShareCode)});
    }

    public void readFrom(JceInputStream _is) {
        setSShareCode(_is.readString(0, false));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
