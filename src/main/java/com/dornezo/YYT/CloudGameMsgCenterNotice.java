/*
 * Holds a message-center notice made of a long session id and two strings, encoded as JCE tags 0,
 * 1 and 2. The long is always written, and each string is written only when non-null. readFrom
 * reads the same three tags as optional. The Parcelable path wraps that encoding in a single byte
 * array, so adding a field means updating writeTo, readFrom, equals and hashCode together.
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

public class CloudGameMsgCenterNotice extends JceStruct implements Cloneable, Parcelable {
    public long lSessionId = 0;
    /**
     * Held as a String and encoded as a string at tag 1, so its getter and setter also take and
     * return a String.
     */
    public String lMsgId = "";
    public String sExtraMsg = "";

    /**
     * Passes the defaults through the setters, leaving the session id at 0 and both strings empty.
     */
    public CloudGameMsgCenterNotice() {
        setLSessionId(this.lSessionId);
        setLMsgId(this.lMsgId);
        setSExtraMsg(this.sExtraMsg);
    }

    /**
     * Stores the arguments as given. A null string is kept here and later left out by writeTo.
     */
    public CloudGameMsgCenterNotice(long lSessionId, String lMsgId, String sExtraMsg) {
        setLSessionId(lSessionId);
        setLMsgId(lMsgId);
        setSExtraMsg(sExtraMsg);
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown and swallowed.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * lSessionId is written at tag 0 even when it is zero. Each string is skipped when null, which
     * makes its tag absent from the output.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lSessionId, 0);
        String lMsgId = this.lMsgId;
        if (lMsgId != null) {
            jceOutputStream.write(lMsgId, 1);
        }
        String sExtraMsg = this.sExtraMsg;
        if (sExtraMsg != null) {
            jceOutputStream.write(sExtraMsg, 2);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.lMsgId, "lMsgId");
        jceDisplayer.display(this.sExtraMsg, "sExtraMsg");
    }

    /**
     * Requires the exact same class and all three fields equal under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMsgCenterNotice cloudGameMsgCenterNotice = (CloudGameMsgCenterNotice) obj;
        if (!JceUtil.equals(this.lSessionId, cloudGameMsgCenterNotice.lSessionId) || !JceUtil.equals(this.lMsgId, cloudGameMsgCenterNotice.lMsgId) || !JceUtil.equals(this.sExtraMsg, cloudGameMsgCenterNotice.sExtraMsg)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over three field hashes h0, h1 and h2 yields 31*(31*(31+h0)+h1)+h2, using
     * the same fields as equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.lMsgId), JceUtil.hashCode(this.sExtraMsg)});
    }

    /**
     * Reads tags 0 to 2 as optional. lSessionId falls back to its current value if tag 0 is
     * absent, which is 0 on an instance built by CREATOR.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setLSessionId(jceInputStream.read(this.lSessionId, 0, false));
        setLMsgId(jceInputStream.readString(1, false));
        setSExtraMsg(jceInputStream.readString(2, false));
    }

    public long getLSessionId() {
        return this.lSessionId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public String getLMsgId() {
        return this.lMsgId;
    }

    public void setLMsgId(String lMsgId) {
        this.lMsgId = lMsgId;
    }

    public String getSExtraMsg() {
        return this.sExtraMsg;
    }

    public void setSExtraMsg(String sExtraMsg) {
        this.sExtraMsg = sExtraMsg;
    }

    public String className() {
        return "YYT.CloudGameMsgCenterNotice";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMsgCenterNotice";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the result as one byte array. The flags argument is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Unwraps the byte array written by writeToParcel and decodes it into a default-constructed
     * notice through readFrom.
     */
    public static final Parcelable.Creator<CloudGameMsgCenterNotice> CREATOR = new Parcelable.Creator<CloudGameMsgCenterNotice>() {
        public CloudGameMsgCenterNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            CloudGameMsgCenterNotice cloudGameMsgCenterNotice = new CloudGameMsgCenterNotice();
            cloudGameMsgCenterNotice.readFrom(jceInputStream);
            return cloudGameMsgCenterNotice;
        }

        public CloudGameMsgCenterNotice[] newArray(int size) {
            return new CloudGameMsgCenterNotice[size];
        }
    };
}
