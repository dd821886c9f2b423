/*
 * Carries an auth reply of a numeric code and a message in JCE tagged form: writeTo puts the code
 * at tag 0 and the message at tag 1, and readFrom reads the same tags back. Parcel transport wraps
 * those JCE bytes in a byte array that CREATOR decodes into a fresh instance.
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

public class GetCGMomentAuthRsp extends JceStruct implements Cloneable, Parcelable {
    public int iAuthCode = 0;
    public String sMsg = "";

    public GetCGMomentAuthRsp() {
        // Re-applies the initializer values, leaving a code of 0 and an empty message.
        this.setIAuthCode(iAuthCode);
        this.setSMsg(sMsg);
    }
    public String className() {
        return "YYT.GetCGMomentAuthRsp";
    }

    public int getIAuthCode() {
        return iAuthCode;
    }

    public void setIAuthCode(int iAuthCode) {
        this.iAuthCode = iAuthCode;
    }

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Fields are copied shallowly; with an int and an immutable String the copy is still
            // independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iAuthCode, "iAuthCode");
        jd.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCGMomentAuthRsp o1 = (GetCGMomentAuthRsp) o;

        return JceUtil.equals(this.iAuthCode, o1.iAuthCode) &&
                JceUtil.equals(this.sMsg, o1.sMsg);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentAuthRsp";
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in a fixed order, matching the two fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iAuthCode), JceUtil.hashCode(sMsg)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Both tags are read as optional; for the code, the current value is passed in as the
        // fallback if tag 0 is absent.
        this.setIAuthCode(jis.read(this.iAuthCode, 0, false));
        this.setSMsg(jis.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.iAuthCode, 0);
        // A null message is left out, so the encoding then has no tag 1.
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
        // The JCE bytes go into the parcel as one length-prefixed array, which createFromParcel
        // reads back with createByteArray.
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        byte[] _byte = _out.toByteArray();
        dest.writeByteArray(_byte);
    }

    public static final Creator<GetCGMomentAuthRsp> CREATOR = new Creator<GetCGMomentAuthRsp>() {
        @Override
        public GetCGMomentAuthRsp createFromParcel(Parcel source) {
            byte[] _byte = source.createByteArray();
            JceInputStream input = new JceInputStream();
            // The bytes are handed to the stream with warp before readFrom decodes them into a new
            // instance, so tag changes in writeTo and readFrom carry straight over to the parcel
            // format.
            input.warp(_byte);
            GetCGMomentAuthRsp _out = new GetCGMomentAuthRsp();
            _out.readFrom(input);
            return _out;
        }

        @Override
        public GetCGMomentAuthRsp[] newArray(int size) {
            return new GetCGMomentAuthRsp[size];
        }
    };

    public GetCGMomentAuthRsp(int iAuthCode, String sMsg) {
        this.setIAuthCode(iAuthCode);
        this.setSMsg(sMsg);
    }
}
