/*
 * Holds an int code, a message string and a nested CGMomentInfo, with Jce encoding under tags 0 to
 * 2. Unlike the sibling structs, its Parcel path does not use those Jce bytes: writeToParcel
 * stores the object through Java serialization, and CREATOR reads it back with readSerializable.
 * equals and hashCode apply java.util.Objects over all three fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CGMomentContentRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomentContentRsp";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomentContentRsp";
    }

    public int iCode = 0;

    public String sMsg = "";

    /**
     * Null by default, so writeTo emits no tag 2 until a moment is set.
     */
    public CGMomentInfo tMoment = null;

    /**
     * Each setter receives the field's current value, so the defaults stay as they are: 0, an
     * empty string and a null moment.
     */
    public CGMomentContentRsp() {
        setICode(iCode);
        setSMsg(sMsg);
        setTMoment(tMoment);
    }

    public CGMomentContentRsp(int iCode, String sMsg, CGMomentInfo tMoment) {
        setICode(iCode);
        setSMsg(sMsg);
        setTMoment(tMoment);
    }

    @Override
    public int hashCode() {
        // The int is hashed through Integer, and the other two fields through the null-safe
        // Objects.hashCode, then all three are combined in order.
        return Arrays.hashCode(new int[]{
            Integer.valueOf(iCode).hashCode(), 
            Objects.hashCode(sMsg), 
            Objects.hashCode(tMoment),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomentContentRsp that = (CGMomentContentRsp)obj;
        // Objects.equals treats two nulls as equal, and the nested moment is compared through its
        // own equals.
        return (Integer.valueOf(iCode).equals(Integer.valueOf(that.iCode)))
        	&& (Objects.equals(sMsg, that.sMsg))
        	&& (Objects.equals(tMoment, that.tMoment));
    }

    @Override
    public Object clone() {
        // The copy is shallow and shares the tMoment reference. On CloneNotSupportedException the
        // method returns null.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        	return null;
        }
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public CGMomentInfo getTMoment() {
        return tMoment;
    }

    public void setTMoment(CGMomentInfo tMoment) {
        this.tMoment = tMoment;
    }

    public static final Creator<CGMomentContentRsp> CREATOR = new Creator<CGMomentContentRsp>() {
        public CGMomentContentRsp createFromParcel(Parcel source) {
            // The cast assumes the Parcel holds what writeToParcel wrote, namely a serialized
            // CGMomentContentRsp.
            return (CGMomentContentRsp) source.readSerializable();
        }

        public CGMomentContentRsp[] newArray(int size) {
            return new CGMomentContentRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization writes the whole object graph, so the nested tMoment goes into the
        // same serialized stream.
        dest.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is always written. sMsg and tMoment are written only when non-null, leaving tags 1
        // or 2 absent otherwise.
        _os.write(iCode, 0);
        if (sMsg != null) {
            _os.write(sMsg, 1);
        }
        if (tMoment != null) {
            _os.write(tMoment, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iCode is the fallback when tag 0 is missing.
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
        // The template is created only on the first decode and is then reused by every instance.
        if (cache_tMoment == null) {
            cache_tMoment = new CGMomentInfo();
        }
        setTMoment((CGMomentInfo) _is.read(cache_tMoment, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
        _ds.display(tMoment, "tMoment");
    }

    /**
     * This is the static type template passed to the stream for tag 2, shared across all
     * instances.
     */
    static CGMomentInfo cache_tMoment;
}
