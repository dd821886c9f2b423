/*
 * Carries one message string under JCE tag 0 and moves it through Android parcels. writeToParcel
 * encodes it through writeTo into a single byte array. CREATOR reads one byte array, wraps it in a
 * JceInputStream and fills a new instance through readFrom.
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

public class OnCloudGameCommReportActionRsp extends JceStruct implements Cloneable, Parcelable {

    public String sMessage = "";

    public static final Parcelable.Creator<OnCloudGameCommReportActionRsp> CREATOR = new Parcelable.Creator<OnCloudGameCommReportActionRsp>() { 
         // Expects the parcel to hold the byte array that writeToParcel wrote.
         public OnCloudGameCommReportActionRsp createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             OnCloudGameCommReportActionRsp temp = new OnCloudGameCommReportActionRsp();
             temp.readFrom(jis);
             return temp;
         }

         public OnCloudGameCommReportActionRsp[] newArray(int size) {
             return new OnCloudGameCommReportActionRsp[size];
         }
     };

    /**
     * Keeps the empty-string default by passing it through the setter.
     */
    public OnCloudGameCommReportActionRsp() {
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
        // A subclass instance never matches, since the classes must be identical.
        if (OnCloudGameCommReportActionRsp.class != object.getClass()) {
            return false;
        }
        OnCloudGameCommReportActionRsp other = (OnCloudGameCommReportActionRsp)object;
        return (
            (JceUtil.equals(sMessage, other.sMessage))
        );
    }

    public int hashCode() {
        int [] ai = new int [1] ;
        ai[ 0 ]= JceUtil.hashCode(sMessage);
        // With one element, Arrays.hashCode returns 31 plus the message hash.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 must match the tag used in writeTo.
        this.setSMessage(jceInputStream.readString(0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null message is left out, but an empty one is still encoded.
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
