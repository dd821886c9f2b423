/*
 * Carries a single message string under JCE tag 0 and moves it through Android parcels.
 * writeToParcel encodes the string with writeTo into one byte array, and CREATOR reads that array
 * back into a fresh instance through readFrom.
 */
package com.dallevex;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HyActionReportRsp extends JceStruct implements Cloneable, Parcelable {

    public String sMessage = "";

    public static final Parcelable.Creator<HyActionReportRsp> CREATOR = new Parcelable.Creator<HyActionReportRsp>() { 
         public HyActionReportRsp createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             HyActionReportRsp temp = new HyActionReportRsp();
             temp.readFrom(jis);
             return temp;
         }

         public HyActionReportRsp[] newArray(int size) {
             return new HyActionReportRsp[size];
         }
     };

    /**
     * Sets the message to the empty string that its initializer gives.
     */
    public HyActionReportRsp() {
        this.setSMessage(sMessage);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public Object clone() {
        Object o = null;
        try {
            // Returns null if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(sMessage, "sMessage");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Requires the exact class, so subclass instances never compare equal.
        if (HyActionReportRsp.class != object.getClass()) {
            return false;
        }
        HyActionReportRsp other = (HyActionReportRsp)object;
        return (
            (JceUtil.equals(sMessage, other.sMessage))
        );
    }

    public int hashCode() {
        int [] ai = new int [1] ;
        ai[ 0 ]= JceUtil.hashCode(sMessage);
        // For one field, the result is 31 plus the message hash.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads tag 0, the same tag that writeTo uses.
        this.setSMessage(jceInputStream.readString(0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null message writes nothing, but an empty one is still written.
        if (sMessage != null) {
        jceOutputStream.write(sMessage, 0);
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream(); 
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
