/*
 * Carries a response status as an int code and a message string, and turns them into JCE bytes and
 * back: iCode goes to tag 0 and sMsg to tag 1. The Android Parcelable support is built on that
 * same encoding. writeToParcel runs writeTo and stores the result as one byte array, and CREATOR
 * unwraps that array and runs readFrom on a new instance. The tag numbers in readFrom and writeTo
 * must stay paired, or parcel round trips will lose data.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGReportMomentRsp extends JceStruct implements Cloneable, Parcelable {
    public int iCode = 0;
    public String sMsg = "";
    /**
     * Calling the setters with the field initializers leaves a new instance at iCode 0 and sMsg
     * "".
     */
    public CGReportMomentRsp() {
        this.setICode(iCode);
        this.setSMsg(sMsg);
    }
    public String className() {
        return "YYT.CGReportMomentRsp";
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

    @Override
    public Object clone() {
        // super.clone copies the fields shallowly; if it throws CloneNotSupportedException, the
        // exception is swallowed and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        // Fields are shown in tag order, each labelled with its field name.
        jd.display(this.iCode, "iCode");
        jd.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        CGReportMomentRsp o1 = (CGReportMomentRsp) o;

        return JceUtil.equals(this.iCode, o1.iCode) &&
                JceUtil.equals(this.sMsg, o1.sMsg);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGReportMomentRsp";
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, in the same order, so equal objects get
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The current iCode is passed as the default, and tag 0 is marked not required.
        this.setICode(jis.read(this.iCode, 0, false));
        this.setSMsg(jis.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.iCode, 0);
        // A null sMsg is left out of the stream rather than written, so a reader may find no tag
        // 1.
        if(null != this.sMsg) {
            jos.write(this.sMsg, 1);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and writes the bytes as one array, which createFromParcel reads
        // back with createByteArray.
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        byte[] _byte = _out.toByteArray();
        dest.writeByteArray(_byte);
    }

    public static final Creator<CGReportMomentRsp> CREATOR = new Creator<CGReportMomentRsp>() {
        @Override
        public CGReportMomentRsp createFromParcel(Parcel source) {
            byte[] _byte = source.createByteArray();
            JceInputStream input = new JceInputStream();
            // Points the stream at the array from the parcel before decoding starts.
            input.warp(_byte);
            CGReportMomentRsp _out = new CGReportMomentRsp();
            _out.readFrom(input);
            return _out;
        }

        @Override
        public CGReportMomentRsp[] newArray(int size) {
            return new CGReportMomentRsp[size];
        }
    };

    /**
     * Sets both fields through their setters; the message may be null, and writeTo then skips it.
     */
    public CGReportMomentRsp(int iCode, String sMsg) {
        this.setICode(iCode);
        this.setSMsg(sMsg);
    }
}
