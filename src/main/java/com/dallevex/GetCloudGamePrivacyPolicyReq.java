/*
 * Carries one optional user identifier as JCE tag 0 and moves it through Android parcels.
 * writeToParcel encodes it through writeTo into one byte array, and CREATOR decodes that array
 * with readFrom into a fresh instance. readFrom relies on a static template that every instance of
 * this class shares.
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

public class GetCloudGamePrivacyPolicyReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared by all instances; it is created on the first readFrom and then reused as the
     * prototype passed to the stream.
     */
    public static UserId userIdTemplate;
    public UserId tId = null;

    public static final Parcelable.Creator<GetCloudGamePrivacyPolicyReq> CREATOR = new Parcelable.Creator<GetCloudGamePrivacyPolicyReq>() { 
         public GetCloudGamePrivacyPolicyReq createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             GetCloudGamePrivacyPolicyReq temp = new GetCloudGamePrivacyPolicyReq();
             temp.readFrom(jis);
             return temp;
         }

         public GetCloudGamePrivacyPolicyReq[] newArray(int size) {
             return new GetCloudGamePrivacyPolicyReq[size];
         }
     };

    public GetCloudGamePrivacyPolicyReq() {
        // Passes the null initial value through the setter, so a new request starts with no
        // identifier.
        this.setTId(tId);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(tId, "tId");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Requires an exact class match, so subclass instances never compare equal.
        if (GetCloudGamePrivacyPolicyReq.class != object.getClass()) {
            return false;
        }
        GetCloudGamePrivacyPolicyReq other = (GetCloudGamePrivacyPolicyReq)object;
        return (
            (JceUtil.equals(tId, other.tId))
        );
    }

    public int hashCode() {
        int [] ai = new int [1] ;
        ai[ 0 ]= JceUtil.hashCode(tId);
        // With one element, Arrays.hashCode gives 31 plus the identifier hash, for example 31 when
        // that hash is 0.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (userIdTemplate == null) {
            userIdTemplate = new UserId();
        }
        // The cast assumes the stream returns a UserId for tag 0, the same tag that writeTo uses.
        this.setTId((UserId) jceInputStream.read(userIdTemplate, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null identifier writes nothing, so the encoded struct has no fields.
        if (tId != null) {
        jceOutputStream.write(tId, 0);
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
