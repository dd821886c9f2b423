/*
 * Wraps one message string that is encoded in JCE tagged binary under tag 0 and sent through a
 * Parcel as that encoded byte array. writeToParcel and the creator must stay paired: one writes
 * the output of writeTo as a single byte array and the other reads it back with readFrom.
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

public class OperateCGMomentCommentRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back the one byte array that writeToParcel produced and fills a new response from it.
     */
    public static final Creator<OperateCGMomentCommentRsp> CREATOR = new Creator<OperateCGMomentCommentRsp>() {
        @Override
        public OperateCGMomentCommentRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final OperateCGMomentCommentRsp type = new OperateCGMomentCommentRsp();
            type.readFrom(istream);
            return type;
        }

        @Override
        public OperateCGMomentCommentRsp[] newArray(int size) {
            return new OperateCGMomentCommentRsp[size];
        }
    };
    public String sMessage = "";

    /**
     * The field starts as an empty string, and the setter stores that same value again.
     */
    public OperateCGMomentCommentRsp() {
        this.setSMessage(this.sMessage);
    }

    public OperateCGMomentCommentRsp(String sMessage) {
        this.setSMessage(sMessage);
    }

    public String className() {
        return "YYT.OperateCGMomentCommentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OperateCGMomentCommentRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message writes no tag at all, so the encoded form is then empty.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, and whatever the stream returns replaces the current message.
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
        if (obj != null && this.getClass() == obj.getClass()) {
            OperateCGMomentCommentRsp other = (OperateCGMomentCommentRsp) obj;
            // Both sides must be of exactly this class, and only the message is compared.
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
        // Flags are ignored; the JCE bytes are the whole Parcel payload.
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
