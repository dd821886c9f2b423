/*
 * Carries a user identifier under JCE tag 0 and an integer action code under tag 1, and moves them
 * through Android parcels. The action code is always encoded; the identifier is encoded only when
 * set. Decoding goes through a static UserId template that readFrom creates once for all
 * instances. writeToParcel and CREATOR wrap the encoded bytes in one parcel byte array in each
 * direction.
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

public class OnCloudGameCommReportActionReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared prototype for decoding tag 0; it is built on the first readFrom and then reused.
     */
    public static UserId userIdTemplate;
    public UserId tId = null;
    public int iAction = 0;

    public static final Parcelable.Creator<OnCloudGameCommReportActionReq> CREATOR = new Parcelable.Creator<OnCloudGameCommReportActionReq>() { 
         public OnCloudGameCommReportActionReq createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             OnCloudGameCommReportActionReq temp = new OnCloudGameCommReportActionReq();
             temp.readFrom(jis);
             return temp;
         }

         public OnCloudGameCommReportActionReq[] newArray(int size) {
             return new OnCloudGameCommReportActionReq[size];
         }
     };

    /**
     * Starts with no identifier and an action code of 0.
     */
    public OnCloudGameCommReportActionReq() {
        this.setTId(tId);
        this.setIAction(iAction);
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(tId, "tId");
        jd.display(iAction, "iAction");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Only an exact class match can compare equal.
        if (OnCloudGameCommReportActionReq.class != object.getClass()) {
            return false;
        }
        OnCloudGameCommReportActionReq other = (OnCloudGameCommReportActionReq)object;
        return (
            (JceUtil.equals(tId, other.tId)) &&
            (JceUtil.equals(iAction, other.iAction))
        );
    }

    public int hashCode() {
        int [] ai = new int [2] ;
        ai[ 0 ]= JceUtil.hashCode(tId);
        ai[ 1 ]= JceUtil.hashCode(iAction);
        // The two hashes fold as 31*(31+h0)+h1; for example, h0 = 0 and h1 = 5 give 966.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (userIdTemplate == null) {
            userIdTemplate = new UserId();
        }
        this.setTId((UserId) jceInputStream.read(userIdTemplate, 0, false));
        // Passes the current action value with tag 1, matching writeTo.
        this.setIAction(jceInputStream.read(this.iAction, 1, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (tId != null) {
        jceOutputStream.write(tId, 0);
        }
        // The int is written even when it is 0, unlike the identifier above.
        jceOutputStream.write(iAction, 1);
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
