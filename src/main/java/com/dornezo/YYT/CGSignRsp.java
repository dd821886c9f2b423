/*
 * Holds a sign-in reply as a JCE struct: result code, message, award struct, sign number and last
 * sign time under tags 0 to 4. It can also travel as an Android Parcelable. writeToParcel encodes
 * through writeTo and CREATOR decodes through readFrom, so one tag layout serves both JCE and
 * Parcel transport, and both methods must keep the same tag numbers.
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

public class CGSignRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Field initializers run before this body, so each setter only stores the declared default
     * again: iCode 0, sMsg empty and tAward null.
     */
    public CGSignRsp() {
        setICode(this.iCode);
        setSMsg(this.sMsg);
        setTAward(this.tAward);
        setISignNo(this.iSignNo);
        setLLastSignTime(this.lLastSignTime);
    }

    public static final Parcelable.Creator<CGSignRsp> CREATOR = new Parcelable.Creator<CGSignRsp>() {
        public CGSignRsp createFromParcel(Parcel _os) {
            // The bytes are the single array written by writeToParcel; readFrom then fills the new
            // instance tag by tag.
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            CGSignRsp _jce = new CGSignRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGSignRsp[] newArray(int size) {
            return new CGSignRsp[size];
        }
    };

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void setTAward(CGSignAward tAward) {
        this.tAward = tAward;
    }

    public void setISignNo(int iSignNo) {
        this.iSignNo = iSignNo;
    }

    public void setLLastSignTime(long lLastSignTime) {
        this.lLastSignTime = lLastSignTime;
    }

    @Override
    public Object clone() {
        Object o = null;
        // A CloneNotSupportedException is swallowed, so the method returns null in that case
        // rather than throwing.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int iCode = 0;
    public String sMsg = "";
    public CGSignAward tAward = null;
    public int iSignNo = 0;
    public long lLastSignTime = 0;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact class check means an instance of a subclass never equals a CGSignRsp, even
        // when every field matches.
        if (null == o || CGSignRsp.class != o.getClass())
            return false;
        CGSignRsp t = (CGSignRsp) o;
        return (JceUtil.equals(iCode, t.iCode) && JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(tAward, t.tAward) && JceUtil.equals(iSignNo, t.iSignNo) && JceUtil.equals(lLastSignTime, t.lLastSignTime));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg), JceUtil.hashCode(tAward),
                JceUtil.hashCode(iSignNo), JceUtil.hashCode(lLastSignTime)});
    }

    public void readFrom(JceInputStream _is) {
        // With required set to false, a missing tag yields the fallback passed in; on an instance
        // built by CREATOR that is the field default, so iCode stays 0.
        this.setICode(_is.read(this.iCode, 0, false));
        this.setSMsg(_is.readString(1, false));
        // The static defaultAward is created once and shared by every instance as the prototype
        // telling the stream which struct type tag 2 holds.
        if (null == defaultAward) {
            defaultAward = new CGSignAward();
        }
        this.setTAward((CGSignAward) _is.read(defaultAward, 2, false));
        this.setISignNo(_is.read(this.iSignNo, 3, false));
        this.setLLastSignTime(_is.read(this.lLastSignTime, 4, false));
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        // A null sMsg or tAward is left out of the stream, while the three numbers are always
        // written.
        if (sMsg != null) {
            _os.write(sMsg, 1);
        }
        if (tAward != null) {
            _os.write(tAward, 2);
        }
        _os.write(iSignNo, 3);
        _os.write(lLastSignTime, 4);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(iCode, "iCode");
        jd.display(sMsg, "sMsg");
        jd.display(tAward, "tAward");
        jd.display(iSignNo, "iSignNo");
        jd.display(lLastSignTime, "lLastSignTime");
    }

    public static CGSignAward defaultAward;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        final byte[] _b = _os.toByteArray();
        out.writeByteArray(_b);
    }
}
