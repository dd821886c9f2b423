/*
 * Wraps one message string, sMsg, that travels as JCE tag 0; writeToParcel stores the encoded
 * bytes as one Parcel byte array, and CREATOR rebuilds the object from them through readFrom.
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

public class SaveCGControlConfigRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<SaveCGControlConfigRsp> CREATOR = new Parcelable.Creator<SaveCGControlConfigRsp>() {
        // Decodes the byte array from writeToParcel into a default-constructed instance.
        public SaveCGControlConfigRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            SaveCGControlConfigRsp jceStruct = new SaveCGControlConfigRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public SaveCGControlConfigRsp[] newArray(int size) {
            return new SaveCGControlConfigRsp[size];
        }
    };
    public String sMsg;

    /**
     * Defaults sMsg to the empty string, which writeTo still emits because only null is skipped.
     */
    public SaveCGControlConfigRsp() {
        this.sMsg = "";
        setSMsg(this.sMsg);
    }

    public SaveCGControlConfigRsp(String sMsg) {
        setSMsg(sMsg);
    }

    public String className() {
        return "YYT.SaveCGControlConfigRsp";
    }

    /**
     * Yields null rather than throwing if super.clone() fails.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sMsg, "sMsg");
    }

    /**
     * Equal when the class matches exactly and sMsg matches by JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (JceUtil.equals(this.sMsg, ((SaveCGControlConfigRsp) obj).sMsg)) {
            return true;
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SaveCGControlConfigRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    /**
     * With a single field, Arrays.hashCode gives 31 + h; for example, a message hash of 5 yields
     * 36.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    /**
     * Tag 0 is optional (false), and whatever the stream returns replaces sMsg.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSMsg(jceInputStream.readString(0, false));
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * A null message writes nothing at all, so the encoded output is then empty.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
