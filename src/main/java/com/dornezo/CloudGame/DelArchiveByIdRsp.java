/*
 * Holds the reply to an archive deletion: an integer return code at tag 1 and a message string at
 * tag 2, encoded with JCE. readFrom mirrors the tags of writeTo, and the Parcelable side wraps
 * that same byte encoding, so a parcel holds one byte array. Equality, hashing and display use
 * both fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DelArchiveByIdRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * setSMsg(sMsg) re-sets the value the initializer already gave, so a default response has code
     * 0 and an empty message.
     */
    public DelArchiveByIdRsp() {
        setIRet(0);
        setSMsg(sMsg);
    }

    public DelArchiveByIdRsp(int iRet, String sMsg) {
        setIRet(iRet);
        setSMsg(sMsg);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The code is written every time, but the message tag is dropped when sMsg is null, so a
        // reader then sees no tag 2 at all.
        _os.write(iRet, 1);
        if (null != sMsg) {
            _os.write(sMsg, 2);
        }
    }

    public int iRet = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String sMsg = "";

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.setIRet(_is.read(this.iRet, 1, false));
        this.setSMsg(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        DelArchiveByIdRsp t = (DelArchiveByIdRsp) o;
        return (
                JceUtil.equals(this.iRet, t.iRet) &&
                        JceUtil.equals(this.sMsg, t.sMsg));
    }

    /**
     * Arrays.hashCode over two field hashes a and b gives 31*(31+a)+b, that is 961 + 31a + b, so
     * the order of the fields matters.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg)});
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

    public String className() {
        return "CloudGame.DelArchiveByIdRsp";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.DelArchiveByIdRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel receives only the JCE bytes and flags is not consulted, so CREATOR below must
        // read back exactly one byte array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
    public static final Parcelable.Creator<DelArchiveByIdRsp> CREATOR = new Parcelable.Creator<DelArchiveByIdRsp>()
    {
        @Override
        public DelArchiveByIdRsp createFromParcel(Parcel p) {
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            // Decoding always goes into a freshly constructed default instance, never into an
            // existing object.
            DelArchiveByIdRsp _clss = new DelArchiveByIdRsp();
            _clss.readFrom(_is);
            return _clss;
        }
        @Override
        public DelArchiveByIdRsp[] newArray(int size) {
            return new DelArchiveByIdRsp[size];
        }
    };
}
