/*
 * Carries a list of CGMomentInfo entries as JCE tag 0 and moves it across Android Parcels as that
 * encoded byte array. writeToParcel runs writeTo, and CREATOR reads the bytes back into a default
 * instance through readFrom, so each element's encoding comes from CGMomentInfo itself.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CGMomentBatchRsp extends JceStruct implements Cloneable, Parcelable {

    public CGMomentBatchRsp() {
        setVMoment(this.vMoment);
    }

    public CGMomentBatchRsp(ArrayList<CGMomentInfo> vMoment) {
        setVMoment(vMoment);
    }

    public ArrayList<CGMomentInfo> getVMoment() {
        return this.vMoment;
    }

    public void setVMoment(ArrayList<CGMomentInfo> vMoment) {
        this.vMoment = vMoment;
    }

    public String className() {
        return "YYT.CGMomentBatchRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomentBatchRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, so the encoded response is empty.
        if (null != this.vMoment) {
            _os.write(this.vMoment, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vMoment, "vMoment");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality rests on the list alone, compared through JceUtil.equals.
        return JceUtil.equals(this.vMoment, ((CGMomentBatchRsp) o).vMoment);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMoment)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // The shared prototype list holding one empty CGMomentInfo tells the stream to decode each
        // element of tag 0 as that struct; it is created once, on the first read by any instance.
        if (cache_vMoment == null) {
            cache_vMoment = new ArrayList();
            cache_vMoment.add(new CGMomentInfo());
        }
        // The raw cast is unchecked, and the list's element type comes from the prototype passed
        // in.
        setVMoment((ArrayList) _is.read(cache_vMoment, 0, false));
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    static {
        // Every decoded response starts from the no-argument constructor, so vMoment is null until
        // readFrom sets it.
        CREATOR = new Parcelable.Creator<CGMomentBatchRsp>() {
            public CGMomentBatchRsp createFromParcel(Parcel parcel) {
                byte[] rawByte = parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                _is.warp(rawByte);
                CGMomentBatchRsp _jce = new CGMomentBatchRsp();
                _jce.readFrom(_is);
                return _jce;
            }

            public CGMomentBatchRsp[] newArray(int size) {
                return new CGMomentBatchRsp[size];
            }
        };
    }

    public ArrayList<CGMomentInfo> vMoment = null;
    static ArrayList<CGMomentInfo> cache_vMoment;
    public static final Parcelable.Creator<CGMomentBatchRsp> CREATOR;
}
