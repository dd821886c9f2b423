/*
 * Wraps at most one CloudGamePrivacyPolicyUpdateItem under JCE tag 1 and moves it through Android
 * parcels. Encoding nests the item's own writeTo output inside this struct. Decoding uses a static
 * item template that all instances share. writeToParcel and CREATOR mirror each other: one byte
 * array goes out, and one byte array is read back and passed to readFrom.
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

public class GetCloudGamePrivacyPolicyRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Created lazily in readFrom and kept for every later decode; it serves only as the prototype
     * for tag 1.
     */
    public static CloudGamePrivacyPolicyUpdateItem itemTemplate;
    public CloudGamePrivacyPolicyUpdateItem tCloudGamePrivacyPolicyUpdate = null;

    public static final Parcelable.Creator<GetCloudGamePrivacyPolicyRsp> CREATOR = new Parcelable.Creator<GetCloudGamePrivacyPolicyRsp>() { 
         public GetCloudGamePrivacyPolicyRsp createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             GetCloudGamePrivacyPolicyRsp temp = new GetCloudGamePrivacyPolicyRsp();
             temp.readFrom(jis);
             return temp;
         }

         public GetCloudGamePrivacyPolicyRsp[] newArray(int size) {
             return new GetCloudGamePrivacyPolicyRsp[size];
         }
     };

    public GetCloudGamePrivacyPolicyRsp() {
        // Re-applies the null default, so a new response holds no update item.
        this.setTCloudGamePrivacyPolicyUpdate(tCloudGamePrivacyPolicyUpdate);
    }

    public void setTCloudGamePrivacyPolicyUpdate(CloudGamePrivacyPolicyUpdateItem tCloudGamePrivacyPolicyUpdate) {
        this.tCloudGamePrivacyPolicyUpdate = tCloudGamePrivacyPolicyUpdate;
    }

    public Object clone() {
        Object o = null;
        try {
            // Returns null instead if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(tCloudGamePrivacyPolicyUpdate, "tCloudGamePrivacyPolicyUpdate");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Requires the exact class, so subclasses never compare equal.
        if (GetCloudGamePrivacyPolicyRsp.class != object.getClass()) {
            return false;
        }
        GetCloudGamePrivacyPolicyRsp other = (GetCloudGamePrivacyPolicyRsp)object;
        return (
            (JceUtil.equals(tCloudGamePrivacyPolicyUpdate, other.tCloudGamePrivacyPolicyUpdate))
        );
    }

    public int hashCode() {
        int [] ai = new int [1] ;
        ai[ 0 ]= JceUtil.hashCode(tCloudGamePrivacyPolicyUpdate);
        // For the single field, this yields 31 plus the item's hash.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (itemTemplate == null) {
            itemTemplate = new CloudGamePrivacyPolicyUpdateItem();
        }
        // Tag 1 here must match the tag used in writeTo; tag 0 is never read.
        this.setTCloudGamePrivacyPolicyUpdate((CloudGamePrivacyPolicyUpdateItem) jceInputStream.read(itemTemplate, 1, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A missing item is skipped, so the encoded form carries no tag 1.
        if (tCloudGamePrivacyPolicyUpdate != null) {
        jceOutputStream.write(tCloudGamePrivacyPolicyUpdate, 1);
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
