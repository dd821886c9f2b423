/*
 * Carries a user identifier and two strings under JCE tags 0, 1 and 2, and moves them through
 * Android parcels. writeToParcel encodes the fields with writeTo into one byte array. CREATOR
 * turns that array back into an instance with readFrom, which first makes sure a static UserId
 * template exists. Any null field is left out when encoding.
 */
package com.dallevex;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class HyActionReportReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * A single instance serves the whole class; it is built on the first readFrom and reused as
     * the tag 0 prototype.
     */
    public static UserId userIdTemplate;
    public UserId tId = null;
    public String sAction = "";
    public String sCref = "";

    public static final Parcelable.Creator<HyActionReportReq> CREATOR = new Parcelable.Creator<HyActionReportReq>() { 
         public HyActionReportReq createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             HyActionReportReq temp = new HyActionReportReq();
             temp.readFrom(jis);
             return temp;
         }

         public HyActionReportReq[] newArray(int size) {
             return new HyActionReportReq[size];
         }
     };

    /**
     * Starts the identifier at null and both strings at empty by passing the initial values
     * through the setters.
     */
    public HyActionReportReq() {
        this.setTId(tId);
        this.setSAction(sAction);
        this.setSCref(sCref);
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public void setSCref(String sCref) {
        this.sCref = sCref;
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

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(tId, "tId");
        jd.display(sAction, "sAction");
        jd.display(sCref, "sCref");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Only the exact class matches, never a subclass.
        if (HyActionReportReq.class != object.getClass()) {
            return false;
        }
        HyActionReportReq other = (HyActionReportReq)object;
        return (
            (JceUtil.equals(tId, other.tId)) &&
            (JceUtil.equals(sAction, other.sAction)) &&
            (JceUtil.equals(sCref, other.sCref))
        );
    }

    public int hashCode() {
        int [] ai = new int [3] ;
        ai[ 0 ]= JceUtil.hashCode(tId);
        ai[ 1 ]= JceUtil.hashCode(sAction);
        ai[ 2 ]= JceUtil.hashCode(sCref);
        // Arrays.hashCode combines the three hashes as 31*(31*(31+h0)+h1)+h2, matching the fields
        // that equals compares.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (userIdTemplate == null) {
            userIdTemplate = new UserId();
        }
        // Tags must stay in step with writeTo: 0 for the identifier, 1 for the action and 2 for
        // the reference string.
        this.setTId((UserId) jceInputStream.read(userIdTemplate, 0, false));
        this.setSAction(jceInputStream.readString(1, false));
        this.setSCref(jceInputStream.readString(2, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when it is non-null, so an instance with all three fields
        // null encodes to no fields.
        if (tId != null) {
        jceOutputStream.write(tId, 0);
        }
        if (sAction != null) {
        jceOutputStream.write(sAction, 1);
        }
        if (sCref != null) {
        jceOutputStream.write(sCref, 2);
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
