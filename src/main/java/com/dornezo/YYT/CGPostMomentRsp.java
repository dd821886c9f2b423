/*
 * Holds the result of posting a moment: a status code, a message and the moment info, encoded
 * under JCE tags 0 to 2 by writeTo and decoded from the same tags by readFrom. Parceling stores
 * the encoded bytes as one byte array, and CREATOR rebuilds an instance from them, so the parcel
 * form follows the tag layout.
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

public class CGPostMomentRsp extends JceStruct implements Cloneable, Parcelable {
    public int iCode = 0;
    public String sMsg = "";
    /**
     * Prototype for tag 2, created on the first readFrom and shared by all instances.
     */
    static CGMomentInfo cache_tMomentInfo;
    public CGMomentInfo tMomentInfo = null;

    public CGPostMomentRsp() {
        setICode(this.iCode);
        setSMsg(this.sMsg);
        setTMomentInfo(this.tMomentInfo);
    }

    public CGPostMomentRsp(int iCode2, String sMsg2, CGMomentInfo tMomentInfo2) {
        setICode(iCode2);
        setSMsg(sMsg2);
        setTMomentInfo(tMomentInfo2);
    }

    public String className() {
        return "YYT.CGPostMomentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGPostMomentRsp";
    }

    /**
     * iCode is always written, while sMsg and tMomentInfo are omitted when null, so a default
     * instance encodes only tags 0 and 1.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
        if (null != this.tMomentInfo) {
            _os.write((JceStruct) this.tMomentInfo, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
        _ds.display((JceStruct) this.tMomentInfo, "tMomentInfo");
    }

    /**
     * Returns null rather than throwing when cloning is refused.
     */
    public Object clone() {
        try {
            return (CGPostMomentRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes one byte array holding exactly what writeTo produced; flags has no effect.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    /**
     * Each tag is optional, so input that contains only tag 0 still decodes; the current iCode is
     * passed as its fallback.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(this.iCode, 0, false));
        setSMsg(_is.readString(1, false));
        if (cache_tMomentInfo == null) {
            cache_tMomentInfo = new CGMomentInfo();
        }
        setTMomentInfo((CGMomentInfo) _is.read((JceStruct) cache_tMomentInfo, 2, false));
    }

    public static final Parcelable.Creator<CGPostMomentRsp> CREATOR = new Parcelable.Creator<CGPostMomentRsp>() {
        public CGPostMomentRsp createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream jceStream = new JceInputStream();
            jceStream.warp(buf);
            CGPostMomentRsp result = new CGPostMomentRsp();
            result.readFrom(jceStream);
            return result;
        }

        public CGPostMomentRsp[] newArray(int size) {
            return new CGPostMomentRsp[size];
        }
    };

    /**
     * Equal only to another CGPostMomentRsp with the same code, message and moment info; hashCode
     * uses the same three fields, so equal instances hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGPostMomentRsp t = (CGPostMomentRsp) o;
        if (JceUtil.equals(this.iCode, t.iCode) && JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.tMomentInfo, t.tMomentInfo)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tMomentInfo)});
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode2) {
        this.iCode = iCode2;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg2) {
        this.sMsg = sMsg2;
    }

    public CGMomentInfo getTMomentInfo() {
        return this.tMomentInfo;
    }

    public void setTMomentInfo(CGMomentInfo tMomentInfo2) {
        this.tMomentInfo = tMomentInfo2;
    }
}
