/*
 * Holds the result of the top-moment call as an int code at tag 0 and a message string at tag 1.
 * readFrom and writeTo convert it to JCE bytes and back, and the Parcelable methods carry those
 * bytes as one array. Parceling therefore gives the same result as a JCE round trip: CREATOR
 * decodes into a new instance with readFrom. The tags used in the two methods must stay paired.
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

public class CGTopMomentRsp extends JceStruct implements Cloneable, Parcelable {
    public int iCode = 0;
    public String sMsg = "";

    /**
     * Applying the field initializers through the setters leaves iCode at 0 and sMsg at "".
     */
    public CGTopMomentRsp() {
        this.setICode(iCode);
        this.setSMsg(sMsg);

    }
    public String className() {
        return "YYT.CGTopMomentRsp";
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
        // Returns a shallow copy from super.clone, or null if CloneNotSupportedException is
        // caught.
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
        jd.display(this.iCode, "iCode");
        jd.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGTopMomentRsp o1 = (CGTopMomentRsp) o;

        // Two responses are equal only if both have exactly this class and match on iCode and
        // sMsg.
        return JceUtil.equals(this.iCode, o1.iCode) &&
                JceUtil.equals(this.sMsg, o1.sMsg);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGTopMomentRsp";
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals uses, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The current iCode is the fallback for tag 0, which is read as not required.
        this.setICode(jis.read(this.iCode, 0, false));
        this.setSMsg(jis.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.iCode, 0);
        // A null message is skipped, so the encoded bytes then hold only tag 0.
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
        // Runs writeTo into a fresh buffer and writes the bytes as a single array for CREATOR to
        // read back.
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        byte[] _byte = _out.toByteArray();
        dest.writeByteArray(_byte);
    }

    public static final Creator<CGTopMomentRsp> CREATOR = new Creator<CGTopMomentRsp>() {
        @Override
        public CGTopMomentRsp createFromParcel(Parcel source) {
            byte[] _byte = source.createByteArray();
            JceInputStream input = new JceInputStream();
            // Points the input stream at the byte array from the parcel before readFrom runs.
            input.warp(_byte);
            CGTopMomentRsp _out = new CGTopMomentRsp();
            _out.readFrom(input);
            return _out;
        }

        @Override
        public CGTopMomentRsp[] newArray(int size) {
            return new CGTopMomentRsp[size];
        }
    };

    /**
     * Sets both fields through the setters; a null message is allowed and is left out by writeTo.
     */
    public CGTopMomentRsp(int iCode, String sMsg) {
        this.setICode(iCode);
        this.setSMsg(sMsg);
    }
}
