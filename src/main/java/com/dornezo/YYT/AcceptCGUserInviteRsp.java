/*
 * Holds a result code and two strings as a JCE response struct under tags 0, 1 and 2. writeTo and
 * readFrom are the single wire format. writeToParcel and CREATOR carry that same JCE encoding
 * inside a Parcel byte array, so the object can be passed through Android Parcels. The int is
 * always written, while each string is written only when it is not null.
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

public class AcceptCGUserInviteRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tag 0. It is written on every encode, and on read its current value is supplied as the
     * fallback for a missing tag.
     */
    public int iRetCode = 0;
    public String sMessage = "";
    public String sUdbData = "";

    /**
     * Re-applies the field defaults through the setters, giving code 0 and two empty strings.
     */
    public AcceptCGUserInviteRsp() {
        setIRetCode(0);
        setSMessage(this.sMessage);
        setSUdbData(this.sUdbData);
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setSUdbData(String sUdbData) {
        this.sUdbData = sUdbData;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iRetCode, "iRetCode");
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sUdbData, "sUdbData");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AcceptCGUserInviteRsp.class != obj.getClass()) {
            return false;
        }
        AcceptCGUserInviteRsp acceptCGUserInviteRsp = (AcceptCGUserInviteRsp) obj;
        // All three fields must match. Two responses with the same code but different text are
        // therefore unequal.
        return JceUtil.equals(this.iRetCode, acceptCGUserInviteRsp.iRetCode) && JceUtil.equals(this.sMessage, acceptCGUserInviteRsp.sMessage) && JceUtil.equals(this.sUdbData, acceptCGUserInviteRsp.sUdbData);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, so any field added to one method must
        // be added to the other.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sUdbData)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current iRetCode (0 on a new instance) is passed in as the default. A stream lacking
        // tag 0 therefore leaves the code at that value.
        setIRetCode(jceInputStream.read(this.iRetCode, 0, false));
        setSMessage(jceInputStream.readString(1, false));
        setSUdbData(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written unconditionally because a primitive cannot be null. For example, code 0 still
        // produces a tag 0 entry.
        jceOutputStream.write(this.iRetCode, 0);
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 1);
        }
        String sUdbData = this.sUdbData;
        if (sUdbData != null) {
            jceOutputStream.write(sUdbData, 2);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Only the JCE bytes go into the parcel, and the flags argument is not used.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<AcceptCGUserInviteRsp> CREATOR = new Parcelable.Creator<AcceptCGUserInviteRsp>() {
        @Override // android.os.Parcelable.Creator
        public AcceptCGUserInviteRsp createFromParcel(Parcel parcel) {
            // Reads back the byte array written by writeToParcel and decodes it through readFrom
            // into a new default instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            AcceptCGUserInviteRsp acceptCGUserInviteRsp = new AcceptCGUserInviteRsp();
            acceptCGUserInviteRsp.readFrom(jceInputStream);
            return acceptCGUserInviteRsp;
        }

        @Override // android.os.Parcelable.Creator
        public AcceptCGUserInviteRsp[] newArray(int size) {
            return new AcceptCGUserInviteRsp[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        // The parcel content holds no file descriptors, so the flags are 0.
        return 0;
    }
}
