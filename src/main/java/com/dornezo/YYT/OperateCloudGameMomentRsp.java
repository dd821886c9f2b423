/*
 * Wraps one message string, stores it in JCE tagged binary under tag 0, and moves it through a
 * Parcel as that encoded byte array. writeToParcel writes the output of writeTo as one array, and
 * the creator reads that array back with readFrom, so the two must change together.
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

public class OperateCloudGameMomentRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Builds a response from the single byte array that writeToParcel stored, decoding it through
     * readFrom.
     */
    public static final Creator<OperateCloudGameMomentRsp> CREATOR = new Creator<OperateCloudGameMomentRsp>() {
        @Override
        public OperateCloudGameMomentRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final OperateCloudGameMomentRsp type = new OperateCloudGameMomentRsp();
            type.readFrom(istream);
            return type;
        }

        @Override
        public OperateCloudGameMomentRsp[] newArray(int size) {
            return new OperateCloudGameMomentRsp[size];
        }
    };
    public String sMessage = "";

    /**
     * The setter stores the field's own initial value, so a new response has an empty message.
     */
    public OperateCloudGameMomentRsp() {
        this.setSMessage(this.sMessage);
    }

    public OperateCloudGameMomentRsp(String sMessage) {
        this.setSMessage(sMessage);
    }

    public String className() {
        return "YYT.OperateCloudGameMomentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OperateCloudGameMomentRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // With a null message nothing is written, and the encoded output holds no tags.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional, and the returned string replaces sMessage.
        this.setSMessage(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Only another instance of exactly this class can be equal, and only sMessage is compared.
        if (obj != null && this.getClass() == obj.getClass()) {
            OperateCloudGameMomentRsp other = (OperateCloudGameMomentRsp) obj;
            return JceUtil.equals(this.sMessage, other.sMessage);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String _id) {
        this.sMessage = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream ostream = new JceOutputStream();
        // The flags argument is unused; the payload is just the JCE bytes.
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
